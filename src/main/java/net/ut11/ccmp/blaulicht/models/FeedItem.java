/*
 * Mutable bean for a single feed entry: id, creation time, author, text and an optional
 * attachment. Gson populates it from JSON, building nested User and FeedAttachment objects. To
 * pass between Android components it writes itself to a Parcel and hands the author and attachment
 * to their own writeToParcel. The protected Parcel constructor then reads everything back in the
 * identical order. Equality covers all five fields and uses the equals of User and FeedAttachment
 * for the nested objects.
 */
package net.ut11.ccmp.blaulicht.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class FeedItem implements Parcelable, Serializable {

    @SerializedName("id")
    private String mID;

    /**
     * The timestamp stays the string from JSON; nothing here parses it into a Date.
     */
    @SerializedName("createdAt")
    private String mCreatedAt;

    @SerializedName("author")
    private User mAuthor;

    @SerializedName("text")
    private String mText;

    @SerializedName("attachment")
    private FeedAttachment mAttachment;

    public FeedAttachment getAttachment() {
        return mAttachment;
    }

    public void setAttachment(FeedAttachment attachment) {
        mAttachment = attachment;
    }

    public String getId()
    {
        return mID;
    }

    public void setId(String ID)
    {
        mID = ID;
    }

    public String getCreatedAt()
    {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt)
    {
        mCreatedAt = createdAt;
    }


    public User getAuthor()
    {
        return mAuthor;
    }

    public void setAuthor( User author )
    {
        mAuthor = author;
    }

    public String getText()
    {
        return mText;
    }

    public void setText( String text )
    {
        mText = text;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Field order is id, createdAt, author, text, attachment. writeParcelable also writes the
     * class name, so a null author or attachment is written as null and read back as null.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( mID );
        dest.writeString( mCreatedAt );
        dest.writeParcelable( mAuthor, 0 );
        dest.writeString( mText );
        dest.writeParcelable( mAttachment, flags );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedItem feedItem = (FeedItem) o;
        return Objects.equals(mID, feedItem.mID) && Objects.equals(mCreatedAt, feedItem.mCreatedAt) && Objects.equals(mAuthor, feedItem.mAuthor) && Objects.equals(mText, feedItem.mText) && Objects.equals(mAttachment, feedItem.mAttachment);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal items get equal hashes.
        return Objects.hash(mID, mCreatedAt, mAuthor, mText, mAttachment);
    }

    public FeedItem()
    {
    }

    /**
     * Each class loader lets readParcelable find the nested class by the name recorded on write,
     * and the read order mirrors writeToParcel.
     */
    protected FeedItem( Parcel in )
    {
        this.mID = in.readString();
        this.mCreatedAt = in.readString();
        this.mAuthor = in.readParcelable( User.class.getClassLoader() );
        this.mText = in.readString();
        this.mAttachment = in.readParcelable(FeedAttachment.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeedItem> CREATOR = new Parcelable.Creator<FeedItem>()
    {
        @Override
        public FeedItem createFromParcel( Parcel source )
        {
            return new FeedItem( source );
        }

        @Override
        public FeedItem[] newArray( int size )
        {
            return new FeedItem[size];
        }
    };
}

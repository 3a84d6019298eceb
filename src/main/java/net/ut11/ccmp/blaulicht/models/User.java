/*
 * Mutable bean for a person identified by an msisdn, with an optional name and comment, filled by
 * Gson from JSON or rebuilt from a Parcel through CREATOR. AlarmUpdate and FeedItem embed it,
 * write it with their own writeToParcel and compare it in their equals, so its equality feeds
 * theirs. Equality and hashing use all three fields.
 */
package net.ut11.ccmp.blaulicht.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Parcelable, Serializable {

    @SerializedName("msisdn")
    private String mMsisdn;

    @SerializedName("name")
    private String mName;

    @SerializedName("comment")
    private String mComment;

    public User()
    {
    }

    public String getMsisdn()
    {
        return mMsisdn;
    }

    public void setMsisdn( String msisdn )
    {
        mMsisdn = msisdn;
    }

    public String getName()
    {
        return mName;
    }

    public void setName( String name )
    {
        mName = name;
    }

    /**
     * Falls back to the msisdn when the name is null or empty; for example name "" with msisdn
     * "123" returns "123", and if both are null the result is null.
     */
    public String getNameToDisplay()
    {
        if (!TextUtils.isEmpty( mName ))
            return mName;
        else
            return mMsisdn;
    }

    @Override
    public boolean equals( Object o )
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        User user = (User) o;

        // Null-safe comparison: two nulls match, and null against a value does not.
        if (mMsisdn != null ? !mMsisdn.equals( user.mMsisdn ) : user.mMsisdn != null)
            return false;
        if (mName != null ? !mName.equals(user.mName) : user.mName != null)
            return false;
        return mComment != null ? mComment.equals(user.mComment) : user.mComment == null;

    }

    @Override
    public int hashCode()
    {
        // Combines the fields with the multiplier 31, where a null field adds 0, so it stays
        // consistent with equals.
        int result = mMsisdn != null ? mMsisdn.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mComment != null ? mComment.hashCode() : 0);
        return result;
    }

    /**
     * There is no setter; the comment is only set from JSON or from a Parcel.
     */
    public String getComment() {
        return mComment;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( this.mMsisdn );
        dest.writeString( this.mName );
        dest.writeString(this.mComment);
    }

    /**
     * Reads msisdn, name and comment in the same order writeToParcel writes them.
     */
    protected User( Parcel in )
    {
        this.mMsisdn = in.readString();
        this.mName = in.readString();
        this.mComment = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>()
    {
        @Override
        public User createFromParcel( Parcel source )
        {
            return new User( source );
        }

        @Override
        public User[] newArray( int size )
        {
            return new User[size];
        }
    };
}

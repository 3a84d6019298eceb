/*
 * Mutable bean that describes an attachment on a feed entry: its type, the attachment URL and a
 * preview image URL. Gson can fill it from the JSON keys named in @SerializedName, using the
 * no-arg constructor. The Parcel constructor and writeToParcel move the same three strings in the
 * same order, which lets CREATOR rebuild it. Equality and hashing use all three fields, so calling
 * a setter on an instance held in a hash-based collection changes its hash.
 */
package net.ut11.ccmp.blaulicht.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class FeedAttachment implements Parcelable, Serializable
{
    /**
     * Kept as the raw string from JSON; no set of allowed values is checked here.
     */
    @SerializedName("type")
    private String mType;

    @SerializedName("attachmentUrl")
    private String mAttachmentUrl;

    @SerializedName("attachmentPreviewImageUrl")
    private String mPreviewUrl;

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        mPreviewUrl = previewUrl;
    }

    public String getType()
    {
        return mType;
    }

    public void setType( String type )
    {
        mType = type;
    }

    public String getAttachmentUrl()
    {
        return mAttachmentUrl;
    }

    public void setAttachmentUrl( String attachment )
    {
        mAttachmentUrl = attachment;
    }

    public FeedAttachment()
    {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mAttachmentUrl);
        dest.writeString(this.mPreviewUrl);
    }

    /**
     * Must read type, attachment URL and preview URL in the same order writeToParcel wrote them.
     */
    protected FeedAttachment(Parcel in) {
        this.mType = in.readString();
        this.mAttachmentUrl = in.readString();
        this.mPreviewUrl = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedAttachment that = (FeedAttachment) o;
        // Null fields compare equal to null fields, so two empty attachments are equal.
        return Objects.equals(mType, that.mType) && Objects.equals(mAttachmentUrl, that.mAttachmentUrl) && Objects.equals(mPreviewUrl, that.mPreviewUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mType, mAttachmentUrl, mPreviewUrl);
    }

    /**
     * Android looks up this static field by name to create instances and arrays from a Parcel.
     */
    public static final Creator<FeedAttachment> CREATOR = new Creator<FeedAttachment>() {
        @Override
        public FeedAttachment createFromParcel(Parcel source) {
            return new FeedAttachment(source);
        }

        @Override
        public FeedAttachment[] newArray(int size) {
            return new FeedAttachment[size];
        }
    };
}

/*
 * Holds one quick-reply template, a code and its display text, that can travel both as Gson JSON
 * and through Android Parcels. writeToParcel writes mCode and then mText, and the Parcel
 * constructor reads them back in the same order, so the two must change together. CREATOR rebuilds
 * instances from a parcel through that constructor.
 */
package net.ut11.ccmp.blaulicht.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents an alarm template item used in the quick actions replies for the images in the
 * incoming alarm item view.
 */
public class AlarmTemplate implements Parcelable, Serializable {
    public static final Creator<AlarmTemplate> CREATOR = new Creator<AlarmTemplate>() {
        @Override
        public AlarmTemplate createFromParcel(Parcel source) {
            return new AlarmTemplate(source);
        }

        @Override
        public AlarmTemplate[] newArray(int size) {
            return new AlarmTemplate[size];
        }
    };

    @SerializedName("code")
    private String mCode;

    @SerializedName("text")
    private String mText;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * The parcel holds no file descriptors, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mText);
    }

    /**
     * Leaves both fields null until Gson or the setters fill them.
     */
    public AlarmTemplate() {
    }

    /**
     * Takes text before code, the reverse of the order used on the parcel.
     */
    public AlarmTemplate(String text, String code) {
        this.mText = text;
        this.mCode = code;
    }

    protected AlarmTemplate(Parcel in) {
        this.mCode = in.readString();
        this.mText = in.readString();
    }
}

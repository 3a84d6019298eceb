package net.ut11.ccmp.blaulicht.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One participant of an alarm: the user, the answer text, the answer date (UTC string) and the
 * user's functions. Gson fills it inside Participants and Alarm.unanswered.
 */
public class Participant implements Parcelable, Serializable {

    @SerializedName("user")
    private User mUser;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("date")
    private String mDate;

    @SerializedName("functions")
    private List<AlarmFunction> mFunctions;

    public Participant() {
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getDate() {
        return mDate;
    }

    public List<AlarmFunction> getFunctions() {
        return mFunctions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order user, message, date, functions must match Participant(Parcel).
        dest.writeParcelable(this.mUser, flags);
        dest.writeString(this.mMessage);
        dest.writeString(this.mDate);
        // AlarmFunction is Serializable, so the list is written value by value.
        dest.writeList(this.mFunctions);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    protected Participant(Parcel in) {
        this.mUser = in.readParcelable(User.class.getClassLoader());
        this.mMessage = in.readString();
        this.mDate = in.readString();
        this.mFunctions = in.readArrayList(AlarmFunction.class.getClassLoader());
    }

    public static final Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel source) {
            return new Participant(source);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };
}

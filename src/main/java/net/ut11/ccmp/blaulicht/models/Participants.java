/*
 * Groups people into three lists, yes, no and unknown, filled by Gson from the matching JSON keys
 * or rebuilt from a Parcel. The public constructor starts all three lists empty, but
 * deserialization can still leave a list null, so the counting methods treat null as zero. The
 * lists are written with writeTypedList and read back with createTypedArrayList and
 * Participant.CREATOR, always in yes, no, unknown order.
 */
package net.ut11.ccmp.blaulicht.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Participants implements Parcelable, Serializable {

    @SerializedName("yes")
    private List<Participant> mYesList;

    @SerializedName("no")
    private List<Participant> mNoList;

    @SerializedName("unknown")
    private List<Participant> mUnknownList;

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public List<Participant> getYesList() {
        return mYesList;
    }


    public List<Participant> getNoList() {
        return mNoList;
    }


    public List<Participant> getUnknownList() {
        return mUnknownList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null, not
        // into an empty list.
        dest.writeTypedList(this.mYesList);
        dest.writeTypedList(this.mNoList);
        dest.writeTypedList(this.mUnknownList);
    }

    public Participants() {
        this.mYesList = new ArrayList<>();
        this.mNoList = new ArrayList<>();
        this.mUnknownList = new ArrayList<>();
    }

    protected Participants(Parcel in) {
        this.mYesList = in.createTypedArrayList(Participant.CREATOR);
        this.mNoList = in.createTypedArrayList(Participant.CREATOR);
        this.mUnknownList = in.createTypedArrayList(Participant.CREATOR);
    }

    /**
     * Sums all three lists, counting a null list as 0; for example yes 3, no 1 and unknown null
     * gives 3 + 1 + 0 = 4.
     */
    public int getParticipantCount(){
        int no_list = getNoList() == null ? 0 : getNoList().size();
        int unknown_list = getUnknownList() == null ? 0 : getUnknownList().size();
        return getYesCount() + no_list + unknown_list;
    }

    /**
     * Null-safe size of the yes list, which getParticipantCount reuses.
     */
    public int getYesCount() {
        if (getYesList() == null){
            return 0;
        }
        return getYesList().size();
    }

    public static final Parcelable.Creator<Participants> CREATOR = new Parcelable.Creator<Participants>() {
        @Override
        public Participants createFromParcel(Parcel source) {
            return new Participants(source);
        }

        @Override
        public Participants[] newArray(int size) {
            return new Participants[size];
        }
    };
}

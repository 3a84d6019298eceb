/*
 * Immutable record of one update on an alarm (author, creation time, text and id) that can travel
 * between Android components through a Parcel and can also be Java-serialized. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, and CREATOR is the entry
 * point Android uses to rebuild an instance. Equality and hashing cover all four fields.
 */
package net.ut11.ccmp.blaulicht.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * The user's update comment to an alarm.
 * This object can be parceled.
 */
public class AlarmUpdate implements Parcelable, Serializable {

    public final User author;
    public final Date creationDate;
    public final String text;
    public final String id;

    public AlarmUpdate(User author, Date creationDate, String text, String id) {
        this.author = author;
        this.creationDate = creationDate;
        this.text = text;
        this.id = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes: author, time as a long, text, id.
     * Reordering only one side would misalign every later read.
     */
    protected AlarmUpdate(Parcel in) {
        author = in.readParcelable(User.class.getClassLoader());
        long tmpCreationDate = in.readLong();
        // -1 is the marker for a missing date, so a null creationDate comes back as null; a Date
        // whose getTime() is -1 would also come back as null.
        creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        text = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(author, flags);
        // The date is stored as milliseconds since the epoch.
        dest.writeLong(creationDate != null ? creationDate.getTime() : -1L);
        dest.writeString(text);
        dest.writeString(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        AlarmUpdate that = (AlarmUpdate) o;

        // Objects.equals treats two nulls as equal, so updates with the same missing fields still
        // match.
        return Objects.equals(author, that.author) && Objects.equals(creationDate, that.creationDate) && Objects.equals(text, that.text) && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(author, creationDate, text, id);
    }

    public static final Creator<AlarmUpdate> CREATOR = new Creator<AlarmUpdate>() {
        @Override
        public AlarmUpdate createFromParcel(Parcel source) {
            return new AlarmUpdate(source);
        }

        @Override
        public AlarmUpdate[] newArray(int size) {
            return new AlarmUpdate[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
}

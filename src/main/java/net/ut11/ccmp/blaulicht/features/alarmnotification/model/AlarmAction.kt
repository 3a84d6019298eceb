package net.ut11.ccmp.blaulicht.features.alarmnotification.model

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an action (button) within a notification.
 *
 * @property text  The text displayed on the action button.
 * @property icon  The icon resource ID for the action button.
 * @property intent The PendingIntent that will be executed when the action is triggered.
 * */
data class AlarmAction(
    val text: String,
    val icon: Int,
    val intent: PendingIntent,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Write order is the wire format and must match createFromParcel field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(icon)
        dest.writeParcelable(intent, flags)
    }

    companion object CREATOR : Parcelable.Creator<AlarmAction> {
        /**
         * The !! throws if a null string or intent is read, which only happens when the parcel is
         * out of step with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AlarmAction = AlarmAction(
            text = parcel.readString()!!,
            icon = parcel.readInt(),
            intent = parcel.readParcelable(AlarmAction::class.java.classLoader)!!,
        )
        override fun newArray(size: Int): Array<AlarmAction?> = arrayOfNulls(size)
    }
}

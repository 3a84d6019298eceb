package net.ut11.ccmp.blaulicht.features.alarmnotification.model

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the text content of an alarm notification.
 *
 * @property title              The title of the notification.
 * @property message            The main message body of the notification.
 * @property type               The type of alarm.
 * @property clickAction        The PendingIntent that will be executed when the user clicks on the notification.
 * @property actions            A list of actions that can be performed from the notification. See [AlarmAction].
 * @property canVibrate         Whether vibration is allowed for this notification.
 * */
data class AlarmText(
    val title: String,
    val message: String,
    val type: String,

    val clickAction: PendingIntent,

    val actions: List<AlarmAction>,
    val canVibrate: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Order must match createFromParcel exactly, since fields carry no tags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(type)
        // Written with its class name, hence readParcelable with a class loader when reading.
        dest.writeParcelable(clickAction, flags)
        // Actions are prefixed by their count and written inline through AlarmAction's own writer.
        // Zero actions read back as an empty list.
        dest.writeInt(actions.size)
        actions.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (canVibrate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AlarmText> {
        override fun createFromParcel(parcel: Parcel): AlarmText {
            // Non-null on write, so the !! fails only if the parcel is read out of order.
            val title = parcel.readString()!!
            val message = parcel.readString()!!
            val type = parcel.readString()!!
            val clickAction: PendingIntent = parcel.readParcelable(AlarmText::class.java.classLoader)!!
            val actionsSize = parcel.readInt()
            val actions = mutableListOf<AlarmAction>()
            repeat(actionsSize) { actions.add(AlarmAction.CREATOR.createFromParcel(parcel)) }
            val canVibrate = parcel.readInt() != 0

            return AlarmText(
                title = title,
                message = message,
                type = type,
                clickAction = clickAction,
                actions = actions,
                canVibrate = canVibrate,
            )
        }

        override fun newArray(size: Int): Array<AlarmText?> {
            return arrayOfNulls(size)
        }
    }
}

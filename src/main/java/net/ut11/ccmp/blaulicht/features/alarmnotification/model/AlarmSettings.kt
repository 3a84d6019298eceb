package net.ut11.ccmp.blaulicht.features.alarmnotification.model

import android.os.Parcel
import android.os.Parcelable

import net.ut11.ccmp.blaulicht.features.alarmnotification.services.VolumeBehaviour

/**
 * Represents the complete settings and content for an alarm notification.
 *
 * @property notificationId     Unique ID for the notification.
 * @property sounds             List of audio jobs to be played as part of the alarm.
 * @property durationSeconds    Duration of the alarm in seconds. If negative, it represents predefined values like endless or played once.
 * @property vibrate            Vibration settings for the alarm.
 * @property flashlight         Whether the flashlight should be turned on during the alarm.
 * @property maxBrightness      Whether the screen brightness should be set to maximum during the alarm.
 * @property volumeBehaviour    Defines how the volume should behave during the alarm.
 * @property text               The textual content of the alarm notification.
 * @property hideNotification   Whether to hide the notification.
 * @property priority           The priority of the notification, used to determine its importance. Use [AlarmSettings.PRIORITY_LOW] or [AlarmSettings.PRIORITY_HIGH].
 * */
data class AlarmSettings(
    val notificationId: Int,

    val sounds: List<AudioJob>,
    val durationSeconds: Int,
    val vibrate: VibrationSettings,
    val flashlight: Boolean,
    val maxBrightness: Boolean,
    val volumeBehaviour: VolumeBehaviour,

    val text: AlarmText,

    val hideNotification: Boolean = false,
    val priority: Int,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Every value is read back in exactly this order. Adding, removing or reordering a field needs
     * the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(notificationId)
        // The count goes first and each AudioJob follows inline, with no class name. Two sounds
        // are written as 2 followed by two job records.
        dest.writeInt(sounds.size)
        sounds.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(durationSeconds)
        vibrate.writeToParcel(dest, flags)
        // Booleans are stored as 1/0 and read back as != 0.
        dest.writeInt(if (flashlight) 1 else 0)
        dest.writeInt(if (maxBrightness) 1 else 0)
        // writeParcelable also records the class name, so the reader must use readParcelable with
        // a class loader.
        dest.writeParcelable(volumeBehaviour, flags)
        text.writeToParcel(dest, flags)
        dest.writeInt(if (hideNotification) 1 else 0)
        dest.writeInt(priority)
    }

    companion object CREATOR : Parcelable.Creator<AlarmSettings> {
        override fun createFromParcel(parcel: Parcel): AlarmSettings {
            val notificationId = parcel.readInt()
            val soundsSize = parcel.readInt()
            val sounds = mutableListOf<AudioJob>()
            // A count of zero yields an empty list, and repeat also runs zero times for a negative
            // count.
            repeat(soundsSize) { sounds.add(AudioJob.CREATOR.createFromParcel(parcel)) }

            val durationSeconds = parcel.readInt()
            val vibrate = VibrationSettings.CREATOR.createFromParcel(parcel)
            val flashlight = parcel.readInt() != 0
            val maxBrightness = parcel.readInt() != 0
            val volumeBehaviour: VolumeBehaviour = parcel.readParcelable(AlarmSettings::class.java.classLoader)!!
            val text = AlarmText.CREATOR.createFromParcel(parcel)
            val hideNotification = parcel.readInt() != 0
            val priority = parcel.readInt()

            return AlarmSettings(
                notificationId = notificationId,
                sounds = sounds,
                durationSeconds = durationSeconds,
                vibrate = vibrate,
                flashlight = flashlight,
                maxBrightness = maxBrightness,
                volumeBehaviour = volumeBehaviour,
                text = text,
                hideNotification = hideNotification,
                priority = priority,
            )
        }

        override fun newArray(size: Int): Array<AlarmSettings?> {
            return arrayOfNulls(size)
        }

        /**
         * Negative values are sentinels, and any non-negative value is plain seconds, so new
         * sentinels must stay below zero.
         */
        const val DURATION_ONCE = -2
        const val DURATION_ENDLESS = -120

        /**
         * Priority is stored as a plain int and is not checked against these values on read.
         */
        const val PRIORITY_LOW = 1
        const val PRIORITY_HIGH = 2
    }
}

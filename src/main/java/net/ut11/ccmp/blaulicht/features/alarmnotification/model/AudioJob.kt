/*
 * Describes one audio playback request (a sound URI with a duration, a volume override, and repeat
 * and cancel flags) and packs it into a Parcel so it can pass between Android components. The
 * companion holds the Parcelable creator and shared sentinel constants.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class AudioJob(
    val id: String?,
    val audioUri: Uri,
    val durationSeconds: Int,
    // -1 for use current call volume
    val overrideVolumePercent: Int,
    val isRepeating: Boolean = true,
    val cancelable: Boolean = true): Parcelable {

    override fun describeContents() = 0
    /**
     * Fields must be written in the same order that createFromParcel reads them back. Booleans
     * travel as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(audioUri, flags)
        dest.writeInt(durationSeconds)
        dest.writeInt(overrideVolumePercent)
        dest.writeInt(if (isRepeating) 1 else 0)
        dest.writeInt(if (cancelable) 1 else 0)

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioJob> {
            // A null Uri fails at the !! with a NullPointerException, so every writer must supply
            // audioUri. Any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel) = AudioJob(
                parcel.readString(),
                parcel.readParcelable<Uri>(AudioJob::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<AudioJob>(size)
        }

        const val USE_CALL_VOLUME = -1
        const val VOLUME_MAX = 100
        const val VOLUME_HALF = 50
        const val ONCE = -2
        const val DURATION_ENDLESS = -120
    }
}

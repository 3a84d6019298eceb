/*
 * Wraps a vibration duration in seconds as a Parcelable. VibratorService treats 0 as stop now, a
 * positive value as stop after that many seconds, and a negative value such as ENDLESS as vibrate
 * until stop is called.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.model

import android.os.Parcel
import android.os.Parcelable

data class VibrationSettings(val durationSeconds: Int): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(durationSeconds)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VibrationSettings> {
            override fun createFromParcel(parcel: Parcel) = VibrationSettings(
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<VibrationSettings>(size)
        }

        val NONE = VibrationSettings(0)
        val ENDLESS = VibrationSettings(-1)
    }
}

/*
 * A VolumeBehaviour that carries a ramp length in seconds, 10 by default, and is parceled as that
 * single int. CREATOR rebuilds it from the same int.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.os.Parcel
import android.os.Parcelable

data class IncreaseSteadily(val durationInSeconds: Int = 10) : VolumeBehaviour() {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(durationInSeconds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IncreaseSteadily> {
            override fun createFromParcel(parcel: Parcel) = IncreaseSteadily(
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<IncreaseSteadily>(size)
        }
    }
}

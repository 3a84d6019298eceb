package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.os.Parcel
import android.os.Parcelable

/**
 * The volume stays at the configured level for the whole playback. It has no fields, so nothing is
 * parcelled and CREATOR always gives this object.
 */
object Default : VolumeBehaviour() {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<Default> {
        override fun createFromParcel(parcel: Parcel) = Default
        override fun newArray(size: Int) = arrayOfNulls<Default>(size)
    }
}

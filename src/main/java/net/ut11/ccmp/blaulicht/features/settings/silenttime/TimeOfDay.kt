/*
 * Parcelable hour-and-minute clock time, ordered by hour and then by minute.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeOfDay(
        val hour: Int,
        val minute: Int,
) : Parcelable, Comparable<TimeOfDay> {

    override fun compareTo(other: TimeOfDay): Int =
            hour.compareTo(other.hour).let { if (it != 0) it else minute.compareTo(other.minute) }

    /**
     * Pads both fields to two digits, so hour 9 and minute 5 print as 09:05.
     */
    override fun toString(): String = String.format("%1\$02d:%2\$02d", hour, minute)

}

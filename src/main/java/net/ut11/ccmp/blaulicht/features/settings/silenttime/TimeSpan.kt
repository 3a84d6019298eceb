/*
 * A parcelable SilentTimeData entry for a date range with an active flag, ordered by start date,
 * with the end date breaking ties.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeSpan(val from: Date, val to: Date, val isActive: Boolean) : SilentTimeData(), Parcelable, Comparable<TimeSpan> {

    override fun compareTo(other: TimeSpan): Int = from.compareTo(other.from).let {
        when {
            it != 0 -> it
            else -> to.compareTo(other.to)
        }
    }

}

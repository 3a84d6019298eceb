package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.os.Parcelable
import java.util.Calendar
import kotlin.math.min
import kotlinx.parcelize.Parcelize

@Parcelize
data class WeeklyTime(
        @DayOfWeek val days: IntArray,
        val from: TimeOfDay,
        val to: TimeOfDay,
        val isActive: Boolean,
) : SilentTimeData(), Parcelable, Comparable<WeeklyTime> {

    override fun compareTo(other: WeeklyTime): Int {
        // we order the days properly for the user, by using the first day of the week as start.
        val firstDay = Calendar.getInstance().firstDayOfWeek-1
        // Same week-start shift as in TimeSpanDays, so a Monday-first week puts Monday at 0 and
        // Sunday at 6.
        val daysAsArray = days.map { (it-1 - firstDay + 7) % 7 }.toIntArray()
        val daysAsArray2 = other.days.map { (it-1 - firstDay + 7) % 7 }.toIntArray()
        // we need to sort now properly
        daysAsArray.sort()
        daysAsArray2.sort()
        // we now compare the first common days
        for(i in 0 until min(daysAsArray.size, daysAsArray2.size)) {
            (daysAsArray[i].compareTo(daysAsArray2[i])).let {
                if(it!=0) {
                    return it
                }
            }
        }
        // if everything so far is equal, the number of days decides
        daysAsArray.size.compareTo(daysAsArray2.size).let {
            if(it!=0) {
                return it
            }
        }
        // yey, we have an equal day selection... we will compare the from and to times
        from.compareTo(other.from).let {
            if(it!=0) {
                return it
            }
        }
        // if we reach here, everything is the same till here..
        // so we will now compare the #to times.
        return to.compareTo(other.to)
    }

    // the days array is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // Written by hand because the generated data class equals would compare the IntArray by
        // reference.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WeeklyTime

        if (!days.contentEquals(other.days)) return false
        if (from != other.from) return false
        if (to != other.to) return false
        return isActive == other.isActive
    }

    /**
     * Uses the array content hash so that it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = days.contentHashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + isActive.hashCode()
        return result
    }
}

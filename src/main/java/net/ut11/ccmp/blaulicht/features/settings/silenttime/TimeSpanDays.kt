package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.content.Context
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Formatter
import net.ut11.ccmp.blaulicht.R

data class TimeSpanDays(val days: WeeklyTime) {

    fun toString(context: Context): CharSequence {
        val formatter = Formatter()
        formatter
                .out()
                .append(formattedDays(days.days))
                .append(" ")
        // Appends the formatted hours and minutes to the same output, after the day names and the
        // space.
        formatter.format(context.getString(R.string.time_format_Hm_full_span),
                days.from.hour, days.from.minute,
                days.to.hour, days.to.minute
        )
        return formatter.out().toString()
    }

    companion object {
        fun formattedDays(@DayOfWeek weekdays: IntArray): String {
            // we order the days properly for the user, by using the first day of the week as start.
            val firstDay = Calendar.getInstance().firstDayOfWeek-1
            // Calendar day values run 1..7 from Sunday. For a Monday-first week, firstDay is 1,
            // Monday maps to 0 and Sunday to 6.
            val daysAsArray = weekdays.sortedBy { (it-1 - firstDay + 7) % 7 }
            // if we have only a single day, draw as long name, otherwise short name.
            val names = if(weekdays.size<=1) DateFormatSymbols.getInstance().weekdays else DateFormatSymbols.getInstance().shortWeekdays
            // The names arrays are indexed by the Calendar day value itself. The default separator
            // is ", ".
            return daysAsArray.joinToString(transform = { names[it] })
        }

        fun formattedTime(context: Context, time: TimeOfDay): String {
            val formatter = Formatter()
            formatter.format(context.getString(R.string.time_format_Hm_full),
                    time.hour, time.minute
            )
            return formatter.out().toString()
        }
    }
}

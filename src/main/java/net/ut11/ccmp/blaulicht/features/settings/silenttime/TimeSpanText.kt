/*
 * Renders a TimeSpan as a localized range through DateUtils.formatDateRange, passing the span's
 * start and end as epoch milliseconds along with the stored flags.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.content.Context
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_TIME

data class TimeSpanText(
        val timeSpan: TimeSpan,
        val flags: Int = FLAGS_DEFAULT
) {

    fun toString(context: Context): CharSequence =
            DateUtils.formatDateRange(
                    context,
                    timeSpan.from.time,
                    timeSpan.to.time,
                    flags
            )

    companion object {
        // Shows both the date and the time unless other flags are given.
        const val FLAGS_DEFAULT = FORMAT_SHOW_DATE or FORMAT_SHOW_TIME
    }

}

/*
 * A list item holding only a string resource for a section header, with three header title
 * resources kept as constants for building sections.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import androidx.annotation.StringRes
import net.ut11.ccmp.blaulicht.R

data class DateSection(
    @StringRes val sectionTitle: Int
) : AlarmListItem() {

    companion object {
        @StringRes
        const val TODAY = R.string.overview_today_section_title

        @StringRes
        const val LAST_SEVEN_DAYS = R.string.overview_last_week_section_title

        @StringRes
        const val OLDER = R.string.overview_older_section_title
    }
}

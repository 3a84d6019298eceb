package net.ut11.ccmp.blaulicht.repository

import java.util.Calendar

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.features.alarmlist.DateSection
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDate
import net.ut11.ccmp.blaulicht.utils.date.DateHandler

/**
 * A separator generator that inserts section headers between paged [AlarmEntity] items
 * based on their date relationships (e.g., Today, Last 7 Days, Older).
 *
 * @param utcStartCalender2 A reusable calendar instance for representing the start time of the current item.
 * @param utcStartCalender1 A reusable calendar instance for representing the start time of the previous item.
 */
internal class AlarmSectionSeparator(
    private val utcStartCalender2: Calendar,
    private val utcStartCalender1: Calendar
) {

    /**
     * Evaluates two consecutive alarm entries and inserts a [DateSection] header if their date
     * categories differ. The generated section headers are dynamic based on whether the alarms
     * fall within today, the last 7 days, or are older than that.
     *
     * @param before The [AlarmEntity] that comes before [after] in the paged list (can be `null` for the first item).
     * @param after The [AlarmEntity] that comes after [before] in the paged list (can be `null` for the last item).
     * @return A [DateSection] to be inserted between [before] and [after], or `null` if no separator is needed.
     */
    suspend operator fun invoke(before: AlarmEntity?, after: AlarmEntity?): DateSection? {
        // Before the first item, that item's own category alone chooses the header: today, last
        // seven days, or older.
        if(before == null && after != null) {
            // If the first item's start date cannot be resolved, no header is inserted.
            val afterUtcDate = BlaulichtDate.getUtcDate(after.startDate) ?: return null
            utcStartCalender2.time = afterUtcDate

            return when {
                DateHandler.isToday(utcStartCalender2) -> DateSection(R.string.overview_today_section_title)
                DateHandler.isLastSevenDays(utcStartCalender2) -> DateSection(R.string.overview_last_week_section_title)
                else -> DateSection(R.string.overview_older_section_title)
            }
        }

        // If either date cannot be resolved, no separator is inserted between the two items.
        val utcDate1 = BlaulichtDate.getUtcDate(before?.startDate) ?: return null
        utcStartCalender1.time = utcDate1

        val utcDate2 = BlaulichtDate.getUtcDate(after?.startDate) ?: return null
        utcStartCalender2.time = utcDate2

        val isToday1 = DateHandler.isToday(utcStartCalender1)
        val isToday2 = DateHandler.isToday(utcStartCalender2)
        val isLastSevenDays1 = DateHandler.isLastSevenDays(utcStartCalender1)
        val isLastSevenDays2 = DateHandler.isLastSevenDays(utcStartCalender2)

        // The list is read as newest first. Example: today followed by three days ago gets the
        // last-week header; three days ago followed by twenty days ago gets the older header.
        return if (isToday1 && isToday2) {
            null
        }
        else if (isToday1 && isLastSevenDays2) {
            DateSection(R.string.overview_last_week_section_title)
        }
        else if (isLastSevenDays1 && isLastSevenDays2) {
            null
        } else if (isToday1 || isLastSevenDays1) {
            DateSection(R.string.overview_older_section_title)
        } else {
            // When the earlier item is already neither today nor in the last seven days, no header
            // is added, even if the next item is newer.
            null
        }
    }
}

/*
 * Exercises two pieces of the alarm list without starting any screen. The first is the section
 * separator, called with each neighbouring pair of alarms; the second is the diff callback that
 * decides row identity, content equality and partial-rebind payloads. Alarms get start times
 * counted back from today, written as UTC timestamps with milliseconds. List rows are built
 * straight from the model's constructor with fixed values except id and unread state.
 */
package net.ut11.ccmp.blaulicht.alarms

import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListColorAndDrawables
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListItemDiffUtil
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListModel
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListParticipationStatus
import net.ut11.ccmp.blaulicht.features.alarmlist.DateSection
import net.ut11.ccmp.blaulicht.repository.AlarmSectionSeparator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The rules the alarm list rests on: its date sections and how its rows are diffed. */
class AlarmListRulesTest {

    @Test
    fun sectionsFollowTheDayOfTheNewestFirstAlarms() = runBlocking {
        // Both calendars start at the current moment, so the day offsets of the alarms are
        // measured from today.
        val separator = AlarmSectionSeparator(Calendar.getInstance(), Calendar.getInstance())
        // Newest first: two alarms today at 11 and 9 o'clock, then alarms 3, 20 and 400 days back.
        val list = listOf(alarm(0, 11), alarm(0, 9), alarm(3), alarm(20), alarm(400))

        // Zipping the list, shifted by one, against itself gives every (previous, next) pair, with
        // null before the first and after the last. For example, (null, today 11h) gives TODAY,
        // (today 9h, 3 days) gives LAST_SEVEN_DAYS, (3, 20) gives OLDER, and (20, 400) and (400,
        // null) give no heading.
        val sections = (listOf(null) + list).zip(list + listOf(null)).map { (before, after) -> separator(before, after)?.sectionTitle }

        assertEquals(listOf(DateSection.TODAY, null, DateSection.LAST_SEVEN_DAYS, DateSection.OLDER, null, null), sections)
        // A list that starts in an older period opens with that period's heading; today is followed by older directly.
        assertEquals(DateSection.LAST_SEVEN_DAYS, separator(null, alarm(3))?.sectionTitle)
        assertEquals(DateSection.OLDER, separator(null, alarm(20))?.sectionTitle)
        assertEquals(DateSection.OLDER, separator(alarm(0, 9), alarm(20))?.sectionTitle)
        // An alarm with no start date gets no section.
        assertEquals(null, separator(alarm(0, 9), AlarmEntity("x", null, null, true, null, null)))
    }

    @Test
    fun rowsAreDiffedByAlarmAndReboundInParts() {
        val diff = AlarmListItemDiffUtil()
        // These two rows differ only in the unread flag, so they are the same item with changed
        // content.
        val unread = row("A", isUnread = true)
        val read = row("A", isUnread = false)

        assertTrue(diff.areItemsTheSame(unread, read))
        assertFalse(diff.areContentsTheSame(unread, read))
        assertFalse(diff.areItemsTheSame(unread, row("B", isUnread = true)))
        // A change in unread state alone sets only the text flag of the payload.
        with(diff.getChangePayload(unread, read) as AlarmListModel.Payload) {
            assertTrue(textChanged)
            assertFalse(selectionChanged || anySelectionChanged || hasNewDataChanged || canAnswerChanged)
        }
        with(diff.getChangePayload(read, read.copy(isSelected = true, isAnySelected = true)) as AlarmListModel.Payload) {
            assertTrue(selectionChanged && anySelectionChanged)
            assertFalse(textChanged)
        }
        // Headings match by their title; a heading is never the same item as an alarm.
        assertTrue(diff.areItemsTheSame(DateSection(DateSection.TODAY), DateSection(DateSection.TODAY)))
        assertFalse(diff.areItemsTheSame(DateSection(DateSection.TODAY), DateSection(DateSection.OLDER)))
        assertFalse(diff.areItemsTheSame(DateSection(DateSection.TODAY), read))
        // Headings with the same title give no payload, so they are never rebound in part.
        assertEquals(null, diff.getChangePayload(DateSection(DateSection.TODAY), DateSection(DateSection.TODAY)))
    }

    /** An alarm that started [daysAgo] days before today, at [hour] local time. */
    private fun alarm(daysAgo: Int, hour: Int = 10): AlarmEntity {
        val start = Calendar.getInstance().apply {
            // Going back by day of year rolls over month and year, so 400 days back lands in an
            // earlier year.
            add(Calendar.DAY_OF_YEAR, -daysAgo)
            set(Calendar.HOUR_OF_DAY, hour)
        }
        // The same millisecond UTC form the server uses, for example 2030-06-15T10:00:00.000Z.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The id joins the days and the hour, for example a0-11, so the two alarms of today stay
        // distinct.
        return AlarmEntity("a$daysAgo-$hour", utc.format(start.time), null, true, null, null)
    }

    /**
     * Arguments follow the model constructor by position; only the id and the unread flag vary
     * between calls.
     */
    private fun row(id: String, isUnread: Boolean) = AlarmListModel(
        id, "Bernd Huber", "Brand", "10:00", isUnread, false, 0, false, false, false,
        AlarmListParticipationStatus(answerImage = -1), AlarmListColorAndDrawables(0, R.drawable.ic_alarm),
    )
}

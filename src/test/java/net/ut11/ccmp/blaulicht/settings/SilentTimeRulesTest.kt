/*
 * Checks how silent times turn the stored loud mode into silent or vibration. The mode an alarm
 * gets is read through getDefault(true, null), and the stored mode through getDefault(). Without
 * control of the clock, at() moves the default time zone so that the local time now is the wanted
 * one, and the @After method restores the zone caught when the test object was made. Weekly times
 * and one-off spans are both tried, including nights that run across midnight and times that are
 * switched off.
 */
package net.ut11.ccmp.blaulicht.settings

import java.util.Calendar
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTime
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeOfDay
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeSpan
import net.ut11.ccmp.blaulicht.features.settings.silenttime.WeeklyTime
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** When an alarm is silenced by the silent times (BlaulichtModeAndGeneralPreferences as an alarm sees it). */
class SilentTimeRulesTest : ServerTestBase() {

    /**
     * Read when the test instance is made, before any call to at() changes the default zone.
     */
    private val originalZone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(originalZone)

    /** Moves the phone into a time zone where the local time is now [hour]:[minute] and returns the local calendar. */
    private fun at(hour: Int, minute: Int): Calendar {
        // The minute of the day now in UTC, from which the needed zone offset is worked out.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val nowOfDay = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)
        // Kotlin's % keeps the sign, so the difference stays in (−1440, 1440) and the two steps
        // below bring it into [−720, 720). For example, at 10:15 UTC (615), wanting 02:00 (120)
        // gives −495, a zone of UTC−8:15. At 01:00 UTC (60), wanting 23:30 (1410) gives 1350,
        // which becomes −90.
        var offset = (hour * 60 + minute - nowOfDay) % (24 * 60)
        if (offset >= 12 * 60) offset -= 24 * 60
        if (offset < -12 * 60) offset += 24 * 60
        // SimpleTimeZone takes its raw offset in milliseconds, hence minutes × 60 000.
        TimeZone.setDefault(SimpleTimeZone(offset * 60_000, "phone"))
        return Calendar.getInstance()
    }

    private fun Calendar.day() = get(Calendar.DAY_OF_WEEK)
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). (d + 5) % 7 + 1 steps back one day with
     * wrap-around: Sunday 1 gives 7 (Saturday), and Monday 2 gives 1 (Sunday).
     */
    private fun Calendar.yesterday() = (get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
    /**
     * Works on a clone, so the receiver keeps the current time. The day is moved by daysAdded,
     * then hour and minute are set and seconds zeroed; the milliseconds are left as they are.
     */
    private fun Calendar.atTime(daysAdded: Int, hour: Int, minute: Int): Date = (clone() as Calendar).apply {
        add(Calendar.DAY_OF_YEAR, daysAdded); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0)
    }.time

    /**
     * Stores loud mode, the silent time and the vibrate switch in the default preferences. It then
     * returns the mode as an alarm reads it, through getDefault(true, null).
     */
    private fun alarmModeWith(silentTime: SilentTime, vibrate: Boolean = false): NotificationMode {
        BlaulichtModeAndGeneralPreferences.getDefault().apply {
            setNotificationMode(NotificationMode.LOUD)
            setSilentTime(silentTime)
            setVibrateInSilentTimes(vibrate)
        }
        return BlaulichtModeAndGeneralPreferences.getDefault(true, null).getNotificationMode()
    }

    /**
     * A weekly time from 22:00 to 06:00 that starts on the given day, with no spans.
     */
    private fun weekly(day: Int, active: Boolean = true) = SilentTime(arrayOf(WeeklyTime(intArrayOf(day), TimeOfDay(22, 0), TimeOfDay(6, 0), active)), arrayOf())

    @Test
    fun `night times that run across midnight silence alarms before and after midnight`() {
        // At 02:00, a span from yesterday 22:00 to today 06:00 silences. So does yesterday's
        // weekly time, since its night runs into today. Today's weekly time starts only at 22:00,
        // so the mode stays loud.
        var now = at(2, 0)
        val span = TimeSpan(now.atTime(-1, 22, 0), now.atTime(0, 6, 0), true)
        assertEquals(NotificationMode.SILENT, alarmModeWith(SilentTime(arrayOf(), arrayOf(span))))
        assertEquals(NotificationMode.SILENT, alarmModeWith(weekly(now.yesterday())))
        assertEquals(NotificationMode.LOUD, alarmModeWith(weekly(now.day())))

        // At 23:30, today's weekly time has begun, while yesterday's ended at 06:00.
        now = at(23, 30)
        assertEquals(NotificationMode.SILENT, alarmModeWith(weekly(now.day())))
        assertEquals(NotificationMode.LOUD, alarmModeWith(weekly(now.yesterday())))

        // At noon, neither day's 22:00 to 06:00 night covers the time.
        now = at(12, 0)
        assertEquals(NotificationMode.LOUD, alarmModeWith(weekly(now.day())))
        assertEquals(NotificationMode.LOUD, alarmModeWith(weekly(now.yesterday())))
    }

    @Test
    fun `switched off times never silence and the vibrate switch turns silence into vibration`() {
        // At 23:00, a weekly time switched off and a span switched off both leave the alarm loud.
        // An active span from 22:30 to 23:30 silences it even with the switched-off span listed
        // first. With the vibrate switch on, an active weekly time gives vibration instead of
        // silence.
        val now = at(23, 0)
        assertEquals(NotificationMode.LOUD, alarmModeWith(weekly(now.day(), active = false)))
        val switchedOffSpan = TimeSpan(now.atTime(0, 22, 0), now.atTime(1, 6, 0), false)
        assertEquals(NotificationMode.LOUD, alarmModeWith(SilentTime(arrayOf(), arrayOf(switchedOffSpan))))
        val activeSpan = TimeSpan(now.atTime(0, 22, 30), now.atTime(0, 23, 30), true)
        assertEquals(NotificationMode.SILENT, alarmModeWith(SilentTime(arrayOf(), arrayOf(switchedOffSpan, activeSpan))))
        assertEquals(NotificationMode.VIBRATION, alarmModeWith(weekly(now.day()), vibrate = true))
        // The settings screens read the stored mode: silent times only apply to an alarm.
        assertEquals(NotificationMode.LOUD, BlaulichtModeAndGeneralPreferences.getDefault().getNotificationMode())
    }
}

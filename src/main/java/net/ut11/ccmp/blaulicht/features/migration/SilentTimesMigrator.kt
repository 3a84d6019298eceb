/*
 * Rebuilds the old silent-time and vacation preferences as one SilentTime made of weekly times and
 * time spans, and saves it to BlaulichtModeAndGeneralPreferences. The migration runs only while
 * one of the seven old keys exists, and SettingMigrator then removes all seven. Each old value is
 * read through a getter that supplies a default when its key is missing.
 */
package net.ut11.ccmp.blaulicht.features.migration

import android.content.Context
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTime
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeOfDay
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeSpan
import net.ut11.ccmp.blaulicht.features.settings.silenttime.WeeklyTime
import timber.log.Timber
import java.lang.System.currentTimeMillis
import java.util.Date

/**
 * This migrator migrates the old preferences about silent times (days, times vacation) to our new Preference
 */
class SilentTimesMigrator(context: Context) : SettingMigrator(
    context,
    PREFERENCE_SILENT_TIME_ENABLED,
    PREFERENCE_SILENT_TIME_START,
    PREFERENCE_SILENT_TIME_END,
    PREFERENCE_SILENT_TIME_DAYS,
    PREFERENCE_VACATION_TIME_ENABLED,
    PREFERENCE_VACATION_TIME_START,
    PREFERENCE_VACATION_TIME_END,
) {

    companion object {
        private const val PREFERENCE_SILENT_TIME_ENABLED = "silent_time_enabled"
        private const val PREFERENCE_SILENT_TIME_START = "silent_time_start"
        private const val PREFERENCE_SILENT_TIME_END = "silent_time_end"

        private const val PREFERENCE_SILENT_TIME_DAYS = "silent_time_days"

        private const val PREFERENCE_VACATION_TIME_ENABLED = "vacation_time_enabled"
        private const val PREFERENCE_VACATION_TIME_START = "vacation_time_start"
        private const val PREFERENCE_VACATION_TIME_END = "vacation_time_end"
    }

    /**
     * Weekly times are built first and time spans second; both arrays may be empty, and the
     * SilentTime is saved anyway.
     */
    override fun runMigration() {
        val silentTime = SilentTime(
            weeklyTimes = migrateWeeklyTimes(),
            timeSpans = migrateTimeSpans(),
        )
        BlaulichtModeAndGeneralPreferences.getDefault().setSilentTime(silentTime)
    }

    /**
     * When a vacation time is in the past, it does not need to be migrated
     */
    private fun migrateTimeSpans(): Array<TimeSpan> {
        val isActive = isVacationActive()
        val start = getVacationTimeStart()
        // The span ends one day after the stored end: 1000 * 60 * 60 * 24 = 86,400,000 ms.
        val end = getVacationTimeEnd() + 1000 * 60 * 60 * 24
        val now = currentTimeMillis()

        // With no vacation stored, start is 0 and end is 86,400,000, both in the past, so no span
        // is produced; a vacation that has begun and already ended is dropped the same way.
        if (start <= now && end <= now) {
            // Skip migration
            return emptyArray()
        }

        // The span keeps the old enabled flag, so a disabled vacation is still migrated, only as
        // inactive.
        val timeSpan = TimeSpan(from = Date(start), to = Date(end), isActive = isActive)
        val timeSpans = arrayOf(timeSpan)
        Timber.i("Migrating time span $timeSpan")
        return timeSpans
    }

    private fun migrateWeeklyTimes(): Array<WeeklyTime> {
        val days = getSilentTimeDays()
        // Without selected days no weekly time is created, and the start and end strings are never
        // parsed.
        if (days.isEmpty()) {
            return emptyArray()
        }

        // Times are "HH:mm" strings split at the colon; the default "09:00" gives TimeOfDay(9, 0)
        // and "17:00" gives TimeOfDay(17, 0).
        val start = getSilentTimeStart().split(':').let { TimeOfDay(it[0].toInt(), it[1].toInt()) }
        val end = getSilentTimeEnd().split(':').let { TimeOfDay(it[0].toInt(), it[1].toInt()) }
        val isEnabled = getSilentTimeEnabled()

        Timber.i("Migrating ${days.size} days, $start - $end")
        // Each stored day string becomes its own WeeklyTime holding that single day, so three days
        // give three entries sharing the same start, end and enabled flag.
        return days.map { WeeklyTime(intArrayOf(it.toInt()), start, end, isEnabled) }.toTypedArray()
    }

    private fun getSilentTimeEnabled(): Boolean {
        // A missing enabled flag counts as true.
        return preferences.getBoolean(PREFERENCE_SILENT_TIME_ENABLED, true)
    }

    private fun getSilentTimeStart(): String {
        return preferences.getString(PREFERENCE_SILENT_TIME_START, "09:00")!!
    }

    private fun getSilentTimeEnd(): String {
        return preferences.getString(PREFERENCE_SILENT_TIME_END, "17:00")!!
    }

    private fun getSilentTimeDays(): MutableSet<String> {
        return preferences.getStringSet(PREFERENCE_SILENT_TIME_DAYS, emptySet())!!
    }

    private fun getVacationTimeStart(): Long {
        return preferences.getLong(PREFERENCE_VACATION_TIME_START, 0L)
    }

    private fun getVacationTimeEnd(): Long {
        return preferences.getLong(PREFERENCE_VACATION_TIME_END, 0)
    }

    private fun isVacationActive(): Boolean {
        return preferences.getBoolean(PREFERENCE_VACATION_TIME_ENABLED, false)
    }
}

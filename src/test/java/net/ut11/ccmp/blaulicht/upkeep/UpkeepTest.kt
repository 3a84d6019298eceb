/*
 * Checks the app's self-maintenance end to end against the test server base's app: a
 * package-replaced broadcast that migrates old preference keys, the periodic analytics and
 * notification-listener supervisor workers, the update-reminder worker, and the backup agent's
 * preference helper. Each test sets state through real preferences, Robolectric shadows or
 * WorkManager, triggers the code under test, then asserts only on what it leaves behind:
 * preferences, component states, work states, notifications or files.
 */
package net.ut11.ccmp.blaulicht.upkeep

import android.Manifest
import android.app.NotificationManager
import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.preference.PreferenceManager
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.BlaulichtBackUpAgent
import net.ut11.ccmp.blaulicht.analytics.AnalyticsUploadSettingsWorker
import net.ut11.ccmp.blaulicht.features.alarmnotification.listener.BlaulichtNotificationListenerService
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.updates.RemindToUpdateWorker
import net.ut11.ccmp.blaulicht.notificationlistener.NotificationListenerSupervisorWorker
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the app does on its own: the migrations after an update, its periodic workers, the backup. */
class UpkeepTest : ServerTestBase() {

    private val workManager get() = WorkManager.getInstance(app)

    @Test
    fun `an update migrates the old version's settings once`() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Whole seconds one day from now, back in milliseconds: 1_700_000_000_123 ms gives
        // 1_700_086_400_000, so the vacation start has no millisecond part to be lost if the
        // stored value is handled in seconds.
        val vacationStart = (System.currentTimeMillis() / 1000 + 86_400) * 1000
        prefs.edit()
            .putBoolean("silent_time_enabled", true).putString("silent_time_start", "22:00").putString("silent_time_end", "06:00")
            .putStringSet("silent_time_days", setOf("2", "3"))
            .putBoolean("vacation_time_enabled", true).putLong("vacation_time_start", vacationStart).putLong("vacation_time_end", vacationStart + 86_400_000L)
            .putString("alert_duration", "90").putString("pre_voice_alert_duration", "zehn")
            .putBoolean("sound_if_silent", false)
            .commit()

        // setPackage makes the broadcast explicit, so it reaches the app's own receiver; the
        // asserts below expect its handling to have finished after idle().
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idle()

        val settings = BlaulichtModeAndGeneralPreferences.getDefault()
        val silent = settings.getSilentTime()
        assertEquals(listOf(2, 3), silent.weeklyTimes.map { it.days.single() }.sorted())
        assertTrue(silent.weeklyTimes.all { it.from.toString() == "22:00" && it.to.toString() == "06:00" && it.isActive })
        // The stored end was one day after the start, yet the expected end is two days after it.
        assertEquals(vacationStart to vacationStart + 2 * 86_400_000L, silent.timeSpans.single().let { it.from.time to it.to.time })
        // The old string "90" is expected back as an int, while the non-numeric "zehn" is expected
        // to be dropped, not kept or defaulted.
        assertEquals(90, prefs.getInt("alert_duration", 0))
        assertTrue(!prefs.contains("pre_voice_alert_duration"))
        assertEquals(NotificationMode.CUSTOM, settings.getNotificationMode())
        // Every old key the test wrote is expected to be gone after the migration.
        assertTrue(listOf("silent_time_days", "vacation_time_start", "sound_if_silent").none { prefs.contains(it) })

        // A second update finds nothing left to migrate.
        settings.setNotificationMode(NotificationMode.LOUD)
        // The old key is written again after switching to LOUD: if the migration ran a second
        // time, the mode would no longer read LOUD.
        prefs.edit().putBoolean("sound_if_silent", false).commit()
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idle()
        assertEquals(NotificationMode.LOUD, settings.getNotificationMode())
    }

    @Test
    fun `the analytics worker keeps track of the settings it has reported`() {
        testWorkManager()
        AnalyticsUploadSettingsWorker.enqueue(app)
        val reported = app.getSharedPreferences("analytics_settings_cache", Context.MODE_PRIVATE)

        // The same unique periodic work is run twice, once for the first report and once after a
        // change.
        val id = runPeriodic("PERIODIC_WORKER_SETTINGS_UPLOAD")
        // LOUD is expected without the test setting any mode, so it is the mode a fresh install
        // reports.
        waitUntil("the reported settings") { reported.getInt("notification_mode", -1) == NotificationMode.LOUD.value }

        BlaulichtModeAndGeneralPreferences.getDefault().setNotificationMode(NotificationMode.VIBRATION)
        runPeriodic("PERIODIC_WORKER_SETTINGS_UPLOAD")
        waitUntil("the reported change") { reported.getInt("notification_mode", -1) == NotificationMode.VIBRATION.value }
        // After its runs the periodic work is back in ENQUEUED, so it stays scheduled rather than
        // finishing.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(id).get()!!.state)
    }

    @Test
    fun `the supervisor restarts the notification listener when it isn't running and access is granted`() {
        testWorkManager()
        val listener = ComponentName(app, BlaulichtNotificationListenerService::class.java)
        NotificationListenerSupervisorWorker.register(app, listener)
        runPeriodic("NOTIFICATION_LISTENER_SUPERVISOR_WORK")
        // Without notification access the supervisor leaves the listener component in its default
        // state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(listener))

        // Access is granted only through the NotificationManager shadow, as the system settings
        // would record it.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationListenerAccessGranted(listener, true)
        runPeriodic("NOTIFICATION_LISTENER_SUPERVISOR_WORK")
        waitUntil("the restarted listener") {
            app.packageManager.getComponentEnabledSetting(listener) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
    }

    @Test
    fun `the update reminder needs the Play Store and a signed-in user`() {
        // Notifications are allowed, so the empty list at the end is not just a missing
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val signedOut = TestListenableWorkerBuilder<RemindToUpdateWorker>(app).build()
        // Signed out, the worker fails at once instead of retrying.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { signedOut.doWork() })

        signIn(ANNA)
        // This phone has no Play Store to ask for updates: the worker tries again later.
        val signedIn = TestListenableWorkerBuilder<RemindToUpdateWorker>(app).build()
        assertEquals(ListenableWorker.Result.retry(), runBlocking { signedIn.doWork() })
        // With a run attempt count of 3, the same signed-in case no longer retries and fails
        // instead.
        val gaveUp = TestListenableWorkerBuilder<RemindToUpdateWorker>(app).setRunAttemptCount(3).build()
        assertEquals(ListenableWorker.Result.failure(), runBlocking { gaveUp.doWork() })
        // None of the three runs posts a notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun `the backup agent backs up the preferences the settings are kept in`() {
        val agent = Robolectric.buildBackupAgent(BlaulichtBackUpAgent::class.java).create().get()
        // The helpers are private in BackupAgentHelper and its dispatcher, so they are read by
        // reflection; getValue fails the test when no helper is registered under "prefs".
        val dispatcher = BackupAgentHelper::class.java.getDeclaredField("mDispatcher").apply { isAccessible = true }.get(agent)
        @Suppress("UNCHECKED_CAST")
        val helpers = dispatcher.javaClass.getDeclaredField("mHelpers").apply { isAccessible = true }.get(dispatcher) as Map<String, Any>
        val prefs = helpers.getValue("prefs") as SharedPreferencesBackupHelper
        @Suppress("UNCHECKED_CAST")
        val files = SharedPreferencesBackupHelper::class.java.getDeclaredField("mPrefGroups").apply { isAccessible = true }.get(prefs) as Array<String>
        // Exactly one preferences group is backed up: the default preferences name, the package
        // name plus "_preferences".
        assertEquals(listOf(app.packageName + "_preferences"), files.toList())
        // That is the file the settings (PreferenceManager.getDefaultSharedPreferences) are written to.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("backup_probe", true).commit()
        // A committed write shows that this group name is the file under shared_prefs that the
        // default preferences use.
        assertTrue(java.io.File(app.dataDir, "shared_prefs/${files.single()}.xml").exists())
    }
}

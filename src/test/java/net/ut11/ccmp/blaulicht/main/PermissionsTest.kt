/*
 * Tests the battery-optimization permission flow for a signed-in user. launchToPermissions signs
 * in, launches MainActivity and takes the permission screen it opens. The test then runs
 * PermissionWorker directly and checks its reminder notification. It drives the screen's buttons,
 * feeds the settings result back, and finally uses close() to hand the screen's result to
 * MainActivity. The same notification id links the worker's reminder to the check that granting
 * removed it.
 */
package net.ut11.ccmp.blaulicht.main

import android.app.Activity
import android.app.NotificationManager
import android.widget.Button
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.disabledoze.DisableBatteryOptimizationActivity
import net.ut11.ccmp.blaulicht.features.disabledoze.PermissionWorker
import net.ut11.ccmp.blaulicht.login.LoginTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PermissionsTest : LoginTestBase() {

    private val reminderId = 9376  // PermissionWorker's notification id

    /**
     * A getter, so each use wraps the NotificationManager of the current test's application in a
     * new shadow.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Launches the app for a signed-in user: MainActivity opens the permission screen for a result. */
    private fun launchToPermissions(): Pair<MainActivity, DisableBatteryOptimizationActivity> {
        signIn()
        val main = BlaulichtHost.launch() as MainActivity
        // MainActivity must stay open while the permission screen sits on top of it. Otherwise the
        // result handed over in close() would reach a finishing activity.
        assertFalse(main.isFinishing)
        return main to BlaulichtHost.next(main) as DisableBatteryOptimizationActivity
    }

    /** The permission screen closes: its result goes back to MainActivity, as the system hands it. */
    private fun close(screen: Activity, main: MainActivity) {
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    @Test
    fun `with permissions missing the worker reminds, the permission screen opens and granting returns to main`() {
        val (main, screen) = launchToPermissions()
        val worker = TestListenableWorkerBuilder.from(app, PermissionWorker::class.java).build()
        // The worker is built and run outside WorkManager. Its success and the notification it
        // posts are checked directly.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        val reminder = notifications.getNotification(reminderId)!!
        assertEquals(app.getString(R.string.permissions_notification_title), shadowOf(reminder).contentTitle)
        // Tapping the reminder leads to MainActivity, which opens the permission screen again.
        assertEquals(MainActivity::class.java.name, shadowOf(reminder.contentIntent).savedIntent.component!!.className)

        val done = screen.view<Button>(R.id.btDone)
        // Done stays disabled until the exemption has been granted.
        assertFalse(done.isEnabled)
        screen.view<Button>(R.id.btExemptBatteryOptimization).performClick()
        // The exemption button opens a system screen for a result. Its intent is kept so that the
        // result can be returned under the same request.
        val settings = shadowOf(screen).nextStartedActivityForResult.intent
        BlaulichtHost.grantPermissions()
        // Permissions are granted before RESULT_OK is delivered, so the screen sees them granted
        // when it checks on return.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        assertTrue(done.isEnabled)
        done.performClick()
        close(screen, main)
        assertFalse(main.isFinishing)
        // Once permission is granted, the reminder posted by the worker is gone.
        assertEquals(null, notifications.getNotification(reminderId))
    }

    @Test
    fun `cancelling the permission screen closes the app`() {
        val (main, screen) = launchToPermissions()
        // Back on the permission screen finishes it without granting. Through close(),
        // MainActivity receives that result and finishes too.
        screen.onBackPressedDispatcher.onBackPressed()
        close(screen, main)
        assertTrue(main.isFinishing)
    }
}

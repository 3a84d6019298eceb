/*
 * Signs in, has the app load an alarm and appointments, and then logs out from the settings tab.
 * Afterwards AppUser must count as new, alarm composing and the recent flag must be off, and the
 * appointment and incoming alarm tables must be empty. The rating_date preference must be gone,
 * and LoginActivity must open on its welcome screen.
 */
package net.ut11.ccmp.blaulicht.login

import android.content.DialogInterface
import android.widget.Button
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.login.LoginActivity
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LogOutTest : LoginTestBase() {

    @Test
    fun `logging out from the settings clears user, settings and stored data and opens the login`() {
        signIn()
        // An info alarm, so the incoming alarm table holds a row for the reset to clear.
        server.sendAlarm(BERND, """{"customerNumber":"K1001","type":"info","duration":60,"needsAcknowledgement":false,
            "infoText":"Übung entfällt","alarmGroupCodes":["INFO"],"alarmTemplateCodes":[]}""")
        BlaulichtHost.grantPermissions()
        val main = BlaulichtHost.launch() as MainActivity
        waitUntil("alarms and appointments loaded") {
            // Counts appointment ids together with incoming alarm ids, the two lists checked for
            // emptiness after logging out.
            db { app.database.appointmentDao().getAppointmentIds() + app.database.alarmDao().findAllAlarmIdsByIsIncoming(true) }.size >= 2
        }
        // canComposeAlarm is true before logging out, so the false afterwards shows that the
        // settings were reset.
        assertTrue(app.settings.settings.canComposeAlarm)

        main.view<BottomNavigationView>(R.id.btmNav).selectedItemId = R.id.mainSettingsFragment
        idle()
        main.view<Button>(R.id.btn_log_out).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity leaves the intent in place, so BlaulichtHost.next can still take
        // it below.
        waitUntil("the login") { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }

        assertTrue(AppUser.snapshot.isNewUser)
        assertEquals(false, app.settings.settings.canComposeAlarm)
        assertFalse(app.settings.isRecent)
        // Both lists are read off the main thread through db.
        assertEquals(listOf(emptyList<String>(), emptyList()), db {
            listOf(app.database.appointmentDao().getAppointmentIds(), app.database.alarmDao().findAllAlarmIdsByIsIncoming(true))
        })
        // The stored rating date does not survive the log-out.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).contains("rating_date"))
        val login = BlaulichtHost.next(main) as LoginActivity
        assertTrue(login.supportFragmentManager.findFragmentByTag("welcome")!!.isResumed)
    }
}

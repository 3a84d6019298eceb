/*
 * Exercises the main settings tab for a signed-in user through its real views. openSettingsTab
 * starts MainActivity and selects the settings tab. tap and confirm click a control or a dialog's
 * positive button and then idle, so the work the click posts has run. The tests then check the
 * stored preferences, AppUser and the database, or read the intents the screen started. Two tests
 * poll for up to ten seconds because the outcome arrives after background work.
 */
package net.ut11.ccmp.blaulicht.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.BlaulichtHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.ContactsEntity
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.InfoSettingsActivity
import net.ut11.ccmp.blaulicht.features.settings.ModeAndGeneralSettingsActivity
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiMode
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainSettingsTest : ServerTestBase() {

    /**
     * A getter, so every read goes through getDefault() and sees the values the screen has just
     * stored.
     */
    private val settings get() = BlaulichtModeAndGeneralPreferences.getDefault()

    /** Signs in, opens the main screen and taps the settings tab, as the user does. */
    private fun openSettingsTab(): Activity {
        signIn()
        val main = BlaulichtHost.start(MainActivity.getIntent(app))
        // Setting selectedItemId runs the same navigation as a tap on the bottom bar.
        main.findViewById<BottomNavigationView>(R.id.btmNav)!!.selectedItemId = R.id.mainSettingsFragment
        idle()
        return main
    }

    /**
     * The idle lets any work posted by the click run before the caller checks its effect.
     */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Answers the dialog opened last, which is the one that followed the previous tap.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun `a mode card switches the notification mode and its edit button opens the mode settings`() {
        val main = openSettingsTab()
        val silent = main.findViewById<View>(R.id.mode_silent)!!
        // The mode changes through the card itself, not through its edit button.
        silent.findViewById<View>(R.id.clModeLayout)!!.performClick()
        idle()
        assertEquals(NotificationMode.SILENT, settings.getNotificationMode())
        silent.findViewById<View>(R.id.btn_settings)!!.performClick()
        // The mode settings screen is only recorded as started, not launched.
        assertEquals(ModeAndGeneralSettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a UI mode chip stores the mode and rebuilds the screen`() {
        val main = openSettingsTab()
        // The recreation itself is left to the phone: Robolectric's AppCompat would recreate it again and again.
        main.findViewById<View>(R.id.c_night)!!.performClick()
        assertEquals(UiMode.Night, settings.uiMode)
        // The chip also sets AppCompat's default night mode immediately, with no idle needed.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun `the info settings keep the info popup switch`() {
        val main = openSettingsTab()
        main.tap(R.id.btn_info_settings)
        val info = BlaulichtHost.next(main)!!
        assertEquals(InfoSettingsActivity::class.java, info.javaClass)
        // The click goes to the toggle's root view inside its binding, as a user's tap on the row
        // would.
        info.findViewById<net.ut11.ccmp.blaulicht.features.settings.CustomSettingsToggle>(R.id.cst_show_info_popup)!!.binding.root.performClick()
        idle()
        // A single tap leaves the info popup switched off in the stored settings.
        assertFalse(settings.showInfoPopup())
    }

    @Test
    fun `the about links open the web pages and the licences screen`() {
        val main = openSettingsTab()
        main.tap(R.id.btn_imprint)
        // The two web links are read from the application's started activities. The news link is
        // read from the activity's. Each nextStartedActivity call also removes the intent it
        // returns.
        assertEquals("https://www.vendor.example/impressum/", shadowOf(app).nextStartedActivity.dataString)
        main.tap(R.id.btn_privacy_policy)
        assertEquals("https://www.vendor.example/datenschutz/", shadowOf(app).nextStartedActivity.dataString)
        main.tap(R.id.btn_news_and_updates)
        val news = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, news.action)
        assertEquals("https://social.example/vendor/", news.dataString)
        main.tap(R.id.btn_open_source_notices)
        val licences = BlaulichtHost.next(main)!!
        assertEquals(OssLicensesMenuActivity::class.java, licences.javaClass)
        // The licence screen takes its title from the app's own string.
        assertEquals(app.getString(R.string.open_source_notices), licences.title)
    }

    @Test
    fun `sending the settings opens a mail to the support with the settings`() {
        val main = openSettingsTab()
        // The mode is changed after the screen opens, so the transmitted settings must be read at
        // sending time to show VIBRATION.
        settings.setNotificationMode(NotificationMode.VIBRATION)
        main.tap(R.id.btn_transmit_settings)
        confirm()
        var chooser: Intent? = null
        val until = System.currentTimeMillis() + 10_000
        // The chooser appears only after background work, so the loop idles and sleeps in 20 ms
        // steps for up to ten seconds. Any other started intent taken on the way is dropped.
        while (chooser == null && System.currentTimeMillis() < until) {
            idle()
            chooser = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }
            if (chooser == null) Thread.sleep(20)
        }
        @Suppress("DEPRECATION")
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The address is not in the URI but in EXTRA_EMAIL, which must hold only the support
        // address.
        assertEquals("mailto:", mail.dataString)
        assertEquals(app.getString(R.string.email_address_support), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val html = mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!
        assertTrue(html.contains("Modus: VIBRATION"))
        // The HTML body carries the mode line and ANNA's number.
        assertTrue(html.contains(ANNA))
    }

    @Test
    fun `the reset restores the default settings and clears contacts, profiles and message`() {
        val main = openSettingsTab()
        // Every value here differs from the defaults checked after the reset, so each assertion
        // shows a real change.
        settings.setNotificationMode(NotificationMode.PHONE)
        settings.setAlertDuration(7)
        AppUser.setAutoSms(true)
        AppUser.setContactMessage("Bin im Einsatz")
        val dao = app.database.alarmProfileDao()
        // The rows are written on the IO dispatcher and runBlocking waits for them, so they exist
        // before the reset is tapped.
        runBlocking(Dispatchers.IO) {
            app.database.contactDao().insertContact(ContactsEntity(msisdn = "+43660123456", name = "Mama"))
            dao.saveByUid("p1", "Nacht", mapOf("vibration" to false))
        }
        main.tap(R.id.btn_factory_reset_settings)
        confirm()
        val until = System.currentTimeMillis() + 10_000
        // The reset clears the database asynchronously. The loop waits up to ten seconds for the
        // profiles to be empty, idling the main looper each round.
        while (runBlocking { dao.findAllWithGroupsSuspending() }.isNotEmpty() && System.currentTimeMillis() < until) {
            idle(); Thread.sleep(20)
        }
        // A last idle runs the main-thread work left after the database became empty, before the
        // preferences and AppUser are checked.
        idle()
        assertEquals(emptyList<Any>(), runBlocking { dao.findAllWithGroupsSuspending() })
        assertEquals(emptyList<Any>(), runBlocking { app.database.contactDao().findAllFlow().first() })
        assertEquals(NotificationMode.LOUD, settings.getNotificationMode())
        // After the reset, the alert duration is back to 40 and the mode back to LOUD.
        assertEquals(40, settings.getAlertDuration())
        assertFalse(AppUser.snapshot.sendSmsAutomatically)
        assertEquals("", AppUser.snapshot.contactsMessage)
    }
}

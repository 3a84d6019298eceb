/*
 * Takes a new member through the login. A number without a country code is refused, and a 00
 * number is accepted. A wrong PIN is rejected, and the PIN from the retrieved SMS then completes
 * the login. The main screen must then show its four tabs and load the settings, the alarm sent
 * beforehand, an appointment and availability. A second test checks that a number the organisation
 * does not know stays on the number screen without a token.
 */
package net.ut11.ccmp.blaulicht.login

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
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
import java.util.Locale

class SignUpTest : LoginTestBase() {

    /**
     * Ticks both checkboxes, enters the number and idles so that the register button's state is
     * updated.
     */
    private fun LoginActivity.enterNumber(number: String) {
        view<CheckBox>(R.id.cbAcceptTerms).isChecked = true
        view<CheckBox>(R.id.cbAcceptPrivacyPolicy).isChecked = true
        view<EditText>(R.id.etMsisdn).setText(number)
        idle()
    }

    @Test
    fun `a member signs up with number and PIN from the SMS and the main screen loads`() {
        BlaulichtHost.grantPermissions()
        // Sent before signing up, so the alarm has to be fetched once the login is done.
        val alarmId = server.sendAlarm(BERND, """{"customerNumber":"K1001","type":"alarm","duration":60,
            "needsAcknowledgement":true,"infoText":"Probealarm","alarmGroupCodes":["Z1"],"alarmTemplateCodes":[]}""")

        val login = launchToLogin()
        login.view<Button>(R.id.btnNext).performClick()
        idle()
        val register = login.view<Button>(R.id.btnRegister)
        login.enterNumber("0660000001")            // no country code: refused as malformed
        assertFalse(register.isEnabled)
        login.enterNumber("0043660000001")         // 00 stands for +
        assertTrue(register.isEnabled)
        register.performClick()
        // The PIN screen is the fragment tagged pin, once resumed.
        waitUntil("the PIN screen") { login.supportFragmentManager.findFragmentByTag("pin")?.isResumed == true }

        val pin = login.view<EditText>(R.id.etPin)
        val issued = server.issuedPin(ANNA)!!
        // Adds one to the issued PIN modulo 10000 and pads it to four digits, so 9999 becomes 0000
        // and the entered PIN always differs from the issued one.
        pin.setText(String.format(Locale.ROOT, "%04d", (issued.toInt() + 1) % 10000))
        login.view<Button>(R.id.register).performClick()
        waitUntil("the wrong PIN refused") { login.string(R.string.pin_verification_wrong_pin_text) in texts(login) }
        // The wrong PIN leaves the user invalid.
        assertFalse(AppUser.snapshot.isValid)

        // Delivers the server's PIN SMS through the retriever path. The app fills in the PIN field
        // and completes the login by itself.
        BlaulichtHost.smsRetrieved(server.pinSms(ANNA)!!)
        waitUntil("the login to complete") { login.isFinishing }
        // The field now holds the issued PIN.
        assertEquals(issued, pin.text.toString())
        AppUser.snapshot.let {
            assertEquals(listOf(ANNA, "Anna Berger"), listOf(it.msisdn, it.name))
            assertTrue(it.isValid)
        }

        val main = BlaulichtHost.next(login) as MainActivity
        val nav = main.view<BottomNavigationView>(R.id.btmNav)
        // The alarms tab is selected first.
        assertEquals(R.id.alarmListContainerFragment, nav.selectedItemId)
        val tabs = nav.menu
        // The four tab titles in menu order.
        assertEquals(
            listOf(R.string.nav_alarms, R.string.nav_calendar, R.string.availability_title, R.string.nav_settings).map { main.string(it) },
            (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        // Waits for the progress bar to stop being indeterminate, for the availability tab at
        // index 2 to be enabled, and for the alarm, appointment APP-1 and K1001's availability to
        // be stored.
        waitUntil("settings, alarms, appointments and availability loaded") {
            !main.binding.progress.isIndeterminate && tabs.getItem(2).isEnabled &&
                db { app.database.alarmDao().findAllAlarmIdsByIsIncoming(true) }.contains(alarmId) &&
                db { app.database.appointmentDao().getAppointmentIds() }.contains("APP-1") &&
                db { app.database.availabilityDao().findAllSync() }.any { it.customerNumber == "K1001" }
        }
        // No generic error text appears on the main screen.
        assertFalse(main.string(R.string.error_generic) in texts(main))
    }

    @Test
    fun `a number the organisation doesn't know is refused by the server`() {
        val login = launchToLogin()
        login.view<Button>(R.id.btnNext).performClick()
        idle()
        login.enterNumber("+43660000999")
        login.view<Button>(R.id.btnRegister).performClick()
        // The refusal text comes from the server's answer.
        waitUntil("the refusal") { login.string(R.string.error_unknown_phone_number_new_number) in texts(login) }
        // The number screen stays resumed.
        assertTrue(login.supportFragmentManager.findFragmentByTag("number")!!.isResumed)
        // No token is stored.
        assertEquals("", AppUser.snapshot.token)
    }
}

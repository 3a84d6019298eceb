/*
 * Opens LoginActivity directly and steps past the first screen. It then checks that the register
 * button turns on only once both checkboxes are ticked and the number field holds a number.
 */
package net.ut11.ccmp.blaulicht.login

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The number screen lets the PIN be requested only with a number given and terms and privacy accepted. */
class NumberCheckTest : LoginTestBase() {

    @Test
    fun `the PIN can be requested only once terms and privacy are accepted and a number is given`() {
        val login = BlaulichtHost.start(LoginActivity.newIntent(app, true)) as LoginActivity
        login.view<Button>(R.id.btnNext).performClick()
        idle()
        val register = login.view<Button>(R.id.btnRegister)
        // Sets the number, idles so the change is processed, and reports whether the button is
        // enabled.
        fun enabledFor(number: String): Boolean {
            login.view<EditText>(R.id.etMsisdn).setText(number)
            idle()
            return register.isEnabled
        }
        assertEquals(false, enabledFor("+43660000001"))
        login.view<CheckBox>(R.id.cbAcceptTerms).isChecked = true
        assertEquals(false, enabledFor("+43660000001"))
        login.view<CheckBox>(R.id.cbAcceptPrivacyPolicy).isChecked = true
        // With both boxes ticked, a number enables the button and an empty field disables it
        // again.
        assertEquals(listOf(true, false), listOf("+43660000001", "").map { enabledFor(it) })
    }
}

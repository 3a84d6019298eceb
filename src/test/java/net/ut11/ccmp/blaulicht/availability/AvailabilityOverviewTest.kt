/*
 * Sets up a daily recurring absence around the current time through the API. It then opens the
 * customer's overview from the availability tab and follows the status through three states:
 * manually available with the schedule switch off, the calculated status once the switch is on,
 * and a conditional status set after confirming a dialog, which turns the schedule off again. Each
 * state is checked both in the view and on the server, and the locale qualifier makes the expected
 * texts German.
 */
package net.ut11.ccmp.blaulicht.availability

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.materialswitch.MaterialSwitch
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.models.AvailabilityRecurringPeriod
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.models.UpdateAvailabilityPeriodsRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import android.text.format.DateFormat as AndroidDateFormat

/** A customer's availability overview, opened from the availability tab: its status now and next, and the schedule switch. */
@Config(qualifiers = "de-rAT")
class AvailabilityOverviewTest : AvailabilityTestBase() {

    @Test
    fun `the schedule switch shows the status the periods give and a status button leaves the schedule after confirming`() {
        signIn(CLARA)
        // The test's schedule: away every day from an hour ago until an hour from now (the app reckons in Paris time).
        val now = ZonedDateTime.now(ZoneId.of("Europe/Paris")).truncatedTo(ChronoUnit.MINUTES)
        val back = now.plusHours(1)
        val period = "daily,${now.minusHours(1).toLocalTime()}-${back.toLocalTime()}"
        // blockingGet completes the update before the screen is opened.
        app.apiRequests.updateAvailabilityPeriods(K1001, UpdateAvailabilityPeriodsRequest(listOf(AvailabilityRecurringPeriod(period)), emptyList())).blockingGet()

        val main = BlaulichtHost.start(MainActivity.getIntent(app))
        waitUntil("the availability tab") { main.findViewById<View>(R.id.availabilityCustomerSelectionFragment)!!.isEnabled }
        main.findViewById<View>(R.id.availabilityCustomerSelectionFragment)!!.performClick()
        waitUntil("the customer") { texts(main).contains("K1001 FF Musterdorf") }
        main.findViewById<View>(R.id.clClickableArea)!!.performClick()
        val overview = BlaulichtHost.next(main)!!
        val state = overview.findViewById<TextView>(R.id.tvCurrentState)!!
        val schedule = overview.findViewById<MaterialSwitch>(R.id.swScheduleEnabled)!!
        waitUntil("the overview") { texts(overview).contains("Wiederkehrende Abwesenheiten") }
        assertEquals("Verfügbar", state.text.toString())
        // The switch can be used but is off, so the status shown is the manual one.
        assertTrue(schedule.isEnabled)
        assertFalse(schedule.isChecked)

        schedule.performClick()
        // With the switch on, the periods decide. Now lies inside the absence, so the row shows
        // unavailable and the server stores CALCULATED.
        waitUntil("the calculated status") { state.text.toString() == "Nicht verfügbar" }
        assertEquals(AvailabilityStatus.CALCULATED, onServer().status)
        // The hint names the period's end, formatted with the device's date and time formats, so
        // the expected text is built with the same formatters.
        val at = java.util.Date.from(back.toInstant())
        assertEquals(
            "Wechselt automatisch auf „Verfügbar“ am ${AndroidDateFormat.getDateFormat(app).format(at)} um ${AndroidDateFormat.getTimeFormat(app).format(at)}",
            overview.findViewById<TextView>(R.id.tvAutoChangeHint)!!.text.toString(),
        )

        overview.findViewById<View>(R.id.btAvailabilityConditional)!!.performClick()
        // Idling lets the confirmation dialog show before latestDialog reads it.
        idle()
        val confirm = latestDialog() as AlertDialog
        assertTrue(texts(confirm.window!!.decorView).contains("Dein Status wird auf „Bedingt“ gesetzt und die automatische Umschaltung ausgeschaltet."))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the confirmed status") { state.text.toString() == "Bedingt" }
        assertEquals(AvailabilityStatus.CONDITIONALLY_AVAILABLE, onServer().status)
        // Choosing a manual status turned the schedule switch off and hid the automatic change
        // hint.
        assertFalse(schedule.isChecked)
        assertFalse(overview.findViewById<View>(R.id.tvAutoChangeHint)!!.isShown)
    }
}

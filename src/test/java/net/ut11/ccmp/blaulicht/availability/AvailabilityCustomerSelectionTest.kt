/*
 * Runs under the Austrian German locale, so the labels are compared as German text. Signs in,
 * opens the availability tab once it is enabled, and checks the row's customer, schedule mode and
 * current status. Tapping the no button must then change both the row's status text and the status
 * the server holds.
 */
package net.ut11.ccmp.blaulicht.availability

import android.view.View
import android.widget.TextView
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The availability tab of the main screen: one row per customer with availability, with its status buttons. */
@Config(qualifiers = "de-rAT")
class AvailabilityCustomerSelectionTest : AvailabilityTestBase() {

    @Test
    fun `the tab lists the customer with availability and a status button sends the status`() {
        signIn(CLARA)
        val main = BlaulichtHost.launch()
        // The tab is tapped only after it turns enabled, so the click is not made before the tab
        // accepts it.
        waitUntil("the availability tab") { main.findViewById<View>(R.id.availabilityCustomerSelectionFragment)!!.isEnabled }
        main.findViewById<View>(R.id.availabilityCustomerSelectionFragment)!!.performClick()
        waitUntil("the customer") { texts(main).contains("K1001 FF Musterdorf") }
        val list = main.findViewById<View>(R.id.rvMainContent)!!
        val state = list.findViewById<TextView>(R.id.tvCurrentState)!!
        assertEquals(listOf("K1001 FF Musterdorf", "Manuell", "Verfügbar"), listOf(list.findViewById<TextView>(R.id.tvCustomerName)!!.text, list.findViewById<TextView>(R.id.tvScheduleStatus)!!.text, state.text).map { it.toString() })

        list.findViewById<View>(R.id.btAvailabilityNo)!!.performClick()
        waitUntil("the new status in the row") { state.text.toString() == "Nicht verfügbar" }
        // onServer gives the availability the server stores for the customer.
        assertEquals(AvailabilityStatus.UNAVAILABLE, onServer().status)
    }
}

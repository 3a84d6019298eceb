/*
 * Tests the create screen's rules without any UI. SendEnabledFlow is fed a flow of requests and
 * its outputs are collected. The two customer comparators sort the same list. AlarmCodeHandler
 * builds the SMS code from an alarm. GeoLocation computes a search box around a point. Each test
 * builds its inputs with a small helper and compares the result with literal values.
 */
package net.ut11.ccmp.blaulicht.newalarm

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.features.newalarm.LoadedCustomerComparator
import net.ut11.ccmp.blaulicht.features.newalarm.SendEnabledFlow
import net.ut11.ccmp.blaulicht.features.newalarm.SortedCustomerComparator
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.AlarmCoordinates
import net.ut11.ccmp.blaulicht.models.AlarmGroup
import net.ut11.ccmp.blaulicht.models.AlarmTemplate
import net.ut11.ccmp.blaulicht.models.CustomerData
import net.ut11.ccmp.blaulicht.models.GeoLocation
import net.ut11.ccmp.blaulicht.models.requests.NewAlarm
import net.ut11.ccmp.blaulicht.utils.handler.AlarmCodeHandler
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the create screen rests on: when it may send, the customers' order, the SMS code, the search box. */
class NewAlarmRulesTest {

    /**
     * templates defaults to empty, so most cases test the text rule alone.
     */
    private fun newAlarm(type: String?, groups: List<String>, text: String, templates: List<String> = emptyList()) = NewAlarm().apply {
        alarmType = type
        groupCodes = groups
        infoText = text
        templateCodes = templates
    }

    @Test
    fun sendNeedsTypeGroupAndTextOrTemplate() = runBlocking {
        val requests = listOf(
            newAlarm(null, listOf("Z1"), "Brand"),
            newAlarm("alarm", emptyList(), "Brand"),
            newAlarm("alarm", listOf("Z1"), ""),
            newAlarm("alarm", listOf("Z1"), "Brand"),
            newAlarm("info", listOf("INFO"), "", listOf("B1")),
        )
        // Each request yields one boolean, in order. A missing type, no groups, or an empty text
        // with no template each gives false. The info case with an empty text passes because it
        // has template B1.
        assertEquals(listOf(false, false, false, true, true), SendEnabledFlow(requests.asFlow()).toList())
    }

    @Test
    fun cachedAndLoadedCustomersSortAlikeByNumber() {
        // The selected index is taken in the cached order and read in the loaded one.
        val customers = listOf(CustomerData("K2002", "Wasserrettung"), CustomerData("K1001", "FF Musterdorf"), CustomerData("K0990", "BF"))
        val numbers = listOf("K0990", "K1001", "K2002")
        // The input is deliberately out of order. Both comparators must yield K0990, K1001, K2002,
        // or a selected index would point at different customers in the two lists.
        assertEquals(numbers, customers.sortedWith(SortedCustomerComparator()).map { it.customerNumber })
        assertEquals(numbers, customers.sortedWith(LoadedCustomerComparator()).map { it.customerNumber })
    }

    /**
     * Fixes the customer to K1001, fills an Alarm with the given fields and sets the answer time,
     * then returns the handler's code with the text attached.
     */
    private fun smsCode(type: String, ack: Boolean, duration: Long, text: String?, coordinates: AlarmCoordinates? = null,
                        groups: List<String> = emptyList(), templates: List<String> = emptyList()) = AlarmCodeHandler().apply {
        customerNumber = "K1001"
        alarm = Alarm().also {
            it.alarmType = type
            it.isNeedsAcknowledgement = ack
            it.infoText = text
            it.alarmCoordinates = coordinates
            it.alarmGroups = groups.map { code -> AlarmGroup(name = code, code = code) }
            it.alarmTemplates = templates.map { code -> AlarmTemplate().apply { this.code = code } }
        }
        setDuration(duration)
    }.calculateAlarmNumberWithText()

    @Test
    fun smsCodeListsCustomerGroupsTemplatesAnswerTimeTypeThenPlaceAndText() {
        val place = AlarmCoordinates().apply { latitude = 47.0707; longitude = 15.4382 }
        // With a place, the coordinates come in brackets after the colon, and the text follows
        // them.
        assertEquals("K1001Z1ASB1Q0T20:[47.0707,15.4382]Brand im Keller",
            smsCode("alarm", true, 20, "Brand im Keller", place, listOf("Z1", "AS"), listOf("B1")))
        // Comparing the three cases: Q0 appears only when acknowledgement is on. T with the
        // duration appears for 20 but not for -1 or 3.
        assertEquals("K1001INFOI:Übung", smsCode("info", false, -1, "Übung", groups = listOf("INFO")))
        // With no text and no place, nothing follows the code, not even the colon.
        assertEquals("K1001Z1B1Q0", smsCode("alarm", true, 3, null, groups = listOf("Z1"), templates = listOf("B1")))
    }

    @Test
    fun searchBoxSpansTheDistanceAroundThePlace() {
        // The result is flattened to south latitude, west longitude, north latitude, east
        // longitude. Each value is rounded to two decimals by Math.round(x * 100) / 100.0.
        fun box(lat: Double, lon: Double) = GeoLocation.fromDegrees(lat, lon).boundingCoordinates(200.0, 6371.01)
            .flatMap { listOf(it.latitudeInDegrees, it.longitudeInDegrees) }.map { Math.round(it * 100) / 100.0 }
        // 200 km are 1.80 degrees of latitude, and more of longitude the farther from the equator.
        assertEquals(listOf(45.27, 12.8, 48.87, 18.08), box(47.07, 15.44))
        // Across the 180th meridian the box wraps: its west edge lies east of its east edge.
        assertEquals(listOf(-42.8, 177.32, -39.2, -177.92), box(-41.0, 179.7))
        // With a pole inside the distance, the box spans every longitude.
        assertEquals(listOf(87.7, -180.0, 90.0, 180.0), box(89.5, 10.0))
    }
}

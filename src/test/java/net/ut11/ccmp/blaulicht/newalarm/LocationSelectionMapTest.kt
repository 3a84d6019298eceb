/*
 * Covers picking a place on the map screen and sending an info that carries it. HostGeocoder is
 * fed four places, then the test searches by name and checks how the result rows are grouped and
 * labelled. It picks one row and asks the view model for the address at that point. It returns the
 * map's result to the create screen by hand and then checks the coordinates stored on the server.
 */
package net.ut11.ccmp.blaulicht.newalarm

import android.location.Address
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.Chip
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@Config(shadows = [HostGeocoder::class])
class LocationSelectionMapTest : NewAlarmTestBase() {

    /**
     * Builds a geocoder result with two address lines. HostGeocoder matches the searched name
     * against these lines and looks up nearest places by the coordinates.
     */
    private fun place(street: String, town: String, country: String, lat: Double, lon: Double) = Address(Locale.GERMANY).apply {
        setAddressLine(0, street)
        setAddressLine(1, town)
        countryName = country
        latitude = lat
        longitude = lon
    }

    @Test
    fun infoWithPlaceFromAddressSearchReachesServerAndOutgoingList() {
        // Three of the four places contain "hauptplatz" in an address line, ignoring case. Velden
        // does not match, so the search must list exactly three.
        HostGeocoder.places = listOf(
            place("Hauptplatz 1", "9020 Klagenfurt", "Österreich", 46.6240, 14.3076),
            place("Hauptplatz", "8010 Graz", "Österreich", 47.0707, 15.4382),
            place("Hauptplatz", "85276 Pfaffenhofen", "Deutschland", 48.5299, 11.5060),
            place("Seepromenade", "9220 Velden", "Österreich", 46.6125, 14.0417),
        )
        val (main, create) = openCreateScreen(BERND)
        val text = uniqueText("Bootsübung")
        // Index 1 selects the second customer. The server check below expects K2002.
        choose(create.view(R.id.btn_select_customer), 1)             // K1001, K2002
        create.view<Chip>(R.id.c_info).performClick()
        choose(create.view(R.id.btn_select_groups), 0)               // WR Einsatzgruppe
        create.view<EditText>(R.id.etText).setText(text)
        // Switching off the answer request makes the stored alarm's needsAcknowledgement false.
        create.view<View>(R.id.ms_response_needed).performClick()    // no answers asked for

        create.view<View>(R.id.btn_select_position).performClick()
        // The start request is kept so that the map's result can be delivered under the same
        // intent afterwards.
        val request = shadowOf(create).nextStartedActivityForResult
        val map = BlaulichtHost.start(request.intent)
        // Without Play services the map never gets ready: no marker, and no location is asked for.
        assertFalse(map.view<View>(R.id.mapMarker).isShown)
        assertNull(shadowOf(map).lastRequestedPermission)

        map.view<EditText>(R.id.etLocation).setText("hauptplatz")
        val results = map.view<RecyclerView>(R.id.rvAddressResults)
        // The search runs asynchronously, so the test waits for the adapter's count rather than
        // for the typed text.
        waitUntil("the places found") { results.adapter!!.itemCount == 3 }
        val rows = (0 until 3).map { i ->
            results.scrollToPosition(i)
            idle()
            results.findViewHolderForAdapterPosition(i)!!.itemView.let { row ->
                // The country shows with the first place of each country only.
                row.findViewById<TextView>(R.id.tvAddress)!!.text.toString() to row.findViewById<TextView>(R.id.tvCountry)!!.takeIf { it.isShown }?.text?.toString()
            }
        }
        // Rows come grouped by country, with Deutschland before Österreich, and within a country
        // in the geocoder's order. Graz follows Klagenfurt in the same country, so its country
        // label is hidden and read as null.
        assertEquals(listOf(
            "Hauptplatz\n85276 Pfaffenhofen" to "Deutschland",
            "Hauptplatz 1\n9020 Klagenfurt" to "Österreich",
            "Hauptplatz\n8010 Graz" to null,
        ), rows)
        // Tapping the third row chooses Graz and hides the result list.
        results.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertFalse(results.isShown)

        // The map would move its camera there and, once it settles, ask for the address at its centre.
        ViewModelProvider(map as ComponentActivity)[LocationSelectionMapViewModel::class.java].calculateAddress(LatLng(47.0707, 15.4382))
        // HostGeocoder posts the point lookup's answer to the main looper, so the address appears
        // only after a later idle.
        waitUntil("the address at the centre") { map.view<TextView>(R.id.tvLocationAddress).text.toString() == "Hauptplatz, 8010 Graz" }
        shadowOf(map).clickMenuItem(R.id.menuSave)
        waitUntil("the map screen closes") { map.isFinishing }
        // Robolectric does not return results between activities by itself. The map's result code
        // and data are handed to the create screen under the original request.
        shadowOf(create).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        idle()
        // The position button now shows the chosen address instead of its prompt.
        assertEquals("Hauptplatz, 8010 Graz", create.view<TextView>(R.id.btn_select_position).text.toString())

        waitUntil("send enabled") { create.view<View>(R.id.btn_send).isEnabled }
        create.view<View>(R.id.btn_send).performClick()
        confirm()
        waitUntil("the screen closes after sending") { create.isFinishing }

        // Here BERND is the author and ANNA receives the push, the reverse of the roles in the
        // alarm test.
        val info = alarmOnServer(ANNA, BERND)
        assertEquals("info", info["type"].asString)
        assertEquals(text, info["infoText"].asString)
        assertEquals("K2002", info["customerId"].asString)
        assertEquals(listOf("WR"), info["alarmGroups"].asJsonArray.map { it.asJsonObject["code"].asString })
        assertFalse(info["needsAcknowledgement"].asBoolean)
        val coordinates = info["alarmCoordinates"].asJsonObject
        // The coordinates must arrive unchanged, within 1e-9, as picked on the map.
        assertEquals(47.0707, coordinates["lat"].asDouble, 1e-9)
        assertEquals(15.4382, coordinates["lon"].asDouble, 1e-9)
        waitInOutgoingList(main, text)
    }
}

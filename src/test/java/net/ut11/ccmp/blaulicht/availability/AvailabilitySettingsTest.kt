/*
 * Opens the advanced settings from the overview and checks that the stored settings appear on the
 * switches. It then flips three switches, gives the automatic answer text in the dialog that asks
 * for it, and saves from the action bar. The test passes when the screen finishes and `onServer`
 * returns exactly the new settings.
 */
package net.ut11.ccmp.blaulicht.availability

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.materialswitch.MaterialSwitch
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewActivity
import net.ut11.ccmp.blaulicht.models.AvailabilityAdvancedSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The advanced availability settings (overview → "advanced settings"): the switches, the answer text, saving. */
@Config(qualifiers = "de-rAT")
class AvailabilitySettingsTest : AvailabilityTestBase() {

    @Test
    fun `changed settings are saved from the action bar and the screen closes`() {
        signIn(CLARA)
        val overview = BlaulichtHost.start(AvailabilityOverviewActivity.newIntent(app, K1001))
        waitUntil("the overview") { texts(overview).contains("FF Musterdorf") }
        overview.findViewById<View>(R.id.tvAdvancedSettings)!!.performClick()
        // The activity that the advanced-settings click started.
        val settings = BlaulichtHost.next(overview)!!
        val silent = settings.findViewById<MaterialSwitch>(R.id.swSilent)!!
        val popup = settings.findViewById<MaterialSwitch>(R.id.swPopup)!!
        // Once this visibility text appears, the stored settings have been loaded, so the switches
        // can be read.
        waitUntil("the stored settings") { texts(settings).contains("Deine Verfügbarkeit ist für FF Musterdorf sichtbar.") }
        // No alert and the popup when unavailable: the inverted switches read "silent" on, "no popup" off.
        assertTrue(silent.isChecked)
        // The popup switch shows its stored flag inverted.
        assertFalse(popup.isChecked)

        settings.findViewById<View>(R.id.swAutoYes)!!.performClick()
        idle()
        popup.performClick()
        idle()
        // Switching on the automatic conditional answer without a text asks for one.
        settings.findViewById<View>(R.id.swAutoText)!!.performClick()
        // `idle()` lets the dialog that asks for a text open before `latestDialog` is read.
        idle()
        val ask = latestDialog() as AlertDialog
        fun editText(view: View): EditText? = view as? EditText
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }
        // Depth-first search for the first EditText in the dialog; the positive button below takes
        // over its text.
        editText(ask.window!!.decorView)!!.setText("Komme später")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // Saving runs from the action bar menu item, not from a button inside the screen.
        settings.findViewById<View>(R.id.menuSave)!!.performClick()
        waitUntil("the screen closing") { settings.isFinishing }
        // All six fields are compared in constructor order; the dialog's text ends up in the
        // third.
        assertEquals(AvailabilityAdvancedSettings(true, true, "Komme später", false, false, false), onServer().advancedSettings)
    }
}

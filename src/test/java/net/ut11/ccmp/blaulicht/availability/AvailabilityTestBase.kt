package net.ut11.ccmp.blaulicht.availability

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.models.AvailabilityAdvancedSettings
import net.ut11.ccmp.blaulicht.models.AvailabilityResponse
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.models.UpdateAvailabilityPeriodsRequest
import net.ut11.ccmp.blaulicht.models.UpdateAvailabilityStatusRequest
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.After
import org.robolectric.shadows.ShadowDialog

/**
 * What the availability and widget tests share. They act as CLARA, on customer K1001 (the one with the
 * AVAILABILITY feature), and hand her availability back to its defaults afterwards: the shared stand-in gives
 * automatic answers from it to other tests' alarms.
 */
abstract class AvailabilityTestBase : ServerTestBase() {
    companion object {
        const val K1001 = "K1001"
    }

    /** CLARA's availability for K1001 as the stand-in holds it, read through the app's API client. */
    fun onServer(): AvailabilityResponse = app.apiRequests.getAvailabilitySettings(K1001).blockingGet()

    @After
    fun resetAvailability() {
        if (!AppUser.snapshot.isValid) return
        val api = app.apiRequests
        api.updateAvailabilityStatus(K1001, UpdateAvailabilityStatusRequest(AvailabilityStatus.AVAILABLE)).blockingGet()
        api.updateAvailabilityPeriods(K1001, UpdateAvailabilityPeriodsRequest(emptyList(), emptyList())).blockingGet()
        api.updateAvailabilitySettings(K1001, AvailabilityAdvancedSettings(false, false, null, false, false, true)).blockingGet()
    }

    /** The shown view (depth first) whose own text is [text]. */
    fun View.findText(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /** The dialog shown last, while it is showing. */
    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog().also { check(it.isShowing) { "no dialog showing" } }
}

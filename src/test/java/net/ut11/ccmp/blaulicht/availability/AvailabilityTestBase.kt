package net.ut11.ccmp.blaulicht.availability

import android.app.Dialog
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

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

    /**
     * Runs the main looper until [condition] holds; the app's requests run on OkHttp's, Rx's and Room's threads.
     * The looper's clock moves on with the time waited, so the app's short delays on the main thread pass too.
     */
    override fun waitUntil(what: String, timeoutMs: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** The shown texts under [view], in layout order. */
    fun textsOf(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        else -> emptyList()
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

/*
 * Walks the real UI path to the participants dashboard against the test server. Other users answer
 * first through the API client. Then the test signs in as the reader, opens the main screen, taps
 * the alarm into its detail, and taps the participation row's function container, which shows the
 * dashboard fragment under the tag dashboard. Rows are read from the dashboard adapter's
 * currentList. Filters are triggered through the tiles of the AlarmFunctionView in the list's
 * first row. Because signIn switches the app user, every answerAs must run before the final
 * signIn.
 */
package net.ut11.ccmp.blaulicht.alarms

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import at.norvatix.views.AlarmFunctionView
import at.norvatix.views.FunctionResponseView
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardAdapter
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardFragment
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DisplayParticipant
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DisplayParticipantHeader
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.AlarmDetailAdapter
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.ParticipationData
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The participants dashboard, opened from the alarm detail. */
class DashboardTest : AlarmsTestBase() {

    @Test
    fun showsTheParticipantsByAnswerAndFiltersThem() {
        val text = uniqueText("Dashboard")
        // The sender answers its own alarm with yes; the second user's no carries a message that
        // the dashboard must show.
        val id = server.sendAlarm(BERND, alarmJson(text))
        answerAs(BERND, id, ParticipationRequest("yes"))
        answerAs(CLARA, id, ParticipationRequest("no", "Bin im Urlaub"))
        // Signing in last makes the reader the app user. The reader has not answered, so it is
        // listed under no answer.
        signIn(ANNA)
        val main = launchMain()
        waitUntil("the alarm in the list") { models(main).any { it.message == text } }
        row(main, text).requireViewById<View>(R.id.vgAlarmContent).performClick()
        // The detail is the next activity started from the main screen.
        val detail = BlaulichtHost.next(main)!!
        waitUntil("the participation row") { detailItems(detail).any { it is ParticipationData } }

        // The participation row may be off screen. Scrolling to it and idling binds its view
        // holder, since findViewHolderForAdapterPosition returns null for unbound positions.
        val position = detailItems(detail).indexOfFirst { it is ParticipationData }
        val detailList = detail.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.detailList)
        detailList.scrollToPosition(position)
        idle()
        detailList.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(R.id.mc_function_view_container).performClick()
        waitUntil("the dashboard") { dashboard(detail).isNotEmpty() }

        assertEquals(listOf("Zusagen (1)", "Bernd Huber", "Absagen (1)", "Clara Wimmer", "Sonstige (0)", "Keine Antwort (1)", "Anna Berger"), rows(detail))
        assertEquals("Bin im Urlaub", dashboard(detail).filterIsInstance<DisplayParticipant>().single { it.name == "Clara Wimmer" }.message)
        // While the dashboard is shown, the detail activity carries the dashboard's title.
        assertEquals("Teilnehmer", detail.title)

        // A tap on a function keeps only the participants with it: the group commander.
        functionTile(detail, "GK").performClick()
        // Only the sender holds GK, so the reader drops out and the no list empties, though its
        // header and count stay.
        waitUntil("the function filter") { "Anna Berger" !in rows(detail) }
        assertEquals(listOf("Zusagen (1)", "Bernd Huber", "Absagen (1)", "Sonstige (0)", "Keine Antwort (1)"), rows(detail))

        // The summary tile keeps only the acknowledgements: the other lists are emptied.
        functionTile(detail, "GK").performClick()
        (functionView(detail).getChildAt(0)).performClick()
        // The second GK tap clears the function filter before the summary tile, child 0, is
        // tapped. The wait is on the no participant's name, which the cleared function filter
        // alone would bring back.
        waitUntil("the acknowledgement filter") { "Clara Wimmer" !in rows(detail) }
        assertEquals(listOf("Zusagen (1)", "Bernd Huber", "Absagen (1)", "Sonstige (0)", "Keine Antwort (1)"), rows(detail))
    }

    /** [msisdn] answers on their own phone (the app's API client, signed in as them). */
    private fun answerAs(msisdn: String, alarmId: String, request: ParticipationRequest) {
        signIn(msisdn)
        // runBlocking waits for the suspend call, and check throws IllegalStateException when the
        // response is not successful.
        check(runBlocking { app.apiRequests.sendParticipationTypeSuspending(alarmId, request) }.isSuccessful)
    }

    private fun detailItems(detail: Activity) =
        (detail.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.detailList).adapter as AlarmDetailAdapter).currentList

    private fun dashboardFragment(detail: Activity) =
        (detail as FragmentActivity).supportFragmentManager.findFragmentByTag("dashboard") as DashboardFragment

    /**
     * Before the fragment is added and its binding set, the lookup or cast throws. runCatching
     * turns that into an empty list, so waitUntil can poll this.
     */
    private fun dashboard(detail: Activity) =
        runCatching { (dashboardFragment(detail).binding.list.adapter as DashboardAdapter).currentList }.getOrDefault(emptyList())

    /** Headers and participant names, in list order. */
    private fun rows(detail: Activity) = dashboard(detail).mapNotNull {
        // Only headers and participants yield text; the function row and any other item type yield
        // null.
        when (it) {
            is DisplayParticipantHeader -> it.title
            is DisplayParticipant -> it.name
            else -> null
        }
    }

    /**
     * Position 0 holds the function row. It is scrolled into view and idled so its holder is bound
     * before functionView is looked up.
     */
    private fun functionView(detail: Activity): AlarmFunctionView {
        val list = dashboardFragment(detail).binding.list
        list.scrollToPosition(0)
        idle()
        return list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById(R.id.functionView)
    }

    private fun functionTile(detail: Activity, functionId: String): View {
        val view = functionView(detail)
        // Child 0 is the summary tile, so the search starts at 1. Each later child is cast to
        // FunctionResponseView, and single requires exactly one tile with the given id.
        return (1 until view.childCount).map { view.getChildAt(it) as FunctionResponseView }.single { it.function?.functionId == functionId }
    }
}

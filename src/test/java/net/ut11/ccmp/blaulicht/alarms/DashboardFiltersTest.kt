/*
 * Drives DashboardViewModel directly, with no screen. It stores an alarm with three answered
 * participants and one unanswered one, and collects the view model's list flow into a local
 * variable from a main-scope coroutine. After each action it waits on the derived rows before
 * asserting. All steps share one view model, so each builds on the state the last one left: the
 * function filter, then acknowledgements only on top of it, then resetAll, then collapsing and
 * re-expanding a category, then the detail toggle. The scope is cancelled at the end so the
 * collector stops.
 */
package net.ut11.ccmp.blaulicht.alarms

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardViewModel
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DisplayFunctionViewData
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DisplayParticipant
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DisplayParticipantHeader
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.SealedDisplayParticipantItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The dashboard's filters: by function, acknowledgements only, collapsed answers, and the detail toggle. */
class DashboardFiltersTest : AlarmsTestBase() {

    @Test
    fun filtersNarrowTheParticipantsAndResetRestoresThem() {
        // The alarm has two yes answers (one with function GK, one with AS and a message), one no
        // with a message and no function, an empty unknown list, and one unanswered participant
        // holding AS.
        val alarm = storeAlarm(
            participants = """{"yes":[${participant("+1", "Bernd", "GK")},${participant("+2", "Anna", "AS", "Komme")}],
                "no":[${participant("+3", "Clara", message = "Urlaub")}],"unknown":[]}""",
            unanswered = "[${participant("+4", "Dora", "AS")}]",
        )
        val vm = DashboardViewModel(app, SavedStateHandle(mapOf("alarmID" to alarm.alarmId)), repository())
        var list: List<SealedDisplayParticipantItem> = emptyList()
        val scope = MainScope().apply { launch { vm.list.collect { list = it } } }
        // Keeps headers' titles and participants' names in list order. Other items, such as the
        // function row at index 0, map to null and are dropped, so the header counts can be
        // compared as plain text.
        fun rows() = list.mapNotNull { (it as? DisplayParticipantHeader)?.title ?: (it as? DisplayParticipant)?.name }
        // The header order is yes, no, other, no answer. An empty category still shows its header
        // with a count of zero.
        val all = listOf("Zusagen (2)", "Bernd", "Anna", "Absagen (1)", "Clara", "Sonstige (0)", "Keine Antwort (1)", "Dora")
        waitUntil("the dashboard") { rows() == all }
        // With no filter set, the function row at index 0 offers no reset.
        assertFalse((list[0] as DisplayFunctionViewData).canReset)

        // yesList[1] holds AS as its only function. Filtering by it drops the GK participant and
        // the function-less no participant, but the header counts stay 2 and 1, so the counts
        // ignore the filter.
        vm.handleFunctionClick(alarm.participants.yesList[1].functions!!.single())
        waitUntil("the function filter") { "Bernd" !in rows() }
        assertEquals(listOf("Zusagen (2)", "Anna", "Absagen (1)", "Sonstige (0)", "Keine Antwort (1)", "Dora"), rows())
        assertTrue((list[0] as DisplayFunctionViewData).canReset)
        assertTrue(header(list, 2).isEmptyIgnoringFilters)

        // Acknowledgements only is added on top of the function filter, so the unanswered AS
        // holder now drops out too. The no-answer header and its count remain.
        vm.toggleFilterAcknowledgements()
        waitUntil("only acknowledgements") { "Dora" !in rows() }
        assertEquals(listOf("Zusagen (2)", "Anna", "Absagen (1)", "Sonstige (0)", "Keine Antwort (1)"), rows())

        // resetAll clears both filters at once, and the full list returns.
        vm.resetAll()
        waitUntil("the reset") { rows() == all }

        // Category id 1 is the yes list. Collapsing it removes its two participants but keeps the
        // header. The second click re-expands it for the steps that follow.
        vm.handleExpansionCategoryClick(1)
        waitUntil("the collapsed yes list") { "Anna" !in rows() }
        assertEquals(all - "Bernd" - "Anna", rows())
        assertFalse(header(list, 1).isShowingContent)
        vm.handleExpansionCategoryClick(1)

        // A lambda rather than a value, so each call reads the most recently collected list.
        val anna = { list.filterIsInstance<DisplayParticipant>().single { it.name == "Anna" } }
        waitUntil("the expanded yes list") { "Anna" in rows() }
        // In detail mode a participant shows its message, the user's comment as info, and its
        // functions.
        assertEquals(listOf("Komme", "TLF", "AS"), anna().let { listOf(it.message, it.info, it.functions.single().functionId) })
        // The compact view blanks the message and info and leaves the function list empty.
        vm.toggleShowDetail()
        waitUntil("the compact view") { anna().message.isEmpty() }
        assertEquals(listOf("", ""), anna().let { listOf(it.info, it.functions.joinToString()) })
        scope.cancel()
    }

    /**
     * single throws unless exactly one header has the id.
     */
    private fun header(list: List<SealedDisplayParticipantItem>, id: Long) =
        list.filterIsInstance<DisplayParticipantHeader>().single { it.id == id }

    /**
     * The JSON for one participant. The user always carries the comment TLF, which shows up as
     * info. The functions list holds one entry whose id, name and short form all equal [function],
     * or is empty when no function is given.
     */
    private fun participant(msisdn: String, name: String, function: String? = null, message: String? = null): String {
        val functions = function?.let {
            """[{"functionId":"$it","name":"$it","order":1,"shortForm":"$it","backgroundHexColorCode":"#D32F2F","foregroundHexColorCode":"#FFFFFF"}]"""
        } ?: "[]"
        // The leading comma appends the message field after functions; with no message nothing is
        // appended.
        val text = message?.let { ""","message":"$it"""" } ?: ""
        return """{"user":{"msisdn":"$msisdn","name":"$name","comment":"TLF"},"functions":$functions$text}"""
    }
}

package net.ut11.ccmp.blaulicht.alarms

import android.view.View
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmDetailModel
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmHeaderData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmOrInfoDisabledData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerOptionsData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerTextData
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.preferences.AlarmTypeUiHelper
import net.ut11.ccmp.blaulicht.models.Alarm
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which answer options the detail and the list's quick answer offer for an alarm's state. */
class AnswerOptionsTest : AlarmsTestBase() {

    @Test
    fun answerOptionsFollowTheUsersAnswerAndTheAlarmsState() {
        AppUser.setMsisdn(ANNA)
        // (answer options: checked answer, active) / answer text: sent text, or null when not offered / quick answer shown
        assertEquals(Triple(0 to true, "", true), offered(storeAlarm()))
        assertEquals(Triple(1 to true, "Komme", false), offered(storeAlarm(participants = answers("yes", "Komme"))))
        assertEquals(Triple(2 to true, "", false), offered(storeAlarm(participants = answers("no"))))
        // "Other" leaves yes and no open, in the detail and in the list.
        assertEquals(Triple(0 to true, "Vielleicht", true), offered(storeAlarm(participants = answers("unknown", "Vielleicht"))))
        // An ended alarm shows the options greyed out, its text only where one was sent, and leads with a notice.
        assertEquals(Triple(0 to false, null, false), offered(storeAlarm(ended = true)))
        assertEquals(Triple(1 to false, "Komme", false), offered(storeAlarm(ended = true, participants = answers("yes", "Komme"))))
        assertEquals(AlarmOrInfoDisabledData::class, items(storeAlarm(ended = true)).first()::class)
        // No options without an acknowledgement, nor on the user's own (outgoing) alarms.
        assertEquals(Triple(null, null, false), offered(storeAlarm(ack = false)))
        assertEquals(Triple(null, null, false), offered(storeAlarm(direction = "OUTGOING"), incoming = false))
    }

    private fun answers(kind: String, message: String? = null): String {
        val text = message?.let { ""","message":"$it"""" } ?: ""
        val anna = """{"user":{"msisdn":"$ANNA","name":"Anna Berger"},"functions":[]$text}"""
        return """{"yes":[${if (kind == "yes") anna else ""}],"no":[${if (kind == "no") anna else ""}],"unknown":[${if (kind == "unknown") anna else ""}]}"""
    }

    /** What the detail offers (options, answer text) and whether the list offers its quick answer. */
    private fun offered(alarm: Alarm, incoming: Boolean = true): Triple<Pair<Int, Boolean>?, String?, Boolean> {
        val items = items(alarm, incoming)
        val options = items.filterIsInstance<AnswerOptionsData>().singleOrNull()?.let { it.answerType to it.alarmIsActive }
        val text = items.filterIsInstance<AnswerTextData>().singleOrNull()?.sentResponse
        return Triple(options, text, AlarmTypeUiHelper.getAnswerLayoutState(AppUser.snapshot, alarm) == View.VISIBLE)
    }

    /** The detail's rows for [alarm], as its view model builds them. */
    private fun items(alarm: Alarm, incoming: Boolean = true): List<AlarmDetailModel> {
        val vm = AlarmDetailViewModel(app, SavedStateHandle(mapOf("alarmID" to alarm.alarmId, "modeIncoming" to incoming)), repository())
        var items: List<AlarmDetailModel> = emptyList()
        val scope = MainScope().apply { launch { vm.recyclerViewItems.collect { items = it } } }
        waitUntil("the detail rows") { items.any { it is AlarmHeaderData } && (items.none { it is AnswerTextData } || items.filterIsInstance<AnswerTextData>().single().sentResponse == alarm.participants.let { p -> (p.yesList + p.noList + p.unknownList).firstOrNull()?.message ?: "" }) }
        scope.cancel()
        return items
    }
}

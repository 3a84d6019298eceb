/*
 * Runs the alarms tab of the main screen against the server in three cases. An alarm sent to the
 * server appears after the refresh with a bold title and answer buttons, under the today heading.
 * A quick yes from the row reaches the server and replaces the buttons with an answer icon. Two
 * alarms selected by long press and tap are marked read and then deleted through the action mode,
 * checked in the list and on the server. Helpers drive the selection, find the visible action menu
 * by walking the view tree, and read participants and alarm state from the server's JSON.
 */
package net.ut11.ccmp.blaulicht.alarms

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The alarms tab of the main screen: the incoming list, paged from Room with date sections. */
class AlarmListTest : AlarmsTestBase() {

    @Test
    fun alarmsAppearAfterRefreshUnderTheirDateSection() {
        signIn(ANNA)
        val text = uniqueText("Kellerbrand")
        server.sendAlarm(BERND, alarmJson(text))
        val main = launchMain()

        // The paged list fills asynchronously, so the row is waited for before its views are read.
        waitUntil("the alarm in the list") { models(main).any { it.message == text } }
        val row = row(main, text)
        assertEquals("Bernd Huber", row.requireViewById<TextView>(R.id.tvAlarmTitle).text.toString())
        // The title of an alarm not yet opened is expected in bold.
        assertEquals(Typeface.BOLD, row.requireViewById<TextView>(R.id.tvAlarmTitle).typeface.style)
        assertTrue(row.requireViewById<View>(R.id.vgAnswerOptions).isShown)
        // The newest alarm is today's: the list opens with the "today" section.
        assertEquals("Heute", texts(main).first { it == "Heute" || it == "Letzte 7 Tage" || it == "Älter" })
    }

    @Test
    fun quickAnswerSendsYesAndHidesTheButtons() {
        signIn(ANNA)
        val text = uniqueText("Quick")
        val id = server.sendAlarm(BERND, alarmJson(text))
        val main = launchMain()
        waitUntil("the alarm in the list") { models(main).any { it.message == text } }

        row(main, text).requireViewById<View>(R.id.btAnswerYes).performClick()

        // The server is checked first, then the row model; the row hides its buttons only once the
        // model's canAnswer is GONE.
        waitUntil("the answer on the server") { ANNA in answered(id, "yes") }
        waitUntil("the answered row") { models(main).first { it.message == text }.canAnswer == View.GONE }
        val row = row(main, text)
        assertFalse(row.requireViewById<View>(R.id.vgAnswerOptions).isShown)
        assertTrue(row.requireViewById<View>(R.id.ivAnswerState).isShown)
    }

    @Test
    fun selectedAlarmsAreMarkedReadThenDeleted() {
        signIn(ANNA)
        val first = uniqueText("Erste")
        val second = uniqueText("Zweite")
        val firstId = server.sendAlarm(BERND, alarmJson(first))
        val secondId = server.sendAlarm(BERND, alarmJson(second))
        val main = launchMain()
        // Matching both unique texts keeps other tests' alarms on the shared server out of the
        // count.
        waitUntil("both alarms in the list") { models(main).count { it.message == first || it.message == second } == 2 }

        // A long press starts the selection, a tap adds the next alarm; "mark read" loads both details.
        select(main, first, second)
        actionItem(main, R.id.menuMarkRead)
        waitUntil("both alarms read") { models(main).filter { it.message == first || it.message == second }.none { it.isUnread } }
        // The alarm state as the server holds it for the signed-in member.
        assertEquals("read", state(firstId))
        assertEquals("read", state(secondId))

        select(main, first, second)
        actionItem(main, R.id.menuDelete)
        // Idle lets the delete action show its confirmation dialog before it is fetched.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil("both alarms gone") { models(main).none { it.message == first || it.message == second } }
        // The full list is loaded again from the server, so the deletion is checked there and not
        // only in the local list.
        val onServer = runBlocking { app.apiRequests.loadFullAlarmListSuspending().body()!! }.map { it.alarmId }
        assertFalse(firstId in onServer || secondId in onServer)
    }

    /** A long press selects the first alarm; once the rows are in selection mode a tap adds the second. */
    private fun select(main: Activity, first: String, second: String) {
        row(main, first).requireViewById<View>(R.id.vgAlarmContent).performLongClick()
        // Once any row is selected, every row model reports selection mode, and the second tap
        // relies on that mode to add an alarm rather than open it.
        waitUntil("the selection mode") { models(main).all { it.isAnySelected } }
        row(main, second).requireViewById<View>(R.id.vgAlarmContent).performClick()
        waitUntil("two selected") { models(main).count { it.isSelected } == 2 }
    }

    /** Taps an item of the action mode's menu (shown in the bar or in its overflow). */
    private fun actionItem(main: Activity, id: Int) {
        // A depth-first search that returns the first ActionMenuView that is shown and skips
        // hidden ones.
        fun find(view: View): ActionMenuView? = when {
            view is ActionMenuView && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // performIdentifierAction returns false when the menu has no item with that id, which
        // fails the assert.
        assertTrue(find(main.window.decorView)!!.menu.performIdentifierAction(id, 0))
        idle()
    }

    /**
     * The msisdns in one participants array, read as the signed-in member sees the alarm.
     */
    private fun answered(alarmId: String, kind: String): List<String> =
        JsonParser.parseString(server.alarm(alarmId, ANNA)).asJsonObject.getAsJsonObject("participants")
            .getAsJsonArray(kind).map { it.asJsonObject.getAsJsonObject("user").get("msisdn").asString }

    /**
     * The alarm's state string, for example read after mark-read.
     */
    private fun state(alarmId: String) =
        JsonParser.parseString(server.alarm(alarmId, ANNA)).asJsonObject.get("alarmState").asString
}

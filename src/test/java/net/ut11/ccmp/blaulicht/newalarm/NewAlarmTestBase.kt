package net.ut11.ccmp.blaulicht.newalarm

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import host.BlaulichtHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListModel
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoFragment
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** What the create-alarm tests share: the way from the alarm list's button, dialogs, and the alarm on the stand-in. */
abstract class NewAlarmTestBase : ServerTestBase() {

    /** A text no other test's alarm carries (the server keeps its alarms for the whole JVM). */
    fun uniqueText(prefix: String) = "$prefix ${UUID.randomUUID().toString().take(8)}"

    /** Opens the main screen as [msisdn] and taps the alarm list's button; returns (main, create screen) once the settings are in. */
    fun openCreateScreen(msisdn: String): Pair<Activity, Activity> {
        signIn(msisdn)
        val main = BlaulichtHost.launch()
        val fab = main.findViewById<View>(R.id.fab_create_alarm_or_info)!!
        waitUntil("the create button") { fab.isShown }
        fab.performClick()
        val create = BlaulichtHost.next(main)!!
        // The screen's settings request went to the IO pool first: once this task runs, that one has started.
        runBlocking(Dispatchers.IO) {}
        waitUntil("the settings on the create screen") { viewModel(create).screenState.value == CreateAlarmOrInfoViewModel.Default }
        return main to create
    }

    fun viewModel(create: Activity): CreateAlarmOrInfoViewModel {
        val fragment = (create as FragmentActivity).supportFragmentManager.fragments.first { it is CreateAlarmOrInfoFragment }
        return ViewModelProvider(fragment)[CreateAlarmOrInfoViewModel::class.java]
    }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /** Taps [button], ticks the items at [indices] in the dialog it opens, and confirms. */
    fun choose(button: View, vararg indices: Int) {
        button.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        indices.forEach { dialog.listView.performItemClick(null, it, it.toLong()) }
        confirm(dialog)
    }

    /** Presses the positive button of the dialog shown last. */
    fun confirm(dialog: AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The alarm as the stand-in holds it, found through the push it sent to [recipient]. */
    fun alarmOnServer(recipient: String, author: String): JsonObject {
        val notification = JsonParser.parseString(server.pushes(recipient).last()["notification"]).asJsonObject
        return JsonParser.parseString(server.alarm(notification["alarmId"].asString, author)).asJsonObject
    }

    /**
     * Switches the alarm tab to its second page, the outgoing alarms, and waits until it lists [text], scrolled to its
     * row as the user would: the stand-in keeps the author's alarms of earlier tests, and the list binds only the rows
     * on screen.
     */
    fun waitInOutgoingList(main: Activity, text: String) {
        main.view<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitUntil("'$text' in the outgoing list") {
            val list = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("alarm-container")
                ?.childFragmentManager?.findFragmentByTag("f1")?.view?.findViewById<RecyclerView>(R.id.list)
            val position = (list?.adapter as? PagingDataAdapter<*, *>)?.snapshot()
                ?.indexOfFirst { it is AlarmListModel && text in it.message } ?: -1
            if (position >= 0) {
                list!!.scrollToPosition(position)
                idle()
            }
            texts(main).any { text in it }
        }
    }
}

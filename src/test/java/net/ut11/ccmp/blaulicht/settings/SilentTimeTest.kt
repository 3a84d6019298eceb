/*
 * Drives the silent time screen. It adds a weekly time through the add button's chooser dialog and
 * a span through the Material date and time pickers, then switches off the weekly time and edits
 * it. After each save it reads back the stored SilentTime. The default zone is set to
 * Europe/Vienna so that picked local times map to known instants, and the @After method restores
 * it. Each picker is found as the last fragment of its type in the child fragment manager of the
 * open editor, tagged "edit-weekly" or "edit-span".
 */
package net.ut11.ccmp.blaulicht.settings

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.timepicker.MaterialTimePicker
import host.BlaulichtHost
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.TimeZone
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeOfDay
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SilentTimeTest : ServerTestBase() {

    private val originalZone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(originalZone)

    /**
     * A getter that reads the stored silent time again on each access, so every assertion sees the
     * latest save.
     */
    private val stored get() = BlaulichtModeAndGeneralPreferences.getDefault().getSilentTime()

    private fun View.tap(id: Int) {
        findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Clicks the item at [index] in the list of the latest dialog, with no row view passed, and
     * runs the looper.
     */
    private fun chooseItem(index: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        idle()
    }

    /**
     * Presses the positive button of the latest dialog and runs the looper, so the choice is
     * applied.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The last fragment of type T, which is the picker opened most recently; it throws if there is
     * none.
     */
    private inline fun <reified T : Fragment> FragmentManager.last(): T = fragments.filterIsInstance<T>().last()

    /**
     * Sets hour and minute on the picker, then presses its OK button so the editor receives the
     * time.
     */
    private fun pickTime(fragments: FragmentManager, hour: Int, minute: Int) {
        val picker = fragments.last<MaterialTimePicker>()
        picker.hour = hour
        picker.minute = minute
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        idle()
    }

    /**
     * Picks [date] in the open date picker and confirms it. The day grid's items are epoch
     * milliseconds, read as UTC dates to match the calendar date. Position and item id are passed
     * without a row view.
     */
    private fun pickDate(fragments: FragmentManager, date: LocalDate) {
        val picker = fragments.last<MaterialDatePicker<*>>()
        val root = picker.dialog!!.window!!.decorView
        // Collects every GridView in the dialog's view tree, depth first.
        fun grids(view: View): List<GridView> = when (view) {
            is GridView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { grids(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The month's grid of days (the other grid holds the names of the week days).
        val grid = grids(root).first { g -> g.isShown && (0 until g.adapter.count).any { g.adapter.getItem(it) is Long } }
        // first throws if the shown month has no cell for [date], so the date must lie in the
        // month the picker shows.
        val position = (0 until grid.adapter.count).first { position ->
            (grid.adapter.getItem(position) as? Long)?.let { java.time.Instant.ofEpochMilli(it).atZone(ZoneId.of("UTC")).toLocalDate() } == date
        }
        grid.performItemClick(null, position, grid.adapter.getItemId(position))
        idle()
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        idle()
    }

    @Test
    fun `weekly times and spans are added, switched and edited`() {
        // Fixing the zone makes the asserted instants of the picked local times independent of the
        // machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vienna"))
        val activity = BlaulichtHost.start(net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeActivity.getIntent(app)) as AppCompatActivity
        val screen = activity.window.decorView
        val fragments = activity.supportFragmentManager

        // A weekly time: Saturday from 22:00 to 23:30.
        screen.tap(R.id.fab_add_time)
        // Item 1 of the chooser opens the weekly editor, whose fragment is tagged "edit-weekly"
        // below; item 0 opens the span editor.
        chooseItem(1)
        screen.tap(R.id.weekday)
        val days = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The Saturday row is found by its weekday name from the default locale's
        // DateFormatSymbols at index Calendar.SATURDAY.
        val saturday = (0 until days.adapter.count).first { days.adapter.getItem(it) == java.text.DateFormatSymbols.getInstance().weekdays[Calendar.SATURDAY] }
        days.performItemClick(null, saturday, saturday.toLong())
        confirm()
        screen.tap(R.id.start)
        // The time picker is a child of the weekly editor's fragment, so it is looked up in that
        // fragment's child manager.
        pickTime(fragments.findFragmentByTag("edit-weekly")!!.childFragmentManager, 22, 0)
        screen.tap(R.id.end)
        pickTime(fragments.findFragmentByTag("edit-weekly")!!.childFragmentManager, 23, 30)
        screen.tap(R.id.btn_save_time)
        // single() also asserts that exactly one weekly time is stored.
        val weekly = stored.weeklyTimes.single()
        assertEquals(listOf(Calendar.SATURDAY), weekly.days.toList())
        assertEquals(TimeOfDay(22, 0) to TimeOfDay(23, 30), weekly.from to weekly.to)
        assertTrue(weekly.isActive)

        // A span over a night, picked with the date and time pickers.
        val today = LocalDate.now()
        // The span's two days must both lie in the current month so both can be found in the grid.
        // On the last day of a month, the span starts the day before: on the 31st, first is the
        // 30th and the end falls on the 31st.
        val first = if (today.plusDays(1).monthValue == today.monthValue) today else today.minusDays(1)
        screen.tap(R.id.fab_add_time)
        chooseItem(0)
        val spanFragments = fragments.findFragmentByTag("edit-span")!!.childFragmentManager
        screen.tap(R.id.start)
        pickDate(spanFragments, first)
        pickTime(spanFragments, 22, 0)
        screen.tap(R.id.end)
        pickDate(spanFragments, first.plusDays(1))
        pickTime(spanFragments, 6, 0)
        screen.tap(R.id.btn_save_time)
        val span = stored.timeSpans.single()
        val zone = ZoneId.systemDefault()
        // Both ends are compared as instants, taking the picked local times in the Vienna zone set
        // above.
        assertEquals(first.atTime(22, 0).atZone(zone).toInstant(), span.from.toInstant())
        assertEquals(first.plusDays(1).atTime(6, 0).atZone(zone).toInstant(), span.to.toInstant())

        // The list shows both; the weekly time is switched off, then edited.
        val list = activity.findViewById<RecyclerView>(R.id.rv_silent_time_list)!!
        // Measuring and laying the list out binds its rows as child views; the last row is taken
        // as the weekly time's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        assertEquals(4, list.adapter!!.itemCount)
        val weeklyRow = (0 until list.childCount).map { list.getChildAt(it) }.last()
        // The row's switch turns the stored weekly time off, and the span stays as it was.
        weeklyRow.findViewById<MaterialSwitch>(R.id.ms_switch)!!.performClick()
        idle()
        assertFalse(stored.weeklyTimes.single().isActive)

        // The list is laid out again after the change, then its last row is clicked to open the
        // weekly editor.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.last().performClick()
        idle()
        screen.tap(R.id.end)
        // Only the end time changes, to 23:45. The edit keeps the weekly time switched off and
        // leaves the one span untouched.
        pickTime(fragments.findFragmentByTag("edit-weekly")!!.childFragmentManager, 23, 45)
        screen.tap(R.id.btn_save_time)
        val edited = stored.weeklyTimes.single()
        assertEquals(TimeOfDay(23, 45), edited.to)
        assertFalse(edited.isActive)
        assertEquals(1, stored.timeSpans.size)
    }
}

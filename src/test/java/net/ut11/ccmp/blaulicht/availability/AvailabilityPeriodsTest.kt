/*
 * Drives the periods screen from the availability overview as a signed-in user, and adds, edits
 * and deletes one recurring and one fixed period through the app's sheets and the Material time
 * and date pickers. After each step it checks both the row text shown in the list and what
 * `onServer` reads back. The helpers press through one dialog each and end in `idle()`, so the
 * next step finds the dialog that the previous step opened. The fixed-period test changes the
 * process-wide default time zone, and `restoreZone` puts it back after every test.
 */
package net.ut11.ccmp.blaulicht.availability

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewActivity
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.TimeZone
import android.text.format.DateFormat as AndroidDateFormat

/** The periods screen (overview → "edit schedules"): fixed and recurring periods through their dialogs. */
@Config(qualifiers = "de-rAT")
class AvailabilityPeriodsTest : AvailabilityTestBase() {

    /**
     * Captured when the test instance is built, before any test body runs, so it holds the zone
     * that was in force before `setDefault` was called below.
     */
    private val zone: TimeZone = TimeZone.getDefault()

    /**
     * `TimeZone.setDefault` affects the whole JVM, so without this reset the New York zone set in
     * the fixed-period test would stay in force for the tests that run after it.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Waiting for the customer name means the overview has loaded before its edit-schedules row is
     * clicked. The cast assumes the activity that click starts is a FragmentActivity, whose
     * fragment manager the pickers are searched in.
     */
    private fun openPeriods(): FragmentActivity {
        val overview = BlaulichtHost.start(AvailabilityOverviewActivity.newIntent(app, K1001))
        waitUntil("the overview") { texts(overview).contains("FF Musterdorf") }
        overview.findViewById<View>(R.id.llEditSchedules)!!.performClick()
        return BlaulichtHost.next(overview) as FragmentActivity
    }

    /** The recurring period's sheet shown last. */
    private fun recurringSheet(periods: FragmentActivity) =
        periods.supportFragmentManager.fragments.filterIsInstance<RecurringPeriodPickerDialogFragment>().last { it.isAdded }

    /** Taps the row of the periods list that reads [text], then [action] in the sheet that opens. */
    private fun tapPeriod(periods: FragmentActivity, text: String, action: Int) {
        // `findText` matches only shown views, so the row must be laid out on screen; the click
        // opens a sheet, and `action` is a view id in that sheet such as `tvEdit` or `tvDelete`.
        periods.findViewById<View>(R.id.rvPeriods)!!.findText(text)!!.performClick()
        idle()
        latestDialog().findViewById<View>(action)!!.performClick()
        idle()
    }

    /** Picks [hour]:[minute] on the time picker shown last in [fragments] and confirms it. */
    private fun pickTime(fragments: FragmentManager, hour: Int, minute: Int) {
        // `last { it.isAdded }` skips pickers that were dismissed but are still listed, and throws
        // if no picker is added.
        val picker = fragments.fragments.filterIsInstance<MaterialTimePicker>().last { it.isAdded }
        // Hour and minute are set on the picker directly instead of through its clock face; the OK
        // button then hands these values to the app.
        picker.hour = hour
        picker.minute = minute
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        idle()
    }

    /** Taps [day] in the month grid of the date picker shown last in [fragments] and confirms it. */
    private fun pickDate(fragments: FragmentManager, day: LocalDate) {
        val picker = fragments.fragments.filterIsInstance<MaterialDatePicker<*>>().last { it.isAdded }
        // The cells of the date picker's month grid are compared against UTC-midnight epoch
        // millis, so the day is converted the same way to find its cell, whatever the default zone
        // is.
        val utcMidnight = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // The dialog can hold several grids; the first one whose adapter contains the day's millis
        // is the month that gets clicked.
        val grid = grids(picker.requireDialog().window!!.decorView).first { g -> (0 until g.adapter.count).any { g.adapter.getItem(it) == utcMidnight } }
        val position = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == utcMidnight }
        // `getChildAt` counts only laid-out children, so the adapter position is shifted by
        // `firstVisiblePosition` to reach the cell view; the click selects the day and the confirm
        // button returns it.
        grid.performItemClick(grid.getChildAt(position - grid.firstVisiblePosition), position, grid.adapter.getItemId(position))
        idle()
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        idle()
    }

    /**
     * Depth-first collection of every GridView under `view`. A GridView found is returned as it
     * is, without searching inside it.
     */
    private fun grids(view: View): List<GridView> = when (view) {
        is GridView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { grids(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `a recurring period is added, edited and deleted through its dialogs`() {
        signIn(CLARA)
        val periods = openPeriods()
        // The empty schedule shows "keine" twice; waiting for both means the screen has its data
        // before anything is added.
        waitUntil("the empty schedule") { texts(periods).count { it == "keine" } == 2 }

        periods.findViewById<View>(R.id.btAdd)!!.performClick()
        idle()
        // `btAdd` opens a chooser dialog, and `tvAddRecurring` in it opens the recurring period
        // sheet.
        latestDialog().findViewById<View>(R.id.tvAddRecurring)!!.performClick()
        idle()
        // The sheet's dialog is kept so that its rows can be clicked again after each child dialog
        // closes.
        val sheet = recurringSheet(periods).requireDialog()
        sheet.findViewById<View>(R.id.llWeekday)!!.performClick()
        idle()
        val weekdays = latestDialog() as AlertDialog
        // Depth-first search for the first NumberPicker inside the weekday dialog.
        fun numberPicker(view: View): NumberPicker? = view as? NumberPicker
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { numberPicker(g.getChildAt(it)) } }
        // Value 2 gives Wednesday, as the "Mittwoch" row and the "weekly,Wednesday" value asserted
        // below show.
        numberPicker(weekdays.window!!.decorView)!!.value = 2
        weekdays.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        sheet.findViewById<View>(R.id.llStart)!!.performClick()
        idle()
        // The time pickers are shown by the sheet fragment, so they are looked up in its child
        // fragment manager rather than in the activity's.
        pickTime(recurringSheet(periods).childFragmentManager, 20, 15)
        sheet.findViewById<View>(R.id.llEnd)!!.performClick()
        idle()
        // The end, 06:00, lies before the 20:15 start, so the period crosses midnight; it is saved
        // and shown unchanged as 20:15–06:00.
        pickTime(recurringSheet(periods).childFragmentManager, 6, 0)
        sheet.findViewById<View>(R.id.btSave)!!.performClick()
        waitUntil("the new period in the list") { texts(periods).contains("Mittwoch, 20:15–06:00") }
        // The server holds the raw "weekly,Day,HH:mm-HH:mm" form, while the list shows a localized
        // weekday and an en dash.
        assertEquals(listOf("weekly,Wednesday,20:15-06:00"), onServer().recurringPeriods.map { it.period })
        assertFalse(sheet.isShowing)

        tapPeriod(periods, "Mittwoch, 20:15–06:00", R.id.tvEdit)
        val editor = recurringSheet(periods)
        // A sheet opened for editing keeps Save disabled until a value is changed.
        assertFalse(editor.requireDialog().findViewById<View>(R.id.btSave)!!.isEnabled)
        editor.requireDialog().findViewById<View>(R.id.llEnd)!!.performClick()
        idle()
        pickTime(editor.childFragmentManager, 7, 30)
        editor.requireDialog().findViewById<View>(R.id.btSave)!!.performClick()
        waitUntil("the edited period in the list") { texts(periods).contains("Mittwoch, 20:15–07:30") }
        assertEquals(listOf("weekly,Wednesday,20:15-07:30"), onServer().recurringPeriods.map { it.period })

        tapPeriod(periods, "Mittwoch, 20:15–07:30", R.id.tvDelete)
        waitUntil("the empty schedule") { texts(periods).count { it == "keine" } == 2 }
        assertEquals(emptyList<Any>(), onServer().recurringPeriods)
    }

    @Test
    fun `a fixed period is added, edited and deleted through its dialogs`() {
        // The date picker hands over UTC midnights; a phone west of UTC keeps the picked day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        signIn(CLARA)
        val periods = openPeriods()
        waitUntil("the empty schedule") { texts(periods).count { it == "keine" } == 2 }
        // The last day of the current month; both ends of each fixed period fall on this day, so
        // only the times differ between steps.
        val day = YearMonth.now().atEndOfMonth()
        // A wall-clock time on `day` in the default zone, which is New York here, taken as an
        // Instant; for example, `at(8, 0)` is 08:00 New York time on that day, the instant the
        // server should hold.
        fun at(hour: Int, minute: Int) = day.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant()
        // Builds the expected row text with the same Android date and time formats the app gets
        // for its locale: "date time–date time".
        fun shown(from: Instant, to: Instant): String {
            val date = AndroidDateFormat.getDateFormat(app)
            val time = AndroidDateFormat.getTimeFormat(app)
            return "${date.format(Date.from(from))} ${time.format(Date.from(from))}–${date.format(Date.from(to))} ${time.format(Date.from(to))}"
        }

        periods.findViewById<View>(R.id.btAdd)!!.performClick()
        idle()
        latestDialog().findViewById<View>(R.id.tvAddSimple)!!.performClick()
        idle()
        // The fixed flow chains four pickers, each one opened by confirming the one before: start
        // date, start time, end date, end time. These calls must keep that order.
        pickDate(periods.supportFragmentManager, day)
        pickTime(periods.supportFragmentManager, 8, 0)
        pickDate(periods.supportFragmentManager, day)
        pickTime(periods.supportFragmentManager, 18, 30)
        waitUntil("the new period in the list") { texts(periods).contains(shown(at(8, 0), at(18, 30))) }
        // Exact Instants are compared, so a day shifted by the UTC-midnight conversion in the
        // picker would fail here.
        assertEquals(listOf(at(8, 0) to at(18, 30)), onServer().fixedPeriods.map { it.from to it.to })

        tapPeriod(periods, shown(at(8, 0), at(18, 30)), R.id.tvEdit)
        // Editing runs through the same four pickers in the same order, with the new times.
        pickDate(periods.supportFragmentManager, day)
        pickTime(periods.supportFragmentManager, 9, 30)
        pickDate(periods.supportFragmentManager, day)
        pickTime(periods.supportFragmentManager, 17, 0)
        waitUntil("the edited period in the list") { texts(periods).contains(shown(at(9, 30), at(17, 0))) }
        assertEquals(listOf(at(9, 30) to at(17, 0)), onServer().fixedPeriods.map { it.from to it.to })

        tapPeriod(periods, shown(at(9, 30), at(17, 0)), R.id.tvDelete)
        waitUntil("the empty schedule") { texts(periods).count { it == "keine" } == 2 }
        // After the deletion the server's fixed list is empty, matching the two "keine" shown
        // above.
        assertEquals(emptyList<Any>(), onServer().fixedPeriods)
    }
}

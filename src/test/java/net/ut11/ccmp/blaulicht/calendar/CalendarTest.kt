/*
 * Seeds a backend of its own with four appointments for customer K1001 and then drives
 * MainActivity's calendar tab against it. Three appointments fall in the current month and one in
 * the next. The companion's startBackend builds that backend from the shared server's organisation
 * JSON and points the app's base URL at it before any test runs; stopBackend points the URL back
 * at the shared server afterwards. The single test checks, in order, the month grid's outline, one
 * appointment's detail sheet, the year statistics and the next month's grid. The expected German
 * labels are built from the same dates the appointments use.
 */
package net.ut11.ccmp.blaulicht.calendar

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.appointments.AppointmentDetailBottomDialogFragment
import net.ut11.ccmp.blaulicht.features.appointments.CalendarFragment
import net.ut11.ccmp.blaulicht.features.appointments.YearStatistics
import net.ut11.ccmp.blaulicht.features.appointments.views.StatisticsView
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubserver.BlaulichtServer
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The calendar tab: the appointments of alarms/scheduled by month and day, the year's statistics, an appointment's
 * detail. The appointments are this test's, on a stand-in of its own (a screen tall enough for the month).
 */
@Config(qualifiers = "h900dp")
class CalendarTest : ServerTestBase() {

    /**
     * A start is the day plus a whole hour in the system zone. The type defaults to info, and only
     * the first entry sets alarm.
     */
    private class Appointment(val id: String, val day: LocalDate, val hour: Int, val text: String, val type: String = "info")

    companion object {
        /**
         * Read once per class from the clock, so days 10, 20 and next month's 5 exist in whatever
         * month the test runs. Every other date in the test is derived from it.
         */
        private val thisMonth = YearMonth.now()
        /**
         * Order matters: the test destructures these into first, second, third and next. Two fall
         * on day 10 (9 and 12 o'clock) and one on day 20, so the current month counts 3; the last
         * is in the next month and counts 1.
         */
        private val appointments = listOf(
            Appointment("CAL-1", thisMonth.atDay(10), 9, "Atemschutzübung", type = "alarm"),
            Appointment("CAL-2", thisMonth.atDay(10), 12, "Funkprobe"),
            Appointment("CAL-3", thisMonth.atDay(20), 9, "Maschinistenschulung"),
            Appointment("CAL-4", thisMonth.plusMonths(1).atDay(5), 9, "Leistungsprüfung"),
        )

        /** A stand-in with the organisation of the shared one plus this test's appointments for K1001. */
        private lateinit var backend: BlaulichtServer

        /**
         * Runs once before any test, so that sign-in and every later request of the class use the
         * URL of this backend instead of the shared server's.
         */
        @BeforeClass @JvmStatic
        fun startBackend() {
            val organisation = JsonParser.parseString(server.organisation()).asJsonObject
            // first throws NoSuchElementException when no customer has number K1001, which fails
            // the class setup.
            val k1001 = organisation.getAsJsonArray("customers").map { it.asJsonObject }.first { it.get("customerNumber").asString == "K1001" }
            // k1001 is a node inside organisation's tree, so adding the array here changes what
            // organisation.toString() yields below.
            k1001.add("appointments", JsonArray().apply {
                appointments.forEach { a ->
                    add(JsonObject().apply {
                        addProperty("id", a.id)
                        addProperty("author", BERND)
                        addProperty("type", a.type)
                        addProperty("infoText", a.text)
                        // An ISO-8601 instant in UTC: day 10 at 9:00 in a UTC+1 zone is written as
                        // 08:00Z, and the app is expected to show it at 9:00 local time again.
                        addProperty("startDate", a.day.atTime(LocalTime.of(a.hour, 0)).atZone(ZoneId.systemDefault()).toInstant().toString())
                    })
                }
            })
            // start(0) returns the base URL, which is published through the system property the
            // app reads its server from.
            backend = BlaulichtServer(organisation.toString())
            System.setProperty("blaulicht.baseUrl", backend.start(0))
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // Points the URL back at the shared server so later test classes reach their own data.
            backend.stop()
            System.setProperty("blaulicht.baseUrl", server.baseUrl)
        }
    }

    /**
     * For a 10th that is a Wednesday this gives "10. Mi": the day number, a dot and the first two
     * letters of the full German weekday name. This is the pattern gridOutline's regex matches.
     */
    private fun dayLabel(day: LocalDate) = "${day.dayOfMonth}. ${day.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.GERMAN).take(2)}"

    /**
     * Uses the JVM default locale's week definition (first weekday, minimal days of week one), not
     * a German one, so the number follows the same default the app runs under.
     */
    private fun weekHeader(day: LocalDate) = "KW ${day.get(WeekFields.of(Locale.getDefault()).weekOfWeekBasedYear())}"

    /**
     * FULL_STANDALONE yields the nominative German month name. The title is the month name, a
     * space and the year.
     */
    private fun monthTitle(month: YearMonth) = "${month.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.GERMAN)} ${month.year}"

    /** The grid's texts that tell its structure: week headers, day labels and the appointments' texts. */
    private fun gridOutline(main: MainActivity) = texts(main).filter { text ->
        text.startsWith("KW ") || Regex("\\d+\\. \\p{L}{2}").matches(text) || appointments.any { it.text == text }
    }

    @Test
    fun calendarTabShowsTheMonthsAppointmentsByDayWithStatisticsAndDetail() {
        // Signs in against this class's backend, not the shared server, so that the seeded
        // appointments are the ones loaded.
        signIn(ANNA, backend)
        val main = BlaulichtHost.start(MainActivity.getIntent(app)) as MainActivity
        // Tapping the bottom navigation's calendar entry switches tabs. idle runs the fragment
        // transaction so the fragment can be found by tag below.
        main.findViewById<View>(R.id.calendarFragment)!!.performClick()
        idle()
        // Kept for its childFragmentManager, which hosts the detail sheet opened below.
        val calendar = main.supportFragmentManager.findFragmentByTag("calendar") as CalendarFragment

        // The count shows as soon as the month's list is there; the grid (a ListAdapter) diffs it on a background
        // thread and shows it a looper pass later.
        waitUntil("this month's appointments") { texts(main).contains("3 Termine") && appointments[2].text in gridOutline(main) }
        // Destructuring uses the list's component1 to component4, so the four appointments come in
        // declaration order.
        val (first, second, third, next) = appointments
        // The month title is expected to be the first text in the activity's view tree.
        assertEquals(monthTitle(thisMonth), texts(main).first())
        // Only the current month appears. Day 10 gets one week header and one label with both of
        // its appointments under it, and the next month's entry is absent.
        assertEquals(
            listOf(weekHeader(first.day), dayLabel(first.day), first.text, second.text, weekHeader(third.day), dayLabel(third.day), third.text),
            gridOutline(main),
        )

        // A tap on an appointment opens its detail: customer, date, author and text.
        main.findViewById<View>(R.id.rv_appointments)!!.findText(second.text)!!.gridItem().performClick()
        // Lets the click's fragment transaction commit before the sheet is looked up.
        idle()
        // The sheet is added to the calendar fragment's child manager, so the activity's manager
        // would not find it.
        val detail = calendar.childFragmentManager.findFragmentByTag("appointment-detail") as AppointmentDetailBottomDialogFragment
        // This is the same instant as the seeded startDate, as epoch milliseconds for DateUtils.
        val start = second.day.atTime(second.hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Formatting with the app context gives the same locale and zone handling the app uses, so
        // the expected date text matches in any zone.
        val dateFlags = DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_ABBREV_ALL
        // The texts of the sheet in view order: the customer's name, the start, the author's
        // display name and the appointment text.
        assertEquals(
            listOf("FF Musterdorf", DateUtils.formatDateTime(app, start, dateFlags), "Bernd Huber", second.text),
            texts(detail.requireView()),
        )
        // dismissNow removes the sheet at once, so no sheet covers the screen when the statistics
        // icon is clicked.
        detail.dismissNow()

        // The year's statistics start at the shown month and run into the next year.
        main.findViewById<View>(R.id.iv_stats)!!.performClick()
        // Lets the click's work run before the chart is read.
        idle()
        val chart = main.findViewById<StatisticsView>(R.id.sv_statistics)!!
        assertTrue(chart.isShown)
        // Reads the chart's field named statistic by reflection. Renaming that field breaks this
        // line only at run time.
        val statistic = ReflectionHelpers.getField<YearStatistics>(chart, "statistic")
        // Twelve labels, each the first three letters of the German month name, starting at the
        // shown month. Started in November, it expects Nov, Dez, Jan and so on up to Okt.
        assertEquals((0L..11L).map { thisMonth.plusMonths(it).month.getDisplayName(TextStyle.FULL, Locale.GERMAN).take(3) }, statistic.items.map { it.label })
        // Three events in the shown month and one in the next, then ten months with none.
        assertEquals(listOf(3, 1) + List(10) { 0 }, statistic.items.map { it.eventCount })
        // The focus is index 0, which is the shown month.
        assertEquals(0, statistic.focusIndex)

        // Moves the grid one month forward. The wait below expects the singular "1 Termin" and the
        // next month's entry.
        main.findViewById<View>(R.id.btn_next)!!.performClick()
        waitUntil("next month's appointment") { texts(main).contains("1 Termin") && next.text in gridOutline(main) }
        assertEquals(monthTitle(thisMonth.plusMonths(1)), texts(main).first())
        // The grid now holds only the next month's appointment, under its own week header and day
        // label.
        assertEquals(listOf(weekHeader(next.day), dayLabel(next.day), next.text), gridOutline(main))
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the argument exactly,
     * or null when none does.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /** The grid's item that holds this view. */
    private fun View.gridItem(): View = if (parent is RecyclerView) this else (parent as View).gridItem()
}

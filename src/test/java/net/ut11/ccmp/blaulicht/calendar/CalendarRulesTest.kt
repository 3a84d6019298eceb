/*
 * Tests `CalendarViewModel` directly under the host runner, with no fragment involved.
 * Appointments are written to the app database, the month cursor is moved with `nextMonth` and
 * `prevMonth`, and the model's flows are read through `await`. `await` collects in the view
 * model's scope and idles the main looper until a value passes its predicate or ten seconds pass.
 * The two tests cover a month's rows, the empty-month placeholder, the month count and the year's
 * statistics, and the ISO week headers of a January that begins in the previous year's last week.
 */
package net.ut11.ccmp.blaulicht.calendar

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import host.BlaulichtHostRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.database.entity.Appointment
import net.ut11.ccmp.blaulicht.database.entity.Author
import net.ut11.ccmp.blaulicht.features.appointments.CalendarViewModel
import net.ut11.ccmp.blaulicht.features.appointments.views.CalendarGrid
import net.ut11.ccmp.blaulicht.repository.AppointmentRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields
import java.util.Locale
import java.util.TimeZone

/** The rules under the calendar grid: its month cursor across years, its days and weeks, the empty month, the year's statistics. */
@RunWith(BlaulichtHostRunner::class)
class CalendarRulesTest {

    /**
     * A getter, so the current app instance is read on each use.
     */
    private val app get() = BlaulichtApp.get()

    /** The latest value of [flow] that [accept]s, collected as the fragment does (on the main thread, in the view model's scope). */
    private fun <T> CalendarViewModel.await(flow: Flow<T>, accept: (T) -> Boolean = { true }): T {
        // Stays null until the flow emits; the loop below keeps waiting until a value arrives that
        // `accept` takes.
        var latest: T? = null
        val job = viewModelScope.launch { flow.collect { latest = it } }
        val end = System.currentTimeMillis() + 10_000
        while (latest?.let(accept) != true) {
            check(System.currentTimeMillis() < end) { "timed out; last value $latest" }
            // The collector runs on the main thread, so emissions arrive only while the looper is
            // idled; the sleep gives background database work time to finish.
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // Cancelling stops the collector, so it does not keep running after the call returns.
        job.cancel()
        return latest!!
    }

    /**
     * The start is written as UTC text with millis, in the form "<day>T08:00:00.000Z"; every
     * appointment is for K1001.
     */
    private fun appointment(id: String, day: LocalDate, time: String) =
        Appointment(id, "K1001", "FF Musterdorf", Author("Bernd Huber"), "Übung $id", "info", "${day}T$time.000Z", null)

    @Test
    fun `the cursor runs into the next year, days are grouped and a month without appointments shows one placeholder`() {
        // Two appointments on a Wednesday and one on the Friday, in March of next year.
        val march = YearMonth.now().plusYears(1).withMonth(3)
        // Steps forward to the month's first Wednesday by (3 − weekday + 7) % 7 days; if the 1st
        // is a Friday (5), that is 5 days, giving the 6th.
        val wednesday = march.atDay(1).let { d -> d.plusDays(((3 - d.dayOfWeek.value + 7) % 7).toLong()) }
        runBlocking {
            app.database.appointmentDao().upsertAppointments(listOf(
                appointment("A", wednesday, "08:00:00"), appointment("B", wednesday, "10:00:00"), appointment("C", wednesday.plusDays(2), "08:00:00"),
            ))
        }
        // Built directly from the app's database, API client and settings, without a fragment.
        val vm = CalendarViewModel(app, SavedStateHandle(), AppointmentRepository(app.database, app, app.apiRequests), app.mSettings)

        // One `nextMonth` call per month between now and March of next year; from November that is
        // 16 calls.
        repeat(ChronoUnit.MONTHS.between(YearMonth.now(), march).toInt()) { vm.nextMonth() }
        assertEquals("März ${march.year}", vm.await(vm.calCursor))
        // Waits for more than one row, so a one-row list, such as the empty-month placeholder, is
        // not taken.
        val models = vm.await(vm.calendarModels) { it.size > 1 }
        val days = models.filterIsInstance<CalendarGrid.CalDate>().map { it.text }
        // Day labels read "<day>. <weekday>". The Friday is `dayOfMonth + 2`, which stays in March
        // because the first Wednesday falls on the 7th at the latest.
        assertEquals(listOf("${wednesday.dayOfMonth}. Mi", "${wednesday.dayOfMonth + 2}. Fr"), days)
        // The rows are one week header, then a date row for each day followed by its appointments,
        // with a spacer between two appointments on the same day.
        assertEquals(
            listOf("header", "date", "A", "space", "B", "date", "C"),
            models.map { m ->
                when (m) {
                    is CalendarGrid.CalHeader -> "header"
                    is CalendarGrid.CalDate -> "date"
                    is CalendarGrid.CalSpace -> "space"
                    is CalendarGrid.CalAppointment -> m.appointment.id
                    is CalendarGrid.CalEmptyMonth -> "empty"
                }
            },
        )
        // Counts only the appointments in the shown month.
        assertEquals(3, vm.await(vm.appointmentsInMonthCount))
        // A later year's statistics run January to December, with the shown month in focus.
        val statistics = vm.await(vm.statistics)
        // Twelve monthly entries from January to December; March, at index 2, holds all three
        // appointments.
        assertEquals(listOf(0, 0, 3) + List(9) { 0 }, statistics.items.map { it.eventCount })
        assertEquals(listOf("Jan", "Mär", "Dez"), listOf(statistics.items[0].label, statistics.items[2].label, statistics.items[11].label))
        // The index is zero-based, so 2 is the shown March.
        assertEquals(2, statistics.focusIndex)

        vm.prevMonth()
        vm.prevMonth()
        vm.prevMonth()
        // Three steps back from March reach December of the year before. The predicate waits until
        // the cursor shows December.
        assertEquals("Dezember ${march.year - 1}", vm.await(vm.calCursor) { it.startsWith("Dezember") })
        // December has no appointments, so the list holds only the placeholder row.
        assertEquals(listOf(CalendarGrid.CalEmptyMonth::class), vm.await(vm.calendarModels) { it.singleOrNull() is CalendarGrid.CalEmptyMonth }.map { it::class })
        assertEquals(0, vm.await(vm.appointmentsInMonthCount))
    }

    @Test
    fun `a January whose first days lie in the last week of the year before lists that week first, with ids apart from the rows`() {
        // The default locale and zone are process-wide, so both are saved here and restored in the
        // `finally` block.
        val locale = Locale.getDefault()
        val zone = TimeZone.getDefault()
        // A phone in Vienna: weeks start on Monday, and week 1 is the first with four days of the year.
        Locale.setDefault(Locale("de", "AT"))
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vienna"))
        try {
            // The first January from next year on whose 1st falls on a Friday, Saturday or Sunday.
            // That January 1st has fewer than four days in its ISO week, so it belongs to the last
            // week of the year before.
            val january = generateSequence(YearMonth.now().plusYears(1).withMonth(1)) { it.plusYears(1) }
                .first { it.atDay(1).dayOfWeek >= DayOfWeek.FRIDAY }
            val first = january.atDay(1)
            val later = january.atDay(14)
            // The later appointment is inserted first, so the ordering seen in the grid comes from
            // the model, not from insertion order.
            runBlocking { app.database.appointmentDao().upsertAppointments(listOf(appointment("L", later, "08:00:00"), appointment("F", first, "08:00:00"))) }
            val vm = CalendarViewModel(app, SavedStateHandle(), AppointmentRepository(app.database, app, app.apiRequests), app.mSettings)

            repeat(ChronoUnit.MONTHS.between(YearMonth.now(), january).toInt()) { vm.nextMonth() }
            // Waits until both appointments are present, since earlier emissions may lack them.
            val models = vm.await(vm.calendarModels) { list -> list.count { it is CalendarGrid.CalAppointment } == 2 }

            val headers = models.filterIsInstance<CalendarGrid.CalHeader>()
            // The first header carries the previous year's week number, 52 or 53, and the headers
            // follow in date order.
            assertEquals(listOf(first, later).map { it.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) }, headers.map { it.weekNumber })
            assertEquals(listOf("F", "L"), models.filterIsInstance<CalendarGrid.CalAppointment>().map { it.appointment.id })
            // The headers' keys are their stable ids in the grid, apart from those of the date and spacer rows.
            val rowIds = models.mapNotNull { (it as? CalendarGrid.CalDate)?.id ?: (it as? CalendarGrid.CalSpace)?.id }
            // No header id equals the id of any date or spacer row.
            assertEquals(emptyList<Long>(), headers.map { it.id }.filter { it in rowIds })
        } finally {
            Locale.setDefault(locale)
            TimeZone.setDefault(zone)
        }
    }
}

/*
 * Builds the calendar screen's state from two inputs: a month cursor and a refresh counter.
 * combine turns them into flows for the month title, the year statistics and the flat list of grid
 * rows. The row list loads the month's appointments from the repository, groups them by week and
 * then by weekday. It emits a header, then date rows and appointment rows with spacers between
 * them. nextMonth and prevMonth move the cursor, and triggerRefresh bumps the counter; either
 * change reruns every combined flow. The selected appointment id is kept in the SavedStateHandle,
 * and getDetailItem looks it up in the current row list.
 */
package net.ut11.ccmp.blaulicht.features.appointments

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.Appointment
import net.ut11.ccmp.blaulicht.features.appointments.views.CalendarGrid
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.repository.AppointmentRepository
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDate

const val SSH_DETAIL_ID = "ssh-detail-id"

/**
 * CalendarViewModel manages the state and business logic for the Calendar UI.
 */
@HiltViewModel
class CalendarViewModel @Inject constructor(
    @param:ApplicationContext private val applicationContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val appointmentRepository: AppointmentRepository,
    blaulichtSettings: BlaulichtSettings
) : ViewModel() {

    // ========================================================================
    // CONFIGURATION
    // ========================================================================

    /** Whether more than one customer participation is configured */
    private val hasMultipleFws: Boolean = blaulichtSettings.settings.customerParticipationData.size > 1

    // ========================================================================
    // STATISTICS (Year-Overview)
    // ========================================================================

    private val _showStatistics = MutableStateFlow(false)
    val showStatistics: StateFlow<Boolean> = _showStatistics.asStateFlow()

    // ========================================================================
    // CALENDAR
    // ========================================================================

    private val refreshTrigger = MutableStateFlow(0)

    /**
     * month runs 1..12. The repository travels with the cursor so that the cursor can load its own
     * page of appointments.
     */
    private data class CalendarCursor(
        val month: Int,
        val year: Int,
        val appointmentRepository: AppointmentRepository
    ) {
        companion object {
            fun now(appointmentRepository: AppointmentRepository): CalendarCursor {
                // Calendar.MONTH counts from 0, so 1 is added to match the 1..12 range used
                // everywhere else.
                val cal = Calendar.getInstance().apply { time = Date() }
                return CalendarCursor(
                    month = cal.get(Calendar.MONTH) + 1,
                    year = cal.get(Calendar.YEAR),
                    appointmentRepository = appointmentRepository
                )
            }

            fun next(cursor: MutableStateFlow<CalendarCursor>) {
                cursor.update {
                    // December rolls over: month 12 of year Y becomes month 1 of year Y+1. update
                    // applies the change atomically on the flow.
                    if (it.month <= 11) it.copy(month = it.month + 1)
                    else it.copy(month = 1, year = it.year + 1)
                }
            }

            fun prev(cursor: MutableStateFlow<CalendarCursor>) {
                cursor.update {
                    // January steps back to month 12 of the previous year.
                    if (it.month > 1) it.copy(month = it.month - 1)
                    else it.copy(month = 12, year = it.year - 1)
                }
            }
        }

        fun display(context: Context): String {
            val months = context.resources.getTextArray(R.array.months)
            // Falls back to a fixed label when the months array has no entry at month - 1.
            val monthLabel = months.getOrNull(month - 1)?.toString() ?: "Error"
            return "$monthLabel $year"
        }

        fun next(): CalendarCursor = if (month <= 11) copy(month = month + 1)
        else copy(month = 1, year = year + 1)

        fun prev(): CalendarCursor = if (month > 1) copy(month = month - 1)
        else copy(month = 12, year = year - 1)

        suspend fun getAppointmentsPage(): List<Appointment> {
            return appointmentRepository.getAppointmentsPage(month, year)
        }
    }

    private val _calendarCursor = MutableStateFlow(CalendarCursor.now(appointmentRepository))

    /**
     * Re-emits on every refresh, even though the label depends only on the cursor.
     */
    val calCursor: Flow<String> = combine(_calendarCursor, refreshTrigger) { cursor, _ ->
        cursor.display(applicationContext)
    }

    /**
     * Statistics are requested with the cursor's month and year, and recomputed on every month
     * change or refresh.
     */
    val statistics: Flow<YearStatistics> = combine(_calendarCursor, refreshTrigger) { cursor, _ ->
        appointmentRepository.getStatisticsForYearMovingFirstYear(cursor.month, cursor.year)
    }

    /**
     * Backed by the SavedStateHandle, so the selection survives process recreation. The empty
     * string means nothing is selected.
     */
    private val _detailId = savedStateHandle.getStateFlow("ssh-detail-id", "")

    /**
     * Collection starts only on the first subscriber (Lazily). Until then value stays the empty
     * list, so getDetailItem finds nothing.
     */
    val calendarModels: StateFlow<List<CalendarGrid.CalModel>> = combine(_calendarCursor, refreshTrigger) { cursor, _ ->
        val appointments = cursor.getAppointmentsPage()

        if (appointments.isEmpty()) {
            // An empty month becomes a single placeholder row, which the grid spans across all
            // columns.
            return@combine listOf<CalendarGrid.CalModel>(CalendarGrid.CalEmptyMonth(9663_4189))
        }

        // A single Calendar is shared by every date read below. Each use sets time first, so its
        // value is only valid right after that assignment.
        val cal = Calendar.getInstance()
        // Supplies ids for date and spacer rows. It increases across the whole month, so no two
        // such rows share an id in the adapter's stable-id and diff checks. It restarts at 0 on
        // each rebuild.
        var margin = 0L
        val weekDays = applicationContext.resources.getTextArray(R.array.days)

        // The !! throws a NullPointerException if getUtcDate returns null for an appointment's
        // start date. The same applies to every use below.
        val sectionedList = appointments
            .groupBy { Section.fromForWeek(BlaulichtDate.getUtcDate(it.startDate)!!, cal) }
            .toSortedMap()

        sectionedList.flatMap { section ->
            buildList<CalendarGrid.CalModel> {
                // 1. Header for the week/section
                add(CalendarGrid.CalHeader(section.key.key, section.key.weekNumber))

                // 2. Internal sort of appointments within the week
                val sortedApps = section.value.sortedBy { BlaulichtDate.getUtcDate(it.startDate)!!.toInstant() }

                // 3. Grouping by weekday within this section
                val daysInWeek = sortedApps.groupBy { app ->
                    cal.time = BlaulichtDate.getUtcDate(app.startDate)!!
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). It is used below minus one
                    // as an index into the days array.
                    cal.get(Calendar.DAY_OF_WEEK)
                }

                // 4. Iteration over the weekdays present in this section
                daysInWeek.forEach { (dayOfWeek, appointmentsOfDay) ->
                    // Calculation of the day header (based on the first hit)
                    cal.time = BlaulichtDate.getUtcDate(appointmentsOfDay.first().startDate)!!
                    // Joins the day of month with the first two characters of the weekday name.
                    // For example, day 14 with a name starting "Mo" gives "14. Mo". subSequence
                    // throws if a name is shorter than two characters.
                    val label = "${cal[Calendar.DAY_OF_MONTH]}. ${weekDays[dayOfWeek - 1].subSequence(0, 2)}"

                    add(CalendarGrid.CalDate(margin++, label))

                    // Appointments of the day, separated by spacers
                    appointmentsOfDay.forEachIndexed { index, app ->
                        add(CalendarGrid.CalAppointment(app, hasMultipleFws))
                        // Spacers go only between appointments of the same day. A day with three
                        // appointments adds two spacers, and each spacer takes the next id.
                        if (index != appointmentsOfDay.lastIndex) {
                            add(CalendarGrid.CalSpace(margin++))
                        }
                    }
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Counts only appointment rows, so an empty month, which holds just the placeholder, reports
     * 0.
     */
    val appointmentsInMonthCount: Flow<Int> =
        calendarModels.map { list -> list.count { it is CalendarGrid.CalAppointment } }

    // ========================================================================
    // ACTIONS
    // ========================================================================

    fun triggerRefresh() = refreshTrigger.update { it + 1 }

    fun toggleStatistics() {
        _showStatistics.update { !it }
    }

    /**
     * Both delegate to the companion helpers, which update the cursor flow in place.
     */
    fun nextMonth() = CalendarCursor.next(_calendarCursor)
    fun prevMonth() = CalendarCursor.prev(_calendarCursor)

    fun setDetailId(id: String) {
        // Writes the same key that _detailId observes, so the detail flow updates immediately.
        savedStateHandle["ssh-detail-id"] = id
    }

    /**
     * Returns the calendar appointment entry matching the current detail id, or null.
     */
    fun getDetailItem(): CalendarGrid.CalAppointment? =
        calendarModels.value.find { it is CalendarGrid.CalAppointment && it.appointment.id == _detailId.value } as CalendarGrid.CalAppointment?

    private data class Section(val weekNumber: Int, val key: Long) : Comparable<Section> {
        companion object {
            /**
             * The shared Calendar is moved to the appointment's date to read its week and its
             * week-year. The key is the week-year times 100 plus the week, for example week 53 of
             * 2026 gives 202653, so keys follow the year, then the week, and stay apart from the
             * ids of the date and spacer rows, which count from 0.
             */
            fun fromForWeek(date: Date, cal: Calendar): Section {
                cal.time = date
                val weekOfDate = cal.get(Calendar.WEEK_OF_YEAR)

                return Section(weekOfDate, cal.weekYear * 100L + weekOfDate)
            }
        }

        // Sections sort by key alone, which is the order of week-year, then week.
        override fun compareTo(other: Section): Int {
            return key.compareTo(other.key)
        }
    }
}

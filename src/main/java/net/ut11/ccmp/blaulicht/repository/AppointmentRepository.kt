package net.ut11.ccmp.blaulicht.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import java.util.concurrent.CancellationException
import javax.inject.Inject
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.database.dao.AppointmentDao
import net.ut11.ccmp.blaulicht.database.entity.Appointment
import net.ut11.ccmp.blaulicht.features.appointments.YearStatistics
import net.ut11.ccmp.blaulicht.features.appointments.views.StatisticsView.StatisticInterface.StatPair
import net.ut11.ccmp.blaulicht.network.ApiMethods
import net.ut11.ccmp.blaulicht.network.models.appointment.toAppModel
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDate
import timber.log.Timber

class AppointmentRepository @Inject constructor(
    blaulichtDatabase: BlaulichtDatabase,
    @ApplicationContext private val applicationContext: Context,
    private val apiMethods: ApiMethods
) {

    private val appointmentDao = blaulichtDatabase.appointmentDao()

    suspend fun getAppointmentsPage(month: Int, year: Int): List<Appointment> {
        // Pads single-digit months to two characters, so month 3 is passed as "03" while 10 to 12
        // pass unchanged.
        val monthAsString = if (month < 10) "0$month" else month.toString()
        return appointmentDao.getAppointmentsPage(monthAsString, year.toString())
    }

    /**
     * Shifts the statistics of [year] so that they start at [currentMonth] and are topped up with the
     * first months of the following year. If [year] is after the current calendar year, the statistics
     * of [year] are returned unshifted.
     */
    suspend fun getStatisticsForYearMovingFirstYear(currentMonth: Int, year: Int): YearStatistics {
        val yearStatistics = getStatisticsForYear(currentMonth, year)
        //Only shift if the following year is not later than the next calendar year
        if (statisticConstants.nextYear > year) {
            val computedNextYear = getStatisticsForYear(currentMonth, year + 1)
            // Zero-based index of currentMonth. With currentMonth 4 it is 3, so the loop copies
            // Apr..Dec into buffer[0..8].
            val iterating = currentMonth - 1
            //Populate from month begin to end of year
            for (i in iterating..statisticConstants.yearIndices) {
                statisticConstants.buffer[i - iterating] = yearStatistics.items[i]
            }
            //Top up the buffer with the first months of the next year
            val oldYearPart =
                statisticConstants.yearIndices - (statisticConstants.shiftedYearIndices - iterating)
            for (i in 0..oldYearPart) {
                val index = statisticConstants.shiftedYearIndices - iterating + i
                statisticConstants.buffer[index] = computedNextYear.items[i]
            }
            // The buffer is reused across calls, but every slot has just been overwritten, so
            // filterNotNull drops nothing. Offset 0 because the list now starts at currentMonth.
            return YearStatistics(statisticConstants.buffer.filterNotNull(), 0)
        } else {
            return yearStatistics
        }
    }

    /** Bounds and reusable buffer for shifting the year statistics. */
    private class StatisticConstantsBuffer {
        val yearIndices = 11
        val shiftedYearIndices = 12
        val buffer = arrayOfNulls<StatPair>(shiftedYearIndices)
        /**
         * Evaluated once on first lazy access and fixed for the repository's lifetime.
         */
        val nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1
    }

    /**
     * Lazy, so the buffer is only created when it is needed.
     */
    private val statisticConstants by lazy {
        StatisticConstantsBuffer()
    }

    private suspend fun getStatisticsForYear(
        currentMonth: Int,
        year: Int
    ): YearStatistics {
        val appsPerMonth = IntArray(12)
        val cal = Calendar.getInstance()
        appointmentDao.getAppointmentsYearPage(year.toString()).forEach {
            // Throws if startDate cannot be parsed. Calendar.MONTH is zero-based, so it indexes
            // the array directly.
            cal.time = BlaulichtDate.getUtcDate(it.startDate)!!
            appsPerMonth[cal[Calendar.MONTH]] += 1
        }
        val months = applicationContext.resources.getStringArray(R.array.months)
        return YearStatistics(
            appsPerMonth.asList()
                .zip(months) { numberOfAppointments, month ->
                    StatPair(
                        month.substring(
                            0,
                            3
                        ),
                        numberOfAppointments
                    )
                },
            currentMonth - 1
        )
    }

    suspend fun hasAppointments() = appointmentDao.hasAppointments()

    suspend fun refreshAppointments(): RepositoryResult = try {
        Timber.d("Loading appointments.")
        val result = apiMethods.getAppointmentsSuspending()
        if (result.isSuccessful && null != result.body()) {
            appointmentDao.insert(result.body()!!.mapNotNull { it.toAppModel() })
            Success
        } else
            NetworkError
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation propagates instead of being reported as NetworkError.
        if (e is CancellationException)
            throw e
        NetworkError
    }
}

/*
 * Holds the recurring period being edited in a picker dialog as a single observable cron value,
 * which starts as weekly on Monday from 08:00 to 18:00, and saves it through the availability
 * repository. Each setter builds a changed copy of the current value and publishes it only when
 * something differs, so repeated identical input does not notify observers. Switching between
 * daily and weekly keeps the time span, and a switch to weekly resets the day to Monday.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import java.time.DayOfWeek
import java.time.LocalTime
import javax.inject.Inject
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.CronValue
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository

@HiltViewModel
class RecurringPeriodPickerDialogViewModel @Inject constructor(
    private val availabilityRepository: AvailabilityRepository
) : ViewModel() {

    private val _period = MutableLiveData<CronValue>(
        CronValue.Weekly(DayOfWeek.MONDAY, CronValue.Timespan.parse("08:00-18:00"))
    )
    /**
     * Exposed read-only; the setters in this class are the only writers.
     */
    val period = _period as LiveData<CronValue>

    /** Set once the stored period of an edited one has been applied, so a recreated dialog keeps the changes. */
    var isStoredPeriodSet = false

    fun setPeriod(period: CronValue) {
        if (period != _period.value)
            _period.value = period
    }

    fun setIsWeekly(isWeekly: Boolean) {
        // The non-null assertion relies on _period being created with a value and only ever being
        // set to non-null values in this class.
        _period.value!!.let { oldValue ->
            val isOldValueWeekly = oldValue is CronValue.Weekly

            if (isWeekly != isOldValueWeekly) {
                _period.value = if (isWeekly) {
                    CronValue.Weekly(DayOfWeek.MONDAY, oldValue.timespan)
                } else {
                    CronValue.Daily(oldValue.timespan)
                }
            }
        }
    }

    fun setWeekday(weekday: DayOfWeek) {
        _period.value!!.let { oldValue ->
            if (oldValue is CronValue.Weekly) {
                // only set this value if cron is weekly
                if (weekday != oldValue.weekday)
                    _period.value = oldValue.copy(weekday = weekday)
            }
            // value is ignored if cron is daily
        }
    }

    fun setStart(time: LocalTime) {
        _period.value!!.let { oldValue ->
            if (time != oldValue.timespan.from)
                // Daily and Weekly each need their own copy call, so the new span is built per
                // branch; the end time is left as it is, even when it is now earlier than the
                // start.
                _period.value = when (oldValue) {
                    is CronValue.Daily ->
                        oldValue.copy(timespan = oldValue.timespan.copy(from = time))
                    is CronValue.Weekly ->
                        oldValue.copy(timespan = oldValue.timespan.copy(from = time))
                }
        }
    }

    fun setEnd(time: LocalTime) {
        _period.value!!.let { oldValue ->
            if (time != oldValue.timespan.to)
                _period.value = when (oldValue) {
                    is CronValue.Daily ->
                        oldValue.copy(timespan = oldValue.timespan.copy(to = time))
                    is CronValue.Weekly ->
                        oldValue.copy(timespan = oldValue.timespan.copy(to = time))
                }
        }
    }

    /**
     * A null oldPeriod adds a new period, otherwise the old one is replaced. The returned
     * Completable does nothing until the caller subscribes.
     */
    fun savePeriod(customerId: String, oldPeriod: AvailabilityRecurringPeriodEntity?): Completable {
        // The cron value is read at call time, so setter calls made after this return do not
        // change what the returned Completable saves.
        _period.value!!.asRecurringPeriod().let {
            return if (oldPeriod == null) {
                availabilityRepository.addPeriod(customerId, period = it)
            } else {
                availabilityRepository.editPeriod(customerId, oldPeriod = oldPeriod, newPeriod = it)
            }
        }
    }

}

/*
 * Chains a Material date picker into a 24-hour Material time picker and passes the combined
 * LocalDateTime to a callback. The with* and then() calls set the titles, the initial value and
 * the callback, and must come before show(). show() opens the date picker, and confirming it
 * stores the picked day and opens the time picker. Confirming the time picker applies hour and
 * minute with seconds and nanos zeroed.
 */
package net.ut11.ccmp.blaulicht.base.dialogs

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date

class DateTimePicker(private val fragmentManager: FragmentManager) {

    var datePickerTitle: CharSequence? = null
    var timePickerTitle: CharSequence? = null
    var initialValue: LocalDateTime? = null
    var callback: ((LocalDateTime) -> Unit)? = null

    fun withDatePickerTitle(value: CharSequence) = this.also {
        it.datePickerTitle = value
    }

    fun withTimePickerTitle(value: CharSequence) = this.also {
        it.timePickerTitle = value
    }

    fun withInitialValue(initialValue: LocalDateTime?) = this.also {
        it.initialValue = initialValue
    }

    fun then(callback: (LocalDateTime) -> Unit) = this.also {
        it.callback = callback
    }

    fun show() {
        // The fallback only keeps result non-null, because the time picker is shown only after
        // onDateSelected has overwritten result.
        var result = initialValue ?: LocalDateTime.now()
        val timePicker = MaterialTimePicker.Builder()
            .setTitleText(timePickerTitle)
            .setHour(initialValue?.hour ?: 0)
            .setMinute(initialValue?.minute ?: 0)
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .build().apply {
                this.addOnPositiveButtonClickListener {
                    // With no callback set, confirming the time does nothing.
                    callback?.let { cb ->
                        val time = result.withHour(this.hour).withMinute(this.minute).withSecond(0).withNano(0)
                        cb(time)
                    }
                }
            }

        // Opens the calendar at UTC midnight on the 1st of the initial or current month, so an
        // initial value on the 17th opens on the 1st of that month.
        val constraints = CalendarConstraints.Builder()
            .setOpenAt((initialValue ?: LocalDateTime.now()).toLocalDate().withDayOfMonth(1)
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
            .build()
        // Replaces result's date with the picked day, read in UTC as the picker reports it. Its time part is
        // replaced later by the clock.
        val onDateSelected = { i: Long ->
            result = Date(i).toInstant()
                .atZone(ZoneOffset.UTC)
                .toLocalDateTime()
            timePicker.show(fragmentManager, "t-picker+${this::class}")
        }
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(datePickerTitle)
            .setCalendarConstraints(constraints)
            .build().apply {
                this.addOnPositiveButtonClickListener { onDateSelected(it) }
            }
        // Putting the class in each tag gives the date and time pickers distinct fragment tags.
        datePicker.show(fragmentManager, "d-picker+${this::class}")
    }
}

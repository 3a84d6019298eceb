/*
 * Chains two date-and-time pickers, first for the start and then, from the start's callback, for
 * the end, and hands the resulting range to the caller as a fixed period entity. When an old
 * entity is given, both pickers start from its instants converted to the device's time zone. The
 * callback runs only after both picks have been made.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import java.time.LocalDateTime
import java.time.ZoneId
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.dialogs.DateTimePicker
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityFixedPeriodEntity
import timber.log.Timber

/**
 * Shows a date & time range picker dialog to allow the user to select a "simple" availability
 * period.
 */
object FixedPeriodPickerDialog {

    fun show(
        context: Context,
        fragmentManager: FragmentManager,
        callback: (AvailabilityFixedPeriodEntity) -> Unit,
        oldValue: AvailabilityFixedPeriodEntity? = null
    ) {
        DateTimePicker(fragmentManager)
            .withDatePickerTitle(context.getString(R.string.period_start_date))
            .withTimePickerTitle(context.getString(R.string.period_start_time))
            .withInitialValue(
                oldValue?.from?.atZone(ZoneId.systemDefault())?.toLocalDateTime()
            )
            .then { start ->
                DateTimePicker(fragmentManager)
                    .withDatePickerTitle(context.getString(R.string.period_end_date))
                    .withTimePickerTitle(context.getString(R.string.period_end_time))
                    .withInitialValue(
                        oldValue?.to?.atZone(ZoneId.systemDefault())?.toLocalDateTime()
                    )
                    .then { end ->
                        var selectedEndDateTime = end
                        // An end before the start is moved onto the start's day, keeping its time,
                        // and if it is still earlier it moves one more day; for example, a start
                        // of 22:00 on the 5th with an end of 06:00 on the 3rd becomes 06:00 on the
                        // 5th, which is still earlier, so the end is 06:00 on the 6th. An end on
                        // or after the start is kept as picked.
                        if (selectedEndDateTime.isBefore(start)) {
                            // try same day first
                            selectedEndDateTime = selectedEndDateTime.with(start.toLocalDate())
                            if (selectedEndDateTime.isBefore(start)) {
                                // try next day
                                selectedEndDateTime = selectedEndDateTime.plusDays(1)
                            }
                        }

                        Timber.v("picked range: $start - $selectedEndDateTime")
                        callback(
                            AvailabilityFixedPeriodEntity(
                                from = start.asInstant(),
                                to = selectedEndDateTime.asInstant()
                            )
                        )
                    }
                    .show()
            }
            .show()
    }

    /**
     * Reads a picked wall-clock time in the device's default zone.
     */
    private fun LocalDateTime.asInstant() = atZone(ZoneId.systemDefault()).toInstant()

}

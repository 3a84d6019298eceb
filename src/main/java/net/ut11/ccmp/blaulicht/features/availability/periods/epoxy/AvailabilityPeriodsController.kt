/*
 * Builds the availability schedule list from one availability entity, in a recurring section and
 * then a one-time section, each with a header and its periods sorted, or a none row when empty;
 * only the recurring section gets a footer. Tapping a period opens a bottom sheet to edit or
 * delete it. availability must be assigned before any build, as buildModels reads it directly.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.epoxy

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.AsyncEpoxyController
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.extensionfunctions.format
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.EditDeletePeriodBottomSheetDialog
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository

class AvailabilityPeriodsController(
    private val fragment: Fragment,
    private val availabilityRepository: AvailabilityRepository
) : AsyncEpoxyController() {

    lateinit var availability: AvailabilityEntity


    override fun buildModels() {
        availabilityHeader {
            id("recurring header")
            textId(R.string.availability_schedule_header_recurring_absences)
        }

        @StringRes
        val noAbsent = R.string.availability_schedule_none

        if(availability.recurringPeriods.isEmpty()) {
            availabilityPeriod {
                id("recurring empty")
                textId(noAbsent)
            }
        }

        availability.recurringPeriods.sortedBy { it.parsedPeriod }.forEach { item ->
            availabilityPeriod {
                // Ids come from the period value, so a row keeps its identity across rebuilds even
                // when the sort order changes.
                id(item.period)
                // Text and click handler are set only while the fragment has a context; without
                // one the row is added blank and not clickable.
                this@AvailabilityPeriodsController.fragment.context?.let {
                    text(item.format(it))
                    onClick { this@AvailabilityPeriodsController.showEditDeleteDialog(item) }
                }
            }
        }

        availabilityFooter {
            id("recurring footer")
            textId(R.string.availability_schedule_recurring_hint)
        }

        availabilityHeader {
            id("one time header")
            textId(R.string.availability_schedule_header_one_time_absences)
        }

        availability.fixedPeriods.sortedBy { it.from }.forEachIndexed { index, item ->
            availabilityPeriod {
                // One-time rows are keyed by position after sorting by from, so adding an earlier
                // period shifts the ids of all later rows.
                id("fixed $index")
                this@AvailabilityPeriodsController.fragment.context?.let {
                    text(item.format(it))
                    onClick { this@AvailabilityPeriodsController.showEditDeleteDialog(item) }
                }
            }
        }

        if(availability.fixedPeriods.isEmpty()) {
            availabilityPeriod {
                id("fixed empty")
                textId(noAbsent)
            }
        }
    }

    private fun showEditDeleteDialog(period: Any) {
        // Returns without showing anything when the fragment is detached or has no context, since
        // the dialog needs both the context and the parent fragment manager.
        if (!fragment.isAdded) return
        val context = fragment.context ?: return
        EditDeletePeriodBottomSheetDialog(context, fragment.parentFragmentManager, availability.customerNumber, period, availabilityRepository).show()
    }
}

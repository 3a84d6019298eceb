/*
 * Builds the customer selection list: one hint text at the top, then one row per availability
 * entity in list order. Assigning a new list schedules a rebuild. Row clicks and badge-button
 * presses pass the row's customer number to the view contract, which handles selection and status
 * changes.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy

import com.airbnb.epoxy.EpoxyController
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.extensionfunctions.calculateAvailability
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionViewContract

class AvailabilityCustomerSelectionController(
    private val view: AvailabilityCustomerSelectionViewContract,
) : EpoxyController() {
    /**
     * Each assignment stores the list and calls requestModelBuild, which makes Epoxy run
     * buildModels again.
     */
    var availabilities: List<AvailabilityEntity> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        plainText {
            // Fixed id keeps the hint as the same model across rebuilds.
            id("customerselection hint")
            textRes(R.string.availability_customerselection_hint)
        }

        availabilities.forEach { availabilty ->
            availabilityCustomer {
                // The customer number is the model id, so Epoxy can diff rows across rebuilds and
                // expects each number once per build.
                id(availabilty.customerNumber)
                availabilty(availabilty)
                // The badge shows the first element of the calculated pair, not the entity's
                // stored status.
                availabilityStatus(availabilty.calculateAvailability().first)
                onClick { this@AvailabilityCustomerSelectionController.view.selectCustomer(availabilty.customerNumber) }
                onAvailabilityChange { status -> this@AvailabilityCustomerSelectionController.view.setAvailabilityStatus(availabilty.customerNumber, status) }
            }
        }
    }
}

/*
 * Callbacks the list uses to open a customer or change their availability status.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection

import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

interface AvailabilityCustomerSelectionViewContract {
    fun selectCustomer(customerId: String)
    fun setAvailabilityStatus(customerId: String, availabilityStatus: AvailabilityStatus)
}

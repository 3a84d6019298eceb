/*
 * Holds one widget row: customer, shown status, mode label string resource, and whether the mode
 * is automatic.
 */
package net.ut11.ccmp.blaulicht.features.widget

import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

data class AvailabilityWidgetData(
    val customerId: String,
    val customerName: String,
    val availabilityStatus: AvailabilityStatus,
    val automaticOrManuelActive: Int,
    val isAutomatic: Boolean,
)

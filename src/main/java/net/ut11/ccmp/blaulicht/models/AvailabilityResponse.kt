/*
 * Bundles customer name and number, status, recurring and fixed periods, and advanced settings
 * into one availability result.
 */
package net.ut11.ccmp.blaulicht.models

data class AvailabilityResponse(
    val customerName: String,
    val customerNumber: String,
    val status: AvailabilityStatus,
    val recurringPeriods: List<AvailabilityRecurringPeriod>,
    val fixedPeriods: List<AvailabilityFixedPeriod>,
    val advancedSettings: AvailabilityAdvancedSettings,
)

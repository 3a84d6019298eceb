/*
 * Request body pairing recurring and fixed availability periods for one update.
 */
package net.ut11.ccmp.blaulicht.models

data class UpdateAvailabilityPeriodsRequest(
        val recurringPeriods: List<AvailabilityRecurringPeriod>,
        val fixedPeriods: List<AvailabilityFixedPeriod>

)

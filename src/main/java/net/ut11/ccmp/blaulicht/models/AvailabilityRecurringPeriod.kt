/*
 * Pairs a period kept as a String with a type, EXCLUSIVE by default.
 */
package net.ut11.ccmp.blaulicht.models

data class AvailabilityRecurringPeriod(
    val period: String,
    val type: AvailabilityPeriodType = AvailabilityPeriodType.EXCLUSIVE,
)

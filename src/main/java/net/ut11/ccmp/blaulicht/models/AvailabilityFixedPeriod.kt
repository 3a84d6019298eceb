/*
 * Holds a span between two instants, EXCLUSIVE unless a type is given.
 */
package net.ut11.ccmp.blaulicht.models

import java.time.Instant

data class AvailabilityFixedPeriod(
    val from: Instant,
    val to: Instant,
    val type: AvailabilityPeriodType = AvailabilityPeriodType.EXCLUSIVE,
)

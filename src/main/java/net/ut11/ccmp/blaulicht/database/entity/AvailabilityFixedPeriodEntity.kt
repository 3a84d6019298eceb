/*
 * A fixed availability window between two instants, exclusive unless another type is given.
 */
package net.ut11.ccmp.blaulicht.database.entity

import java.time.Instant

import net.ut11.ccmp.blaulicht.models.AvailabilityPeriodType

data class AvailabilityFixedPeriodEntity(
    val from: Instant,
    val to: Instant,
    val type: AvailabilityPeriodType = AvailabilityPeriodType.EXCLUSIVE
)
{
    /**
     * Half-open range: an instant equal to from matches, but one equal to to does not.
     */
    fun contains(date: Instant): Boolean {
        return from <= date && date < to;
    }
}

/*
 * Exposes an object's recurring and fixed availability period lists.
 */
package net.ut11.ccmp.blaulicht.database.entity

interface HasSchedule {
    val recurringPeriods: List<AvailabilityRecurringPeriodEntity>
    val fixedPeriods: List<AvailabilityFixedPeriodEntity>
}

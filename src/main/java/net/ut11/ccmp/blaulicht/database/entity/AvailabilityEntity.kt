package net.ut11.ccmp.blaulicht.database.entity

import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

/**
 * Both period lists override HasSchedule members, so code written against HasSchedule accepts this
 * entity.
 */
data class AvailabilityEntity(
    val customerName: String,
    val customerNumber: String,
    val status: AvailabilityStatus,

    override val recurringPeriods: List<AvailabilityRecurringPeriodEntity>,
    override val fixedPeriods: List<AvailabilityFixedPeriodEntity>,

    val advancedSettings: AvailabilityAdvancedSettingsEntity
) : HasSchedule

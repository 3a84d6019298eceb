/*
 * Room row keyed by customer number. It holds a customer's name, availability status, recurring
 * and fixed periods, and advanced settings. The two period lists are the overrides that satisfy
 * HasSchedule.
 */
package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

@Entity(tableName = AvailabilityEntity.NAME)
data class AvailabilityEntity(
    val customerName: String,
    @PrimaryKey
    val customerNumber: String,
    val status: AvailabilityStatus,

    override val recurringPeriods: List<AvailabilityRecurringPeriodEntity>,
    override val fixedPeriods: List<AvailabilityFixedPeriodEntity>,

    @Embedded(prefix = "advanced_")
    val advancedSettings: AvailabilityAdvancedSettingsEntity
) : HasSchedule {
    companion object {
        const val NAME = "blaulichtAvailability"
    }
}

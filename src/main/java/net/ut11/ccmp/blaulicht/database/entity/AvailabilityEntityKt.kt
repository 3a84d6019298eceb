/*
 * Converts availability responses into the entity types and back, and decides whether a stored
 * availability has any schedule. asEntity copies the customer fields and status, maps each
 * recurring and fixed period into its entity class, and rebuilds the advanced settings field by
 * field. The asDto functions go the other way for settings and single periods, and the collection
 * helpers apply them to each element in order. isScheduleEnabled reads only the entity form, so
 * responses must pass through asEntity first.
 */
package net.ut11.ccmp.blaulicht.database.entity

import net.ut11.ccmp.blaulicht.models.AvailabilityAdvancedSettings
import net.ut11.ccmp.blaulicht.models.AvailabilityFixedPeriod
import net.ut11.ccmp.blaulicht.models.AvailabilityRecurringPeriod
import net.ut11.ccmp.blaulicht.models.AvailabilityResponse
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

/**
 * Each period keeps its own type, so inclusive or exclusive periods stay as received; empty period
 * lists give empty entity lists.
 */
fun AvailabilityResponse.asEntity(): AvailabilityEntity {
    return AvailabilityEntity(
        customerName = customerName,
        customerNumber = customerNumber,
        status = status,
        recurringPeriods = recurringPeriods.map { dto -> AvailabilityRecurringPeriodEntity(dto.period, dto.type) },
        fixedPeriods = fixedPeriods.map { dto -> AvailabilityFixedPeriodEntity(dto.from, dto.to, dto.type) },
        advancedSettings = advancedSettings.let { dto -> AvailabilityAdvancedSettingsEntity(
            automaticYesAnswerEnabled = dto.automaticYesAnswerEnabled,
            automaticConditionalAnswerEnabled = dto.automaticConditionalAnswerEnabled,
            automaticConditionalAnswer = dto.automaticConditionalAnswer,
            automaticNoAnswerEnabled = dto.automaticNoAnswerEnabled,
            alertOnNotAvailable = dto.alertOnNotAvailable,
            displayPopupOnNotAvailable = dto.displayPopupOnNotAvailable
        )},
    )
}

inline fun Collection<AvailabilityResponse>.asEntities(): List<AvailabilityEntity> {
    return map { it.asEntity() }
}

fun AvailabilityAdvancedSettingsEntity.asDto(): AvailabilityAdvancedSettings {
    return AvailabilityAdvancedSettings(
        automaticYesAnswerEnabled = automaticYesAnswerEnabled,
        automaticConditionalAnswerEnabled = automaticConditionalAnswerEnabled,
        automaticConditionalAnswer = automaticConditionalAnswer,
        automaticNoAnswerEnabled = automaticNoAnswerEnabled,
        alertOnNotAvailable = alertOnNotAvailable,
        displayPopupOnNotAvailable = displayPopupOnNotAvailable
    )
}

fun AvailabilityFixedPeriodEntity.asDto(): AvailabilityFixedPeriod {
    return AvailabilityFixedPeriod(from, to, type)
}

fun Collection<AvailabilityFixedPeriodEntity>.asDtos(): List<AvailabilityFixedPeriod> {
    return map { it.asDto() }    
}

fun AvailabilityRecurringPeriodEntity.asDto(): AvailabilityRecurringPeriod {
    return AvailabilityRecurringPeriod(period, type)
}

/**
 * Maps each recurring period entity to its model through asDto, keeping list order.
 */
fun Collection<AvailabilityRecurringPeriodEntity>.asDtosAvailabilityRecurringPeriodEntity(): List<AvailabilityRecurringPeriod> {
    return map { it.asDto() }    
}

/**
 * True if any one of the three checks holds. For example, a status other than CALCULATED with no
 * fixed and no recurring periods gives false, and adding one fixed period makes it true.
 */
fun AvailabilityEntity.isScheduleEnabled(): Boolean {
    return status == AvailabilityStatus.CALCULATED ||
        fixedPeriods.isNotEmpty() ||
        recurringPeriods.isNotEmpty()
}

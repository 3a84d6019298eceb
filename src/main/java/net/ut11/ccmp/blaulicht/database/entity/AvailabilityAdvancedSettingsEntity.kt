/*
 * Holds the flags for automatic answers and alerts. AvailabilityEntity embeds it with an
 * "advanced_" column prefix.
 */
package net.ut11.ccmp.blaulicht.database.entity

data class AvailabilityAdvancedSettingsEntity(
    val automaticYesAnswerEnabled: Boolean,
    val automaticConditionalAnswerEnabled: Boolean,
    val automaticConditionalAnswer: String?,
    val automaticNoAnswerEnabled: Boolean,
    val alertOnNotAvailable: Boolean,
    val displayPopupOnNotAvailable: Boolean
)

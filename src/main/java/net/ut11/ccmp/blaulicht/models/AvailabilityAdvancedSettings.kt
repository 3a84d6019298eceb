/*
 * Holds on/off switches for automatic yes, conditional and no answers, plus optional conditional
 * answer text; displayPopupOnNotAvailable defaults to true.
 */
package net.ut11.ccmp.blaulicht.models

data class AvailabilityAdvancedSettings(
    val automaticYesAnswerEnabled: Boolean,
    val automaticConditionalAnswerEnabled: Boolean,
    val automaticConditionalAnswer: String?,
    val automaticNoAnswerEnabled: Boolean,
    val alertOnNotAvailable: Boolean,
    val displayPopupOnNotAvailable: Boolean = true,
)

/*
 * Holds an availability status together with the instant it starts.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import java.time.Instant

import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

data class NextAvailabilityStatus(
    val startDate: Instant,
    val status: AvailabilityStatus
)

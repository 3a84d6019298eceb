/*
 * Wrapper holding the availability entries of one response.
 */
package net.ut11.ccmp.blaulicht.models

data class AvailabilitiesResponse(
        val availabilities: List<AvailabilityResponse>
)

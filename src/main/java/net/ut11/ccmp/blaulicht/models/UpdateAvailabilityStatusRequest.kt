/*
 * Request body wrapping the single availability status to set.
 */
package net.ut11.ccmp.blaulicht.models

data class UpdateAvailabilityStatusRequest(val status: AvailabilityStatus)

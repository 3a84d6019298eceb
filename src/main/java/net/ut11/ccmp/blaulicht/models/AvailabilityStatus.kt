/*
 * Maps three statuses to Android string resources for display; CALCULATED holds 0, which is never
 * a valid resource id.
 */
package net.ut11.ccmp.blaulicht.models

import net.ut11.ccmp.blaulicht.R

enum class AvailabilityStatus(val stringId: Int) {
    AVAILABLE(R.string.availability_state_available),
    CONDITIONALLY_AVAILABLE(R.string.availability_state_conditional),
    UNAVAILABLE(R.string.availability_state_not_available),
    CALCULATED(0)
}

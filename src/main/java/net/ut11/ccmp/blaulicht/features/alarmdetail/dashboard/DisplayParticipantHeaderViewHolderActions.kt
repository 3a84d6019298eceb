/*
 * Receives the id of the header whose expand button was tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

interface DisplayParticipantHeaderViewHolderActions {
    fun onExpansionClicked(id: Long)
}

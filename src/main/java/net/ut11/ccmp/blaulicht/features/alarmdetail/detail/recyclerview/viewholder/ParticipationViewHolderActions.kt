/*
 * Callback the participation row calls when its function container is tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

interface ParticipationViewHolderActions {
    fun onDashboardClick()
}

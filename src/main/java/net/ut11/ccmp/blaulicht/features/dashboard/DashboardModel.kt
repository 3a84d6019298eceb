/*
 * Immutable value pairing an alarm with the dashboard's filter state.
 */
package net.ut11.ccmp.blaulicht.features.dashboard

import net.ut11.ccmp.blaulicht.models.Alarm

data class DashboardModel(
        val filterFunctions: Set<String>,
        val showAll: Boolean,
        val alarm: Alarm
)

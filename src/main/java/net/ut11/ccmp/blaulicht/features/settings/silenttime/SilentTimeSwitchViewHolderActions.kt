/*
 * Callbacks a switch row raises when tapped or toggled, one per item type.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

interface SilentTimeSwitchViewHolderActions {
    fun onClick(data: TimeSpan)
    fun onClick(data: WeeklyTime)
    fun onCheckChanged(data: TimeSpan)
    fun onCheckChanged(data: WeeklyTime)
}

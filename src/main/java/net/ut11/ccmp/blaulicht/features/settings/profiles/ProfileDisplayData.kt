/*
 * Read-only values a profile list row needs to display one profile.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles

data class ProfileDisplayData(
    val id: Long,
    val uid: String?,
    val name: String?,
    val fwAndGroups: String,
)

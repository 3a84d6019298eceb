/*
 * Holds one display row for group selection: a title row or a group that can be checked.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups

data class GroupSelectionDisplayData(
    val id: Long,
    val text: String,
    val customerNumber: String,
    val groupCode: String?,
    val isTitle: Boolean,
    val isChecked: Boolean = false,
    val isTakenByOtherProfile: Boolean = false
)

/*
 * Callback through which a group row reports a click with its id.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups

interface GroupSelectionProfileViewHolderActions {
    fun onClick(id: Long)

}

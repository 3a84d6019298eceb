/*
 * Receives the current granted state from a permission helper fragment.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers

fun interface PermissionCallback {

    fun updatePermissionSetting(hasPermission: Boolean)

}

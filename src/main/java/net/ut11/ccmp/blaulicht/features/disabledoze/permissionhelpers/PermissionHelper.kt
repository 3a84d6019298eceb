/*
 * Contract shared by the helpers: register callback, request, query permission.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers

interface PermissionHelper {

    fun setCallback(callback: PermissionCallback?)

    fun requestPermission()

    fun hasPermission(): Boolean

}

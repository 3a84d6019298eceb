/*
 * Callback that reports which profile row was tapped, by uid.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles

interface ProfileViewHolderActions {
    fun onClick(uid: String?)
}

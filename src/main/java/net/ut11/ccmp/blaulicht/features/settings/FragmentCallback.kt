/*
 * Declares four navigation hooks for a settings screen's host; onShowMutePeriod defaults its
 * arguments to null.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.os.Bundle

interface FragmentCallback {
    fun setDefaultHomeNavigation()
    fun onShowNotificationProfile(args: Bundle)
    fun onShowMutePeriod(args: Bundle? = null)
    fun onShowProfileSettingsClicked()
}

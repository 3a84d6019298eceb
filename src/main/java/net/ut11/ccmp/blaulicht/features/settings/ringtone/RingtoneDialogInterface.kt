/*
 * Declares what a ringtone dialog's host must provide: a hide callback, the preference data store,
 * and the mode and general preferences.
 */
package net.ut11.ccmp.blaulicht.features.settings.ringtone

import androidx.preference.PreferenceDataStore
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences

interface RingtoneDialogInterface {

    fun onRingtoneDialogHiding()
    fun getRingtoneDataStore(): PreferenceDataStore
    fun getBlaulichtModeAndGeneralPreferences(): BlaulichtModeAndGeneralPreferences

}

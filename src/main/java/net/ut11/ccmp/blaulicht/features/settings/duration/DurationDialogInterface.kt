/*
 * The host fragment supplies the duration store and learns when the dialog hides.
 */
package net.ut11.ccmp.blaulicht.features.settings.duration

import androidx.preference.PreferenceDataStore

interface DurationDialogInterface {
    fun getDurationDataStore(): PreferenceDataStore
    fun onDurationDialogHiding()
}

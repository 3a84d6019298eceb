package net.ut11.ccmp.blaulicht.features.migration

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber

/**
 * Migrates preferences which were stored as [String] to int.
 */
class StringToIntMigrator(context: Context) : SettingMigrator(context) {
    override fun runMigration() {
        preferences
            .stringToInt("alert_duration")
            .stringToInt("pre_voice_alert_duration")
    }

    /**
     * Converts the string preference [pref] to an int.
     * Does nothing if the preference does not exist or already is an int.
     */
    private fun SharedPreferences.stringToInt(pref: String): SharedPreferences {
        try {
            val stringValue = getString(pref, null) ?: return this
            try {
                edit().putInt(pref, stringValue.toInt()).apply()
            } catch (e: NumberFormatException) {
                // Remove invalid value
                edit().remove(pref).apply()
                Timber.d("invalid format for preference $pref: $stringValue. preference removed.")
            }
        } catch (e: ClassCastException) {
            Timber.d("preference $pref: not migrated from string to integer, because it already is integer")
        }
        return this
    }
}

package net.ut11.ccmp.blaulicht.features.migration

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import timber.log.Timber

/**
 * Base class to implement migrators.
 */
abstract class SettingMigrator(context: Context, vararg preferenceKeys: String) {

    private val preferenceKeys = preferenceKeys
    protected val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Run the migration.
     * It assumes, that the migration was not performed before if one of the old preference keys still exists.
     * If migration was run, then all old preference keys are removed.
     */
    fun migrate() {
        if (shouldRunMigration()) {
            runMigration()
            removeOldPreferences()
        } else {
            Timber.d("Migration skipped")
        }
    }

    /**
     * @return whether the function runMigration should be executed.
     */
    private fun shouldRunMigration(): Boolean {
        if (preferenceKeys.isEmpty()) {
            return true
        }

        for (key in preferenceKeys) {
            if (preferences.contains(key)) return true
        }
        return false
    }

    /**
     * Implement this to migrate the settings.
     */
    protected abstract fun runMigration()

    private fun removeOldPreferences() {
        val editor = preferences.edit()

        for (key in preferenceKeys) {
            editor.remove(key)
        }
        editor.apply()
    }
}

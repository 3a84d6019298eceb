/*
 * After the app package is replaced, compares a version number kept in its own preferences file
 * with LATEST_VERSION and runs the needed setting migrators once. The context is stored in a field
 * before runMigrations, which reads it, and the new version is written only after every migrator
 * has returned.
 */
package net.ut11.ccmp.blaulicht.features.migration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * Runs the setting migrations after the app package was replaced.
 */
class AppUpdateReceiver : BroadcastReceiver() {

    companion object {
        // update whenever a new migration is performed
        private const val LATEST_VERSION = 1
        private const val UNKNOWN = 0 // used as a default value
        private const val NEW_SETTINGS = 1
        private const val PREFERENCES_MIGRATION = "pref_migration"
        private const val PREF_CURRENT_VERSION = "current_version"
    }

    private lateinit var context: Context

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("Migration: MY_PACKAGE_REPLACED receiver")
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        this.context = context

        // Run migration only if we had been upgraded
        val preference = context.getSharedPreferences(PREFERENCES_MIGRATION, Context.MODE_PRIVATE)
        val currentVersion = preference.getInt(PREF_CURRENT_VERSION, UNKNOWN)
        // On the first update the stored value is missing, so 0 < 1 and the migrators run; later
        // updates read 1 and skip them.
        if (currentVersion < LATEST_VERSION) {
            runMigrations(currentVersion)
            // Because this write follows the migrations, an exception in a migrator leaves the old
            // version stored, and the migrators are tried again on the next update.
            preference.edit().putInt(PREF_CURRENT_VERSION, LATEST_VERSION).apply()
        } else {
            Timber.d("Migration: No migration needed.")
        }
    }

    private fun runMigrations(fromVersion: Int) {
        Timber.i("Migration: Updating from $fromVersion")

        // SilentTimesMigrator and AlwaysLoudSettingMigrator also check their own old keys before
        // changing anything, while StringToIntMigrator has no keys and therefore always runs.
        if (fromVersion < NEW_SETTINGS) {
            SilentTimesMigrator(context).migrate()
            StringToIntMigrator(context).migrate()
            AlwaysLoudSettingMigrator(context).migrate()
        }
    }
}

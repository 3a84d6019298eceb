package net.ut11.ccmp.blaulicht

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

import timber.log.Timber

/*
#adb shell "bmgr enable true"
#adb shell "bmgr backupnow net.ut11.ccmp.blaulicht"
#adb shell "bmgr run"
#adb shell "bmgr restore net.ut11.ccmp.blaulicht"
 */
class BlaulichtBackUpAgent : BackupAgentHelper() {
    /**
     * This is the default SharedPreferences file name. It is lazy because applicationContext is
     * not yet set when the agent is constructed.
     */
    private val preferenceName by lazy { applicationContext.packageName + "_preferences" }

    override fun onCreate() {
        super.onCreate()
        Timber.d(
            "Starting to back up user data for $preferenceName with application id ${this.applicationInfo.className}."
        )
        val preferenceHelper =
            SharedPreferencesBackupHelper(applicationContext, preferenceName)
        // "prefs" is the key for this data in the backup set, so renaming it would stop earlier
        // backups from restoring.
        addHelper("prefs", preferenceHelper)
    }

    override fun onRestoreFinished() {
        super.onRestoreFinished()
        Timber.d(
            "Finished restoring user data for $preferenceName with application id ${this.applicationInfo.className}."
        )
    }
}

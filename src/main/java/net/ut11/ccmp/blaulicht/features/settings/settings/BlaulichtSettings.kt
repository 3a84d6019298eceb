/*
 * Keeps the current Settings in memory on top of SettingPreferences. They are loaded once at
 * construction, and each assignment to settings writes every stored field back and stamps the
 * time. isRecent then reports whether that write happened within the last five minutes.
 */
package net.ut11.ccmp.blaulicht.features.settings.settings

import net.ut11.ccmp.blaulicht.models.Settings

class BlaulichtSettings(val preferences: SettingPreferences) {

    /**
     * Zero until a save happens, so settings that were only loaded at startup never count as
     * recent.
     */
    private var lastUpdated = 0L

    var settings: Settings = loadSettings()
        set(value) {
            field = value
            saveSettings(value)
        }

    val isRecent: Boolean
        get() {
            // Saved at time t, the settings stay recent until t + 300000 ms, excluding that exact
            // instant.
            return System.currentTimeMillis() < (lastUpdated + RECENT_FOR_MS)
        }

    private fun saveSettings(settings: Settings) {
        lastUpdated = System.currentTimeMillis()
        preferences.allowLoudAlarmSettings = settings.allowLoudAlarmSettings
        preferences.canComposeAlarm = settings.canComposeAlarm
        preferences.showOutgoingAlarms = settings.showOutgoingAlarms
        preferences.alarmPhoneNumber = settings.alarmPhonenumber
        preferences.customerData = settings.customerData
        preferences.customerParticipationData = settings.customerParticipationData
    }

    private fun loadSettings(): Settings {
        return Settings(
            allowLoudAlarmSettings = preferences.allowLoudAlarmSettings,
            canComposeAlarm = preferences.canComposeAlarm,
            showOutgoingAlarms = preferences.showOutgoingAlarms,
            alarmPhonenumber = preferences.alarmPhoneNumber,
            customerData = preferences.customerData,
            customerParticipationData = preferences.customerParticipationData,
            // Neither is stored here (the token lives in AppUser), so they stay unset as in EMPTY.
            pushToken = null,
            appVersion = -1
        )
    }

    fun clearAll() {
        settings = Settings.EMPTY
        // Reset after the save, which restamps it, so cleared settings never count as recent.
        lastUpdated = 0L
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300000 ms.
         */
        private const val RECENT_FOR_MS = 5 * 60 * 1000
    }
}

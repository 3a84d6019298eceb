/*
 * Converts the old "always loud" boolean into a notification mode and then refreshes the app
 * widget. Through SettingMigrator it runs only while one of its two old keys is still stored, and
 * both keys are removed afterwards.
 */
package net.ut11.ccmp.blaulicht.features.migration

import android.content.Context
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.widget.NotificationModeChangedReceiver
import timber.log.Timber

/**
 * Migrate. From Preference "Always Loud" to Notification mode
 */
class AlwaysLoudSettingMigrator(private val context: Context) : SettingMigrator(
    context,
    PREFERENCE_ALWAYS_FULL_VOLUME,
    PREFS_WIDGET_ALARM_OFF,
) {

    /**
     * Preferences holding the notification mode
     */
    private val notificationModePreferences = BlaulichtModeAndGeneralPreferences.getDefault()

    override fun runMigration() {
        val preferenceNotActiveBefore = !preferences.getBoolean(
            PREFERENCE_ALWAYS_FULL_VOLUME,
            false,
        )

        // When the old flag is false or missing, the mode becomes CUSTOM; when it was true, the
        // stored mode is left unchanged.
        if (preferenceNotActiveBefore) {
            Timber.i("Migrate always loud to Mode.Custom")
            notificationModePreferences.setNotificationMode(NotificationMode.CUSTOM)
        }

        // The widget is refreshed in both cases.
        refreshWidget()
    }

    private fun refreshWidget() {
        NotificationModeChangedReceiver.refreshAppWidget(context)
    }

    companion object {
        private const val PREFERENCE_ALWAYS_FULL_VOLUME = "sound_if_silent"
        private const val PREFS_WIDGET_ALARM_OFF = "prefs_widget_alarm_off"
    }
}

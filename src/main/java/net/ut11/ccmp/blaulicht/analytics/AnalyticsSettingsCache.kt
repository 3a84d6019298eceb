/*
 * Finds which of a fixed set of user settings changed since they were last reported, by comparing
 * the default preferences with a copy kept in a separate private preferences file. Each instance
 * reads both stores once, lazily on first access, so later edits are not seen by that instance.
 * hasChanges compares the two snapshots, and getChanged returns the differing pairs and writes
 * them into the copy. A fresh instance is therefore needed for each check.
 */
package net.ut11.ccmp.blaulicht.analytics

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences.Companion.DefaultValues

import timber.log.Timber

class AnalyticsSettingsCache(context: Context) {
    /**
     * Holds the last reported values under the same keys as the default preferences.
     */
    private val cache : SharedPreferences = context.applicationContext.getSharedPreferences("analytics_settings_cache", Context.MODE_PRIVATE)
    private val prefs : SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * Computed once per instance; writes made by getChanged do not refresh this snapshot.
     */
    @get:Synchronized
    val cachedSettingsSnapShot: List<Pair<String, Any>> by lazy { getPreferencesList(cache) }
    @get:Synchronized
    val currentSettingsSnapShot: List<Pair<String, Any>> by lazy { getPreferencesList(prefs) }

    /**
     * On the first run the cache yields an empty list, so any stored settings count as a change.
     */
    fun hasChanges(): Boolean = currentSettingsSnapShot.sortedBy { it.first } != cachedSettingsSnapShot.sortedBy { it.first }

    /**
     * Returns a list of the changed preference values
     * Also updates the cache with the changes
     */
    fun getChanged(): List<Pair<String, Any>> {
        // A pair counts as changed when that exact key and value pair is missing from the cache.
        // For example, cached (vibration, true) against current (vibration, false) returns
        // (vibration, false). With an empty cache, all 17 pairs are returned.
        val changedPreferences = currentSettingsSnapShot.filter { !cachedSettingsSnapShot.contains(it) }

        copyToCache(changedPreferences)

        return changedPreferences
    }

    private fun copyToCache(list: List<Pair<String, Any>>) {
        Timber.d("AnalyticsLogging: updating cache with: $list")
        list.forEach {
            // Values of any other type are skipped. Each put uses its own editor and apply, so the
            // writes reach disk asynchronously.
            when(it.second) {
                is Boolean -> cache.edit().putBoolean(it.first, it.second as Boolean).apply()
                is Int -> cache.edit().putInt(it.first, it.second as Int).apply()
                is Float -> cache.edit().putFloat(it.first, it.second as Float).apply()
                is String -> cache.edit().putString(it.first, it.second as String).apply()
                is Long -> cache.edit().putLong(it.first, it.second as Long).apply()
            }
        }
    }


    private fun getPreferencesList(preferences: SharedPreferences): List<Pair<String, Any>> {

        // If ui_mode is absent, so that getInt returns the fallback 9000, or if it holds 9000, the
        // whole store is treated as empty. This holds for the cache until ui_mode is first copied
        // into it.
        if (preferences.getInt("ui_mode", 9000) == 9000) return emptyList()

        val list = mutableListOf<Pair<String, Any>>()

        // Missing keys fall back to their defaults, so an untouched setting reads as its default
        // value on both sides and compares equal.
        list.add(Pair("ui_mode", preferences.getInt("ui_mode", DefaultValues.DEFAULT_UI_MODE.type)))

        list.add(Pair("notification_mode",
            preferences.getInt("notification_mode", DefaultValues.DEFAULT_NOTIFICATION_MODE.value)))

        list.add(Pair("override_system_volume",
            preferences.getBoolean("override_system_volume", false)))
        list.add(Pair("alert_volume",
            preferences.getInt("alert_volume", DefaultValues.DEFAULT_OVERRIDE_VOLUME_PERCENT)))
        list.add(Pair("respect_external_devices",
            preferences.getBoolean("respect_external_devices", true)))

        list.add(Pair("vibration",
            preferences.getBoolean("vibration", true)))
        list.add(Pair("flashlight_enabled",
            preferences.getBoolean("flashlight_enabled", false)))
        list.add(Pair("max_brightness_enabled",
            preferences.getBoolean("max_brightness_enabled", false)))
        list.add(Pair("alert_duration",
            preferences.getInt("alert_duration", DefaultValues.DEFAULT_ALERT_DURATION)))
        list.add(Pair("audio_alert_immediately",
            preferences.getBoolean("audio_alert_immediately", true)))
        list.add(Pair("pre_voice_alert_duration",
            preferences.getInt("pre_voice_alert_duration", DefaultValues.DEFAULT_PREFERENCE_PRE_VOICE_ALERT_DURATION)))

        list.add(Pair("show_popup",
            preferences.getBoolean("show_popup", true)))
        list.add(Pair("show_info_popup",
            preferences.getBoolean("show_info_popup", true)))

        list.add(Pair("info_sound_loud",
            preferences.getBoolean("info_sound_loud", false)))
        list.add(Pair("vibrate_silent_times",
            preferences.getBoolean("vibrate_silent_times", false)))
        list.add(Pair("increase_volume_steadily",
            preferences.getBoolean("increase_volume_steadily", false)))

        list.add(Pair("wants_recommended_permissions",
            preferences.getBoolean("wants_recommended_permissions", true)))

        return list
    }
}

/*
 * Links one SharedPreferences object to both the androidx.preference storage hook and the plain
 * SharedPreferences interface, so settings screens and other code read and write the same keys.
 * The only state is the wrapped object, so any number of wrappers over it see the same data.
 */
package net.ut11.ccmp.blaulicht.features.settings.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceManager

/**
 * Serves the given SharedPreferences both as a PreferenceDataStore and as a SharedPreferences.
 * Every call is handed on to the wrapped preferences; puts are applied at once.
 */
class SharedPreferencesDataStore(private val preferences: SharedPreferences)
    : PreferenceDataStore(), SharedPreferences {

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // An absent key gives defValue; a key stored with another type makes SharedPreferences
        // throw ClassCastException.
        return preferences.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return preferences.getStringSet(key, defValues)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }

    override fun putBoolean(key: String, value: Boolean) {
        // Each put opens its own editor and applies it, so setting several keys costs several
        // applies; group them through edit() instead.
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    override fun putStringSet(key: String, values: MutableSet<String>?) {
        preferences.edit().putStringSet(key, values).apply()
    }

    override fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    override fun putString(key: String, value: String?) {
        // On a SharedPreferences editor a null value removes the key, so a later getString returns
        // the default.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Changes made through this editor bypass the put methods and are only saved once the caller
     * calls apply or commit.
     */
    override fun edit(): SharedPreferences.Editor = preferences.edit()

    override fun getAll(): MutableMap<String, *> = preferences.all

    override fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * SharedPreferences keeps listeners only weakly, so the caller must hold its own reference or
     * the listener may stop firing.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        /**
         * The app's default SharedPreferences, the same store the settings screens wrap.
         */
        @JvmStatic
        fun getDefault(context: Context): SharedPreferencesDataStore {
            // Builds a new wrapper on each call; this is harmless because wrappers hold no state
            // of their own.
            return SharedPreferencesDataStore(PreferenceManager.getDefaultSharedPreferences(context))
        }
    }
}

/*
 * Property delegate mapping a nullable String to one SharedPreferences key, returning default when
 * absent. Writing null through putString removes the key.
 */
package net.ut11.ccmp.blaulicht.features.settings.settings

import kotlin.reflect.KProperty

class StringPreference(
    val key: String,
    val default: String? = null
) {

    operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): String? {
        return thisRef.preferences.getString(key, default)
    }

    operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: String?) {
        return thisRef.preferences.edit().putString(key, value).apply()
    }
}

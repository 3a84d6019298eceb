/*
 * Property delegate mapping a Boolean to one SharedPreferences key on the holder. It returns
 * default when the key is absent and writes asynchronously through apply().
 */
package net.ut11.ccmp.blaulicht.features.settings.settings

import kotlin.reflect.KProperty

class BooleanPreference(
    val key: String,
    val default: Boolean = false
) {

    operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): Boolean {
        return thisRef.preferences.getBoolean(key, default)
    }

    operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: Boolean) {
        return thisRef.preferences.edit().putBoolean(key, value).apply()
    }
}

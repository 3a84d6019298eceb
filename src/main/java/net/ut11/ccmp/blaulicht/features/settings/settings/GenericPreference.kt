/*
 * Property delegate storing any value as a Gson JSON string under one key. typeToken supplies the
 * full generic type, so lists deserialize with their element type.
 */
package net.ut11.ccmp.blaulicht.features.settings.settings

import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty

class GenericPreference<T>(
    val key: String,
    val default: T,
    val typeToken: TypeToken<*>,
) {

    operator fun getValue(thisRef: PreferenceHolder, property: KProperty<*>): T {
        // A missing key yields default without calling Gson.
        val data = thisRef.preferences.getString(key, null) ?: return default
        return thisRef.gson.fromJson<T>(data, typeToken.type)
    }

    operator fun setValue(thisRef: PreferenceHolder, property: KProperty<*>, value: T) {
        val data = thisRef.gson.toJson(value)
        return thisRef.preferences.edit().putString(key, data).apply()
    }
}

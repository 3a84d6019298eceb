/*
 * Contract through which the preference delegates reach their storage and Gson.
 */
package net.ut11.ccmp.blaulicht.features.settings.settings

import android.content.SharedPreferences
import com.google.gson.Gson

interface PreferenceHolder {
    val gson: Gson
    val preferences: SharedPreferences
}

/*
 * Plain holder of a SharedPreferences and a Gson, used as the delegation target for
 * PreferenceHolder.
 */
package net.ut11.ccmp.blaulicht.features.settings.settings

import android.content.SharedPreferences
import com.google.gson.Gson

class PreferenceManager(override val preferences: SharedPreferences, override val gson: Gson) : PreferenceHolder

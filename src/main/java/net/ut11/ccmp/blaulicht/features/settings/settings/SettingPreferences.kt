/*
 * Exposes each persisted setting as a property delegated to a typed preference. All of them are
 * backed by one SharedPreferences instance and one Gson, supplied through PreferenceManager by
 * interface delegation. Reads go to SharedPreferences on every access, and writes are applied
 * asynchronously. The booleans default to false, the phone number to null, and both customer lists
 * to empty when nothing is stored.
 */
package net.ut11.ccmp.blaulicht.features.settings.settings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.ut11.ccmp.blaulicht.models.CustomerData

class SettingPreferences(
    preferences: SharedPreferences,
    gson: Gson
) : PreferenceHolder by PreferenceManager(preferences, gson) {

    var allowLoudAlarmSettings by BooleanPreference(
        key = PREF_ALLOW_LOUD,
        default = false
    )

    var canComposeAlarm by BooleanPreference(
        key = PREF_CAN_COMPOSE,
        default = false
    )

    var showOutgoingAlarms by BooleanPreference(
        key = PREF_SHOW_OUTGOING,
        default = false
    )

    var alarmPhoneNumber: String? by StringPreference(
        key = PREF_ALARM_PHONENUMBER,
        default = null
    )

    var customerData: List<CustomerData> by GenericPreference(
        key = PREF_CUSTOMER_DATA,
        default = emptyList(),
        typeToken = TypeToken.getParameterized(List::class.java, CustomerData::class.java)
    )

    var customerParticipationData: List<CustomerData> by GenericPreference(
        key = PREF_CUSTOMER_PARTICIPATION_DATA,
        default = emptyList(),
        typeToken = TypeToken.getParameterized(List::class.java, CustomerData::class.java)
    )

    companion object {
        // These are the stored keys; renaming one leaves already saved values unread, so they fall
        // back to defaults.
        private const val PREF_CAN_COMPOSE = "settings.can_compose_alarm"
        private const val PREF_SHOW_OUTGOING = "settings.show_outgoing_alarms"
        private const val PREF_ALLOW_LOUD = "settings.allow_loud_alarm_settings"
        private const val PREF_ALARM_PHONENUMBER = "settings.alarm_phone_number"
        private const val PREF_CUSTOMER_DATA = "settings.customer_data"
        private const val PREF_CUSTOMER_PARTICIPATION_DATA = "settings.customer_participation_data"
    }
}

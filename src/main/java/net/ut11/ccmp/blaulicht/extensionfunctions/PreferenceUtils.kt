/*
 * Reads an int preference that may still be stored as a string, and converts it to an int in
 * place.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.content.SharedPreferences

fun SharedPreferences.getLegacyInt(key: String, defValue: Int): Int {
    var alarmSound = defValue
    try {
        alarmSound = this.getInt(key, defValue)
    } catch (e: ClassCastException) {
        // A stored string such as "3" is parsed to 3 and written back as an int, so later reads
        // skip this path; a missing or unparsable string stores defValue instead.
        try {
            val alarmSoundStr = this.getString(key, null)
            if (alarmSoundStr != null) {
                alarmSound = alarmSoundStr.toInt()
            }
        } catch (e: NumberFormatException) {
        }
        edit().putInt(key, alarmSound).apply()
    }
    return alarmSound
}

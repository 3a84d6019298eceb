/*
 * Turns weekday strings into DayOfWeek regardless of case, throwing ParseException for unknown
 * names, and rawValue turns MONDAY back into "Monday".
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import java.time.DayOfWeek
import java.util.Locale
import net.ut11.ccmp.blaulicht.database.entity.ParseException

fun String.asDayOfWeek(): DayOfWeek {
    try {
        return DayOfWeek.valueOf(this.uppercase(Locale.ROOT))
    } catch (e: IllegalArgumentException) {
        throw ParseException("malformed weekday value: $this", e)
    }
}

val DayOfWeek.rawValue: String
    get() {
        return this.name.lowercase(Locale.ROOT).capitalize()
    }

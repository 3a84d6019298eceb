/*
 * Lets java.text.DateFormat format java.time values by converting them to epoch milliseconds, with
 * a LocalTime first placed on today's date in the system zone.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import java.text.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

fun DateFormat.formatTemporal(localTime: LocalTime): String {
    val instant = localTime.atDate(LocalDate.now()).atZone(ZoneId.systemDefault()).toInstant()

    return this.formatTemporal(instant)
}

fun DateFormat.formatTemporal(instant: Instant): String = format(instant.toEpochMilli())

/*
 * Works out from fixed and recurring periods whether an entity is available at an instant and when
 * that status next changes. calculateAvailability uses the schedule only for CALCULATED.
 * calculateAvailabilityAccordingToPlan calls calculateAvailabilityAtInstant and, when the entity
 * is unavailable, walks forward through back-to-back unavailable periods. The reported change is
 * then the real return to availability. The format functions render periods as localized text.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.content.Context
import android.text.format.DateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityFixedPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.CronValue
import net.ut11.ccmp.blaulicht.database.entity.HasSchedule
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

/**
 * Recurring periods are evaluated in the given zone, which defaults to Europe/Paris rather than
 * the device zone.
 */
fun AvailabilityEntity.calculateAvailability(
    date: Instant = Instant.now(),
    zone: ZoneId = ZoneId.of("Europe/Paris")
): Pair<AvailabilityStatus, NextAvailabilityStatus?> {
    return when (this.status) {
        // Only CALCULATED consults the schedule. Other statuses return as stored with no next change.
        AvailabilityStatus.CALCULATED -> calculateAvailabilityAccordingToPlan(date, zone)
        else -> Pair(this.status, null)
    }
}

fun HasSchedule.calculateAvailabilityAccordingToPlan(
    date: Instant,
    zone: ZoneId
): Pair<AvailabilityStatus, NextAvailabilityStatus?> {
    // Each step jumps past one unavailable period, so one step per period plus two is enough for a
    // real chain and still stops the loop if periods keep pointing back at each other.
    val maxIterations = 2 + fixedPeriods.size + recurringPeriods.size

    var (status, next) = calculateAvailabilityAtInstant(date, zone)
    if (next != null && status != AvailabilityStatus.AVAILABLE) {
        // Follow consecutive unavailable periods until one ends in availability
        repeat(maxIterations) {
            // Example: fixed 08:00–10:00 and 09:30–12:00, asked at 09:00, first gives UNAVAILABLE
            // until 10:00; at 10:00 the second period holds, so next moves to 12:00, and if
            // nothing holds at 12:00 the result is UNAVAILABLE until 12:00.
            val (statusAtEnd, nextAtEnd) = calculateAvailabilityAtInstant(next!!.startDate, zone)
            if (statusAtEnd == AvailabilityStatus.AVAILABLE)
                return@calculateAvailabilityAccordingToPlan status to next
            if (nextAtEnd == null)
                return@calculateAvailabilityAccordingToPlan status to null
            // copy keeps next's AVAILABLE status and moves only its start to the later end.
            next = next.copy(startDate = nextAtEnd.startDate)
        }
        // Running out of steps reports no known next change.
        return status to null
    }
    return status to next
}

fun HasSchedule.calculateAvailabilityAtInstant(
    date: Instant,
    zone: ZoneId
): Pair<AvailabilityStatus, NextAvailabilityStatus?> {
    // Instant.MAX means no upcoming unavailability has been found yet.
    var nextUnavailability = Instant.MAX
    for (fixed in this.fixedPeriods) {
        if (fixed.contains(date)) {
            // The first fixed period that contains the instant wins, and its end is the next
            // change; later periods are not checked.
            return AvailabilityStatus.UNAVAILABLE to NextAvailabilityStatus(fixed.to, AvailabilityStatus.AVAILABLE)
        } else if (date < fixed.from)
            // Only periods that start after the instant count; past ones are ignored.
            nextUnavailability = minOf(nextUnavailability, fixed.from)
    }

    for (recurring in this.recurringPeriods) {
        val (status, next) = recurring.parsedPeriod.calculateAbsence(date, zone)
        if (status == AvailabilityStatus.UNAVAILABLE) {
            return status to next
        }
        // Only a recurring period's upcoming switch to UNAVAILABLE can set the next
        // unavailability.
        if (next.status == AvailabilityStatus.UNAVAILABLE)
            nextUnavailability = minOf(nextUnavailability, next.startDate)
    }

    return if (nextUnavailability < Instant.MAX) {
        AvailabilityStatus.AVAILABLE to NextAvailabilityStatus(
            nextUnavailability,
            AvailabilityStatus.UNAVAILABLE
        )
    } else
        AvailabilityStatus.AVAILABLE to null
}

/**
 * Both ends show full date and time, joined by an en dash.
 */
fun AvailabilityFixedPeriodEntity.format(context: Context): String {
    val dateFormatter = DateFormat.getDateFormat(context)
    val timeFormatter = DateFormat.getTimeFormat(context)

    return "${dateFormatter.formatTemporal(from)} ${timeFormatter.formatTemporal(from)}\u2013${
        dateFormatter.formatTemporal(to)
    } ${timeFormatter.formatTemporal(to)}"
}

fun AvailabilityRecurringPeriodEntity.format(context: Context): String {
    val period = parsedPeriod
    val timeFormatter = DateFormat.getTimeFormat(context)

    // The when has no else, so every CronValue subtype needs its own branch here; Weekly uses the
    // full weekday name in the default locale.
    val dateString = when (period) {
        is CronValue.Daily -> context.getString(R.string.common_daily)
        is CronValue.Weekly -> period.weekday.getDisplayName(TextStyle.FULL, Locale.getDefault())
    }

    return "$dateString, ${timeFormatter.formatTemporal(period.timespan.from)}\u2013${
        timeFormatter.formatTemporal(period.timespan.to)
    }"
}

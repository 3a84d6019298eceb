/*
 * Models recurring unavailability rules as either a daily or a weekly time window, parsed from and
 * written back to comma-separated text such as "daily,08:00-12:00" or
 * "weekly,<weekday>,22:00-06:00". Timespan holds the window and handles spans that cross midnight,
 * and both rule kinds build on it. Given an instant and a zone, each rule reports the current
 * status and when, and to what, that status next changes. Rules sort daily before weekly, then by
 * weekday, then by window.
 */
package net.ut11.ccmp.blaulicht.database.entity

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

import net.ut11.ccmp.blaulicht.extensionfunctions.NextAvailabilityStatus
import net.ut11.ccmp.blaulicht.extensionfunctions.asDayOfWeek
import net.ut11.ccmp.blaulicht.extensionfunctions.rawValue
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus

sealed class CronValue : Comparable<CronValue> {
    abstract val rawValue: String
    abstract val timespan: Timespan

    data class Timespan(
        val from: LocalTime,
        val to: LocalTime,
    ) : Comparable<Timespan> {
        /**
         * A window whose end is earlier than its start, such as 22:00-06:00, runs past midnight
         * into the next day.
         */
        val wrapsAroundMidnight: Boolean get() = to < from
        /**
         * LocalTime.toString prints 08:00 as "08:00" and shows seconds only when nonzero, and
         * parse reads both forms back.
         */
        val rawValue: String get() = "${from}-$to"

        /**
         * Orders by start time, then by end time.
         */
        override fun compareTo(other: Timespan): Int =
            if (from == other.from) {
                to.compareTo(other.to)
            } else {
                from.compareTo(other.from)
            }

        companion object {
            fun parse(rawValue: String): Timespan {
                // The times themselves contain no '-', so well-formed text splits into exactly two
                // parts.
                val timeSplit = rawValue.split('-')
                if (timeSplit.size != 2) {
                    throw ParseException("malformed timespan value: $rawValue")
                }
                val (from, to) =
                    timeSplit.map {
                        try {
                            LocalTime.parse(it)
                        } catch (e: DateTimeParseException) {
                            throw ParseException("malformed time value: $it", e)
                        }
                    }
                // An empty window such as "08:00-08:00" is refused; a window with end before start
                // is allowed and counts as wrapping.
                if (from == to) {
                    throw ParseException("start must be before end")
                }
                return Timespan(from, to)
            }
        }
    }

    data class Daily(override val timespan: Timespan) : CronValue() {
        override val rawValue: String
            get() = "daily,${timespan.rawValue}"

        override fun calculateAbsence(
            date: Instant,
            zone: ZoneId,
        ): Pair<AvailabilityStatus, NextAvailabilityStatus> {
            val zonedDate = date.atZone(zone)
            val time = zonedDate.toLocalTime()
            // The start is inclusive and the end exclusive. For 22:00-06:00, 23:00 matches through
            // onOrAfterStart and 05:00 through beforeEnd. For 08:00-12:00, both conditions must
            // hold.
            val onOrAfterStart = !time.isBefore(timespan.from)
            val beforeEnd = time < timespan.to
            return if (
                (timespan.wrapsAroundMidnight && (onOrAfterStart || beforeEnd)) ||
                (!timespan.wrapsAroundMidnight && onOrAfterStart && beforeEnd)
            ) {
                // Puts the end time on today's date and moves it to tomorrow if that moment has
                // passed. At 23:00 inside 22:00-06:00, the next change is 06:00 tomorrow.
                val statusChange = zonedDate.with(timespan.to).let { if (it.isBefore(zonedDate)) it.plusDays(1) else it }
                AvailabilityStatus.UNAVAILABLE to NextAvailabilityStatus(
                    statusChange.toInstant(),
                    AvailabilityStatus.AVAILABLE,
                )
            } else {
                // At 13:00 with 08:00-12:00, today's 08:00 has passed, so the next start is 08:00
                // tomorrow.
                val statusChange = zonedDate.with(timespan.from).let { if (it.isBefore(zonedDate)) it.plusDays(1) else it }
                AvailabilityStatus.AVAILABLE to NextAvailabilityStatus(
                    statusChange.toInstant(),
                    AvailabilityStatus.UNAVAILABLE,
                )
            }
        }
    }

    data class Weekly(
        val weekday: DayOfWeek,
        override val timespan: Timespan,
    ) : CronValue() {
        override val rawValue: String
            get() = "weekly,${weekday.rawValue},${timespan.rawValue}"

        override fun calculateAbsence(
            date: Instant,
            zone: ZoneId,
        ): Pair<AvailabilityStatus, NextAvailabilityStatus> {
            val zonedDate = date.atZone(zone)
            // with(weekday) stays in the current Monday-to-Sunday week, so the start can fall
            // earlier than the given instant. A Sunday span across midnight that began in the
            // previous week is still running on Monday morning, so that week's is taken then.
            val week = zonedDate.minusWeeks(1).takeIf {
                // With Sunday 23:00-02:00 at Monday 01:00, last week's Sunday span ends Monday
                // 02:00, which is still ahead, so last week is used.
                timespan.wrapsAroundMidnight && it.with(weekday).with(timespan.to).plusDays(1).isAfter(zonedDate)
            } ?: zonedDate
            val zonedDateStart = week.with(weekday).with(timespan.from)
            // A wrapping window ends on the day after the weekday.
            val zonedDateEnd =
                week
                    .with(weekday)
                    .with(timespan.to)
                    .let { if (timespan.wrapsAroundMidnight) it.plusDays(1) else it }
            // The test is half-open: the instant is inside when start <= now < end.
            return if (!zonedDate.isBefore(zonedDateStart) && zonedDate.isBefore(zonedDateEnd)) {
                AvailabilityStatus.UNAVAILABLE to
                    NextAvailabilityStatus(zonedDateEnd.toInstant(), AvailabilityStatus.AVAILABLE)
            } else {
                AvailabilityStatus.AVAILABLE to
                    NextAvailabilityStatus(
                        if (!zonedDate.isBefore(zonedDateStart)) {
                            zonedDateStart.plusWeeks(1)
                        } else {
                            zonedDateStart
                        }.toInstant(),
                        AvailabilityStatus.UNAVAILABLE,
                    )
            }
        }
    }

    /**
     * Wraps the serialized text so that parse can rebuild the rule.
     */
    fun asRecurringPeriod(): AvailabilityRecurringPeriodEntity = AvailabilityRecurringPeriodEntity(rawValue)

    abstract fun calculateAbsence(
        date: Instant,
        zone: ZoneId,
    ): Pair<AvailabilityStatus, NextAvailabilityStatus>

    /**
     * The result matches Timespan.compareTo for same-kind rules. Weekdays compare in DayOfWeek
     * order, which starts with Monday.
     */
    override fun compareTo(other: CronValue): Int {
        // daily + weekly
        if (this is Daily && other is Weekly) {
            return -1
        } else if (other is Daily && this is Weekly) {
            return 1
        }

        // weekly + weekly
        if (this is Weekly && other is Weekly) {
            val byWeekday = this.weekday.compareTo(other.weekday)
            if (byWeekday != 0) {
                return byWeekday
            }
        }

        // same kind (and same weekday): by timespan
        val byTimespanStart = this.timespan.from.compareTo(other.timespan.from)
        if (byTimespanStart != 0) {
            return byTimespanStart
        }

        return this.timespan.to.compareTo(other.timespan.to)
    }

    companion object {
        fun parse(rawValue: String): CronValue {
            val parts = rawValue.split(',')
            // The first field selects the rule kind, and fields beyond those read are ignored.
            return when (parts[0]) {
                "daily" ->
                    if (parts.size < 2) {
                        throw ParseException("malformed daily cron value: $rawValue")
                    } else {
                        Daily(Timespan.parse(parts[1]))
                    }
                "weekly" ->
                    if (parts.size < 3) {
                        throw ParseException("malformed weekly cron value: $rawValue")
                    } else {
                        Weekly(parts[1].asDayOfWeek(), Timespan.parse(parts[2]))
                    }
                else -> throw ParseException("unknown cron key '${parts[0]}' in: $rawValue")
            }
        }
    }
}

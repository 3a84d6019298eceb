/*
 * Checks availability rules without any UI. `calculateAvailability` is given a schedule, an
 * instant and a zone, and returns the current status paired with the next change, or null.
 * `CronValue` parses, writes back and sorts the recurring period strings. `schedule` builds an
 * entity with a status and its periods, `instant` turns short day-and-time strings into May 2030
 * instants in Paris, and `at` runs the calculation for one of them.
 */
package net.ut11.ccmp.blaulicht.availability

import net.ut11.ccmp.blaulicht.database.entity.AvailabilityAdvancedSettingsEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityFixedPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.CronValue
import net.ut11.ccmp.blaulicht.database.entity.ParseException
import net.ut11.ccmp.blaulicht.extensionfunctions.NextAvailabilityStatus
import net.ut11.ccmp.blaulicht.extensionfunctions.calculateAvailability
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus.AVAILABLE
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus.CALCULATED
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus.CONDITIONALLY_AVAILABLE
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus.UNAVAILABLE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/** The rules under the availability screens and the widget: the status now and next from the periods, and the cron values. */
class AvailabilityRulesTest {

    /**
     * One fixed zone is used both to build instants and to calculate, so the results do not depend
     * on the machine's zone.
     */
    private val paris = ZoneId.of("Europe/Paris")

    // 2030-05-06 is a Monday.
    private fun instant(text: String) = LocalDateTime.parse("2030-05-${text}").atZone(paris).toInstant()

    /**
     * The status defaults to CALCULATED, where the periods decide the result; the cases below show
     * that a status set by hand ignores them.
     */
    private fun schedule(status: AvailabilityStatus = CALCULATED, recurring: List<String> = emptyList(), fixed: List<Pair<String, String>> = emptyList()) =
        AvailabilityEntity(
            "FF Musterdorf", "K1001", status,
            recurring.map { AvailabilityRecurringPeriodEntity(it) },
            fixed.map { (from, to) -> AvailabilityFixedPeriodEntity(instant(from), instant(to)) },
            AvailabilityAdvancedSettingsEntity(false, false, null, false, false, true),
        )

    /**
     * Evaluates the schedule at the instant in the Paris zone; the result is the status paired
     * with a nullable `NextAvailabilityStatus`.
     */
    private fun AvailabilityEntity.at(time: String) = calculateAvailability(instant(time), paris)

    @Test
    fun `the next status follows back-to-back periods to the end of the last one`() {
        // The fixed period from 08:00 to 10:00 and the daily one from 10:00 to 12:00 meet at
        // 10:00, so the calculation treats 08:00 to 12:00 as one absence.
        val plan = schedule(recurring = listOf("daily,10:00-12:00"), fixed = listOf("06T08:00" to "06T10:00"))
        // At 07:00 no period holds, so the status is available, and the next change is to
        // unavailable at the fixed period's start.
        assertEquals(AVAILABLE to NextAvailabilityStatus(instant("06T08:00"), UNAVAILABLE), plan.at("06T07:00"))
        // Away from 08:00 in the fixed period, then in the daily one: back at 12:00.
        assertEquals(UNAVAILABLE to NextAvailabilityStatus(instant("06T12:00"), AVAILABLE), plan.at("06T09:00"))
        // The end is excluded: at 12:00 the next absence is tomorrow's.
        assertEquals(AVAILABLE to NextAvailabilityStatus(instant("07T10:00"), UNAVAILABLE), plan.at("06T12:00"))
        // A status set by hand stands as it is, with no change to come.
        assertEquals(CONDITIONALLY_AVAILABLE to null, schedule(CONDITIONALLY_AVAILABLE, recurring = listOf("daily,10:00-12:00")).at("06T11:00"))
    }

    @Test
    fun `periods across midnight end the next morning, weekly ones in the next week too`() {
        // One daily period that crosses midnight, from 22:00 to 06:00.
        val nights = schedule(recurring = listOf("daily,22:00-06:00"))
        // At 23:00 on Monday the night period holds, and it ends at 06:00 on Tuesday the 7th.
        assertEquals(UNAVAILABLE to NextAvailabilityStatus(instant("07T06:00"), AVAILABLE), nights.at("06T23:00"))
        // At exactly 06:00 the end is excluded, so the status is available until 22:00 the same
        // day.
        assertEquals(AVAILABLE to NextAvailabilityStatus(instant("06T22:00"), UNAVAILABLE), nights.at("06T06:00"))
        // Monday 08:00-18:00, seen on Sunday: the next Monday.
        assertEquals(AVAILABLE to NextAvailabilityStatus(instant("13T08:00"), UNAVAILABLE), schedule(recurring = listOf("weekly,Monday,08:00-18:00")).at("12T12:00"))
        // Friday night into Saturday, and Sunday night into Monday (the next ISO week).
        assertEquals(UNAVAILABLE to NextAvailabilityStatus(instant("11T06:00"), AVAILABLE), schedule(recurring = listOf("weekly,Friday,22:00-06:00")).at("11T03:00"))
        // At 03:00 on Monday the 13th, Sunday's 22:00 period from the week before still holds; it
        // ends at 06:00 that morning.
        assertEquals(UNAVAILABLE to NextAvailabilityStatus(instant("13T06:00"), AVAILABLE), schedule(recurring = listOf("weekly,Sunday,22:00-06:00")).at("13T03:00"))
    }

    @Test
    fun `cron values parse, write back and sort`() {
        // A lowercase weekday is accepted when parsing.
        val weekly = CronValue.parse("weekly,monday,08:00-17:30")
        assertEquals(CronValue.Weekly(DayOfWeek.MONDAY, CronValue.Timespan(LocalTime.of(8, 0), LocalTime.of(17, 30))), weekly)
        // Written back, the weekday is capitalized, so the raw value can differ from the parsed
        // text.
        assertEquals("weekly,Monday,08:00-17:30", weekly.rawValue)
        // A daily period across midnight keeps its text unchanged when written back.
        assertEquals("daily,22:00-06:00", CronValue.parse("daily,22:00-06:00").rawValue)
        // These are rejected: equal start and end, a missing end, an unknown weekday, weekly
        // without a weekday, an unknown kind, and times not in HH:mm. The first argument to
        // `assertThrows` names the failing case.
        for (bad in listOf("daily,08:00-08:00", "daily,08:00", "weekly,Someday,08:00-09:00", "weekly,08:00-09:00", "hourly,08:00-09:00", "daily,8-9")) {
            assertThrows(bad, ParseException::class.java) { CronValue.parse(bad) }
        }
        // The result puts daily before weekly, Monday before Tuesday, and two Monday periods in
        // order of their start times, 08:00 before 09:00.
        val sorted = listOf("weekly,Tuesday,07:00-08:00", "weekly,Monday,09:00-10:00", "daily,12:00-13:00", "weekly,Monday,08:00-10:00")
            .map(CronValue::parse).sorted().map { it.rawValue }
        assertEquals(listOf("daily,12:00-13:00", "weekly,Monday,08:00-10:00", "weekly,Monday,09:00-10:00", "weekly,Tuesday,07:00-08:00"), sorted)
    }
}

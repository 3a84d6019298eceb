/*
 * A recurring availability period kept as a raw string with a type, exclusive by default, and
 * parcelable.
 */
package net.ut11.ccmp.blaulicht.database.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import net.ut11.ccmp.blaulicht.models.AvailabilityPeriodType

@Parcelize
data class AvailabilityRecurringPeriodEntity(
    val period: String,
    val type: AvailabilityPeriodType = AvailabilityPeriodType.EXCLUSIVE,
) : Parcelable {
    /**
     * CronValue.parse runs again on every access, because the result is never cached.
     */
    val parsedPeriod
        get() = CronValue.parse(period);
}

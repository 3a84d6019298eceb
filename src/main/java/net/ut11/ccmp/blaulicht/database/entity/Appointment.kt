/*
 * Defines the Room row for one appointment and derives display values from it. shortText cuts long
 * text to a preview. formattedDate and getFormattedFullDate format startDate as a time or a full
 * date, and give an empty string when parsing fails. colorResForType maps the type to a color
 * resource. Table and column names come from AppointmentEntityNames.
 */
package net.ut11.ccmp.blaulicht.database.entity

import android.content.Context
import androidx.annotation.ColorRes
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtTimeAndDateLong
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtTimeOnly

@Entity(tableName = AppointmentEntityNames.NAME)
data class Appointment(
    @PrimaryKey
    @ColumnInfo(name = AppointmentEntityNames.Col.ID)
    val id: String,
    @ColumnInfo(name = AppointmentEntityNames.Col.CUSTOMER_ID)
    val customerId: String,
    @ColumnInfo(name = AppointmentEntityNames.Col.CUSTOMER_NAME)
    val customerName: String,
    @ColumnInfo(name = AppointmentEntityNames.Col.AUTHOR)
    val author: Author,
    @ColumnInfo(name = AppointmentEntityNames.Col.TEXT)
    val text: String,
    @ColumnInfo(name = AppointmentEntityNames.Col.TYPE)
    val type: String,
    @ColumnInfo(name = AppointmentEntityNames.Col.START_DATE)
    val startDate: String,
    @ColumnInfo(name = AppointmentEntityNames.Col.LOCATION)
    val location: Location?
) {

    val shortText
        get() = if (text.length > 250) {
            // For text over 250 characters, the first 250 are kept and trailing whitespace is
            // trimmed. For example, a cut ending in "on a" becomes "on" before the ellipsis is
            // added.
            var s =
                text.substring(startIndex = 0, endIndex = 250).trimEnd()
            // drop a dangling single character after the last whitespace
            if (whiteSpacePlusCharRegex.matches(
                    s.substring(startIndex = s.length - 2)
                )
            ) {
                // Drops the whitespace and the lone character together.
                s =
                    s.substring(startIndex = 0, endIndex = s.length - 2)
            }
            s.plus("\u2026")
        } else text

    val formattedDate: String
        get() {
            var formattedStartDate = ""
            try {
                // Any exception from parsing leaves the empty string, so callers never see a
                // failure.
                formattedStartDate = BlaulichtTimeOnly().format(startDate)
            } catch (e: Exception) {
                // unparsable date yields an empty string
            }
            return formattedStartDate
        }

    fun getFormattedFullDate(context: Context): String {
        var formattedStartDate = ""
        try {
            // Needs a Context, unlike formattedDate. A parse failure also gives an empty string
            // here.
            formattedStartDate = BlaulichtTimeAndDateLong.getInstance().format(context, startDate)
        } catch (e: Exception) {
            // unparsable date yields an empty string
        }
        return formattedStartDate
    }

    @get:ColorRes
    val colorResForType
        get() = getColorResForType(type)

    companion object {
        // Only "info" and "alarm" get their own colors. Any other type string falls back to the
        // primary light color.
        @ColorRes
        fun getColorResForType(type: String) = when (type) {
            "info" -> R.color.type_color_info
            "alarm" -> R.color.type_color_alarm
            else -> R.color.organization_primary_light
        }

        // matches() needs the whole two-character tail to be one whitespace plus one ASCII letter
        // or digit.
        private val whiteSpacePlusCharRegex by lazy { "\\s[a-zA-Z0-9]".toRegex() }
    }

}

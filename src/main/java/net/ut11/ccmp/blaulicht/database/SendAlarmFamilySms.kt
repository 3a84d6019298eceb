/*
 * Holds the alarm_contact_sms table name and its column names for queries.
 */
package net.ut11.ccmp.blaulicht.database

object SendAlarmFamilySms {
    const val NAME = "alarm_contact_sms"

    object Col {
        const val ALARM_ID = "alarm_id"
        const val TIMESTAMP = "timestamp"
    }
}

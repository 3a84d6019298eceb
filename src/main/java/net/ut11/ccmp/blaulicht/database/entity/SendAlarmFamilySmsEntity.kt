package net.ut11.ccmp.blaulicht.database.entity

/**
 * Refers to an alarm by its id and stores the timestamp as a Long.
 */
data class SendAlarmFamilySmsEntity(
    val alarmId: String,
    val timestamp: Long,
)

package net.ut11.ccmp.blaulicht.database.entity

/**
 * Position of an appointment, stored as JSON in the alarm_coordinates column.
 */
data class Location(
    val latitude: Double,
    val longitude: Double
)

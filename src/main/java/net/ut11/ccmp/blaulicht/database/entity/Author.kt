package net.ut11.ccmp.blaulicht.database.entity

/**
 * Author of an appointment, stored as JSON in the author column.
 */
data class Author(
    val name: String
)

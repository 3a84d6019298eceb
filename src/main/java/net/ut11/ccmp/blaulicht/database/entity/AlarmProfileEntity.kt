package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * settings is a Map, so Room needs a type converter to store it.
 */
@Entity(tableName = "alarm_profiles")
data class AlarmProfileEntity(
    @PrimaryKey
    val id: Int?,
    val uid: String?,
    val name: String?,
    val settings: Map<String, Any>?,
)

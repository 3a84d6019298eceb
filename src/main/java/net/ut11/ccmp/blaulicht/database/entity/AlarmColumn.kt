package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.Embedded
import androidx.room.Entity
import net.ut11.ccmp.blaulicht.models.Alarm

/**
 * Embedded flattens Alarm's fields into columns; Room reads null when all are null.
 */
@Entity(tableName = "alarms")
data class AlarmColumn(
    @Embedded
    val alarm: Alarm?,
)

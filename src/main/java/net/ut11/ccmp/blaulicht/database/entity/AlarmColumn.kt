package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import net.ut11.ccmp.blaulicht.models.Alarm

/**
 * Query result holding only the alarm stored in the json column; null when that column is null.
 */
data class AlarmColumn(
    @ColumnInfo(name = "json")
    val alarm: Alarm?,
)

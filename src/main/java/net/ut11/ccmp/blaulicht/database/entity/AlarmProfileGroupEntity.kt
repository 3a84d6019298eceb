package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row per customerNumber and groupCode pair; profileId is indexed for relation lookups.
 */
@Entity(tableName = "alarm_profile_groups", primaryKeys = ["customerNumber", "groupCode"])
data class AlarmProfileGroupEntity(
    val customerNumber: String,
    val groupCode: String,
    @ColumnInfo(index = true)
    val profileId: String?
)

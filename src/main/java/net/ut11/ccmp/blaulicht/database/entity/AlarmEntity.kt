package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.FeedItem

/**
 * alarm_id is the key; list and Alarm fields need Room type converters.
 */
@Entity(tableName = "alarms")
data class AlarmEntity(
    @PrimaryKey
    @ColumnInfo(name = "alarm_id")
    val alarmId: String,
    val startDate: String?,
    val endDate: String?,
    val isIncomingAlarm: Boolean?,
    val alarmFeed: List<FeedItem>?,
    val alarm: Alarm?
)

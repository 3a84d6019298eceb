/*
 * Room row for one alarm, keyed by alarm ID. A few fields are kept as their own columns, and the
 * whole Alarm object is stored in the json column.
 */
package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import net.ut11.ccmp.blaulicht.database.AlarmDescriptor
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.FeedItem

/**
 * alarmID is the key; list and Alarm fields need Room type converters.
 */
@Entity(tableName = AlarmEntity.NAME)
data class AlarmEntity(
    @PrimaryKey
    @ColumnInfo(name = AlarmDescriptor.Cols.ALARM_ID)
    val alarmId: String,
    val startDate: String?,
    val endDate: String?,
    @ColumnInfo(name = AlarmDescriptor.Cols.IS_INCOMING_ALARM)
    val isIncomingAlarm: Boolean?,
    val alarmFeed: List<FeedItem>?,
    @ColumnInfo(name = AlarmDescriptor.Cols.JSON)
    val alarm: Alarm?
) {
    companion object {
        /**
         * The table name is taken from AlarmDescriptor, so queries built on the descriptor point
         * at the same table.
         */
        const val NAME = AlarmDescriptor.NAME
    }
}

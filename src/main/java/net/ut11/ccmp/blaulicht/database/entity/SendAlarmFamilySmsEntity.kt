/*
 * Room entity that stores one row per alarm ID and timestamp pair, which is the composite primary
 * key, with an index on the alarm ID for lookups by alarm.
 */
package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import net.ut11.ccmp.blaulicht.database.SendAlarmFamilySms

@Entity(
    tableName = SendAlarmFamilySms.NAME,
    primaryKeys = [SendAlarmFamilySms.Col.ALARM_ID, SendAlarmFamilySms.Col.TIMESTAMP],
    indices = [Index(value = [SendAlarmFamilySms.Col.ALARM_ID], name = "alarmSmsSentByAlarmIds")]
)
data class SendAlarmFamilySmsEntity(
    @ColumnInfo(name = SendAlarmFamilySms.Col.ALARM_ID)
    val alarmId: String,
    val timestamp: Long,
)

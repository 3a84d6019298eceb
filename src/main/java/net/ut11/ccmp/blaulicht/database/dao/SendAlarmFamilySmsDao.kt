/*
 * Stores alarm IDs with a save time in seconds in alarm_contact_sms, and reads them back for one
 * alarm ID or all at once. Callers can only add rows through saveAlarmId, because save is
 * protected.
 */
package net.ut11.ccmp.blaulicht.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import net.ut11.ccmp.blaulicht.database.entity.SendAlarmFamilySmsEntity

@Dao
abstract class SendAlarmFamilySmsDao {
    suspend fun saveAlarmId(alarmId: String) {
        // timestamp in seconds
        val entity = SendAlarmFamilySmsEntity(alarmId, System.currentTimeMillis() / 1000)
        save(entity)
    }

    @Query("SELECT * FROM alarm_contact_sms WHERE alarm_id = :alarmId")
    abstract suspend fun findAllByAlarmId(alarmId: String): List<SendAlarmFamilySmsEntity>

    @Query("SELECT * FROM alarm_contact_sms")
    abstract suspend fun findAll(): List<SendAlarmFamilySmsEntity>

    @Insert
    protected abstract suspend fun save(
        sendAlarmFamilySms: SendAlarmFamilySmsEntity
    )
}

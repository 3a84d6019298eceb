/*
 * Provides Room access to the alarms table and offers each lookup in several forms: RxJava
 * Observable and Single, coroutine Flow, suspend calls, and a PagingSource for paged lists.
 * Filters on isIncomming bind the Boolean argument as an integer. Inserts replace any stored row
 * that conflicts on a key.
 */
package net.ut11.ccmp.blaulicht.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import net.ut11.ccmp.blaulicht.database.entity.AlarmColumn
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity

@Dao
interface AlarmDao {

    @Query("SELECT * FROM ${AlarmEntity.NAME} WHERE isIncomming = :isIncoming")
    fun findPagingSourceForAlarmList(isIncoming: Boolean): PagingSource<Int, AlarmEntity>

    @Query("SELECT * FROM ${AlarmEntity.NAME} WHERE alarmID = :alarmId LIMIT 1")
    fun findOneByAlarmId(alarmId: String): Observable<AlarmEntity>

    /**
     * Emits null when no row matches, and emits again whenever Room sees the table change.
     */
    @Query("SELECT * FROM ${AlarmEntity.NAME} WHERE alarmID = :alarmId LIMIT 1")
    fun findOneByAlarmIdFlow(alarmId: String): Flow<AlarmEntity?>

    @Query("DELETE FROM ${AlarmEntity.NAME}")
    fun clearAll()

    @Query("SELECT * FROM ${AlarmEntity.NAME} WHERE isIncomming = :isIncoming")
    fun findAllByIsIncoming(isIncoming: Boolean): Observable<List<AlarmEntity>>
    @Query("SELECT * FROM ${AlarmEntity.NAME} WHERE isIncomming = :isIncoming")
    fun findAllByIsIncomingFlow(isIncoming: Boolean): Flow<List<AlarmEntity>>

    @Query("SELECT alarmID FROM ${AlarmEntity.NAME} WHERE isIncomming = :isIncoming")
    suspend fun findAllAlarmIdsByIsIncoming(isIncoming: Boolean): List<String>
    /**
     * COUNT(alarmID) skips NULL ids, and the comparison yields 0 or 1, which is read as a Boolean.
     * The Single and Flow variants below run the same query.
     */
    @Query("SELECT COUNT(alarmID) > 0 FROM ${AlarmEntity.NAME}")
    suspend fun hasAlarmsSuspending(): Boolean

    /**
     * REPLACE deletes any row that conflicts on a unique key and then inserts the new one, so this
     * call both inserts and overwrites.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateAlarm(alarm: AlarmEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAlarms(alarms: Collection<AlarmEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAlarmsSuspending(alarms: Collection<AlarmEntity>)

    @Delete
    fun deleteAlarms(alarms: Collection<AlarmEntity>)

    /**
     * Room expands the list into one placeholder per id; an empty list deletes nothing.
     */
    @Query("DELETE FROM ${AlarmEntity.NAME} WHERE alarmID IN (:alarmIds)")
    fun deleteAlarmsByAlarmId(alarmIds: List<String>)
    @Query("DELETE FROM ${AlarmEntity.NAME} WHERE alarmID IN (:alarmIds)")
    suspend fun deleteAlarmsByAlarmIdSuspending(alarmIds: List<String>)

    @Query("SELECT COUNT(alarmID) > 0 FROM ${AlarmEntity.NAME}")
    fun hasAlarms(): Single<Boolean>
    @Query("SELECT COUNT(alarmID) > 0 FROM ${AlarmEntity.NAME}")
    fun hasAlarmsFlow(): Flow<Boolean>

    /**
     * Reads only these six columns into AlarmColumn, and returns null when no alarm has this id.
     */
    @Query("SELECT alarmID, isIncomming, startDate, endDate, alarmFeed, json FROM ${AlarmEntity.NAME} WHERE alarmID = :alarmId LIMIT 1")
    suspend fun getAlarmColumnById(alarmId: String): AlarmColumn?
}

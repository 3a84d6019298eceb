/*
 * Provides Room access to alarm profiles and their group rows. Reads come back as RxJava Maybe, as
 * Flow, or as suspend lists, several of them joined with their groups through
 * AlarmProfileWithGroups. Writes go through saveByUid, which chooses update or insert by looking
 * the profile up by uid, and through saveGroups, which swaps a profile's group rows inside one
 * transaction. The protected abstract methods are the raw statements these two build on.
 */
package net.ut11.ccmp.blaulicht.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import io.reactivex.Completable
import io.reactivex.Maybe

import kotlinx.coroutines.flow.Flow

import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileEntity
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileGroupEntity
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileWithGroups

@Dao
abstract class AlarmProfileDao {

    @Transaction
    @Query("SELECT * FROM ${AlarmProfileEntity.NAME} WHERE uid = :uid LIMIT 1")
    abstract fun findOneByUid(uid: String): Maybe<AlarmProfileEntity?>

    @Transaction
    @Query("SELECT * FROM ${AlarmProfileEntity.NAME}")
    abstract fun findAllWithGroupsFlow(): Flow<List<AlarmProfileWithGroups>>
    @Transaction
    @Query("SELECT * FROM ${AlarmProfileEntity.NAME}")
    abstract suspend fun findAllWithGroupsSuspending(): List<AlarmProfileWithGroups>
    @Transaction
    @Query(
        "SELECT * FROM ${AlarmProfileEntity.NAME} WHERE uid = :uid LIMIT 1"
    )
    abstract fun findOneWithGroupsByUidFlow(uid: String): Flow<AlarmProfileWithGroups?>

    /**
     * The WHERE on group columns discards the LEFT JOIN's unmatched rows, so profiles without a
     * matching group are never returned. Only the first matching profile is returned (the schema
     * has no priority column to order by), and an empty groupCodes matches nothing. The warning is
     * suppressed because the join also returns group columns the entity does not map.
     */
    @Transaction
    @Suppress("RoomWarnings.CURSOR_MISMATCH")
    @Query(
        """ SELECT * FROM ${AlarmProfileEntity.NAME}
            LEFT JOIN ${AlarmProfileGroupEntity.NAME} ON
                ${AlarmProfileEntity.NAME}.${AlarmProfileEntity.Col.UID} = 
                    ${AlarmProfileGroupEntity.NAME}.${AlarmProfileGroupEntity.Col.UID}
                    WHERE
                        ${AlarmProfileGroupEntity.NAME}.${AlarmProfileGroupEntity.Col.CUSTOMER_NUMBER} = :customerId AND
                        ${AlarmProfileGroupEntity.NAME}.${AlarmProfileGroupEntity.Col.GROUP_CODE} IN (:groupCodes)
                        LIMIT 1
            """
    )
    abstract fun findAllAlarmProfileGroupsByCustomerIdAndAnyGroupCode(
        customerId: String,
        groupCodes: Collection<String>
    ): Maybe<AlarmProfileEntity?>

    /**
     * This lookup is synchronous, so saveByUid must not be called on the main thread, which Room
     * rejects by default.
     */
    @Query("SELECT * FROM ${AlarmProfileEntity.NAME} WHERE uid = :uid LIMIT 1")
    protected abstract fun findOneByUidSynchronized(uid: String): AlarmProfileEntity?

    open fun saveByUid(uid: String?, name: String?, settings: Map<String, Any?>) {
        // A null or unknown uid leaves id null, so a new row is inserted. A known uid reuses the
        // stored id so the update hits that row. Example: uid "u1" is stored with id 5, the entity
        // is built with id 5, and update runs.
        val id = uid?.let { findOneByUidSynchronized(it)?.id }
        val alarmProfile = AlarmProfileEntity(id, uid, name, settings)

        if (id != null) {
            update(alarmProfile)
        } else {
            save(alarmProfile)
        }
    }

    @Transaction
    open fun saveGroups(uid: String, groups: Collection<AlarmProfileGroupEntity>) {
        // Deleting first removes groups that are absent from the new collection, and an empty
        // collection leaves the profile with no groups. @Transaction rolls both steps back
        // together if the insert fails.
        deleteGroupsByUid(uid)
        saveGroupsInternal(groups)
    }

    @Query("DELETE FROM ${AlarmProfileGroupEntity.NAME} WHERE ${AlarmProfileGroupEntity.Col.UID} = :uid")
    protected abstract fun deleteGroupsByUid(uid: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun saveGroupsInternal(entities: Collection<AlarmProfileGroupEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun save(entity: AlarmProfileEntity)

    /**
     * Matches rows by primary key, so it relies on the id that saveByUid copied from the stored
     * profile.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun update(entity: AlarmProfileEntity)

    @Query("DELETE FROM ${AlarmProfileEntity.NAME} WHERE ${AlarmProfileEntity.Col.UID} = :uid")
    abstract fun deleteByUid(uid: String): Completable

    /**
     * Both clear variants return the number of rows deleted.
     */
    @Query("DELETE FROM ${AlarmProfileEntity.NAME}")
    abstract fun clearAllSync(): Int
    @Query("DELETE FROM ${AlarmProfileEntity.NAME}")
    abstract suspend fun clearAll(): Int
}

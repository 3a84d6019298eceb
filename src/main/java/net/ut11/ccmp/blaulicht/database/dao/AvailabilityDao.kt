/*
 * Provides Room access to stored availability entries, read as Observable, Flow or plain lists.
 * The clearAndSave pair, one blocking and one suspending, makes the table match a given collection
 * within a single transaction.
 */
package net.ut11.ccmp.blaulicht.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity

@Dao
abstract class AvailabilityDao {

    @Query("SELECT * FROM ${AvailabilityEntity.NAME}")
    abstract fun findAll(): Observable<List<AvailabilityEntity>>
    @Query("SELECT * FROM ${AvailabilityEntity.NAME}")
    abstract fun findAllAsFlow(): Flow<List<AvailabilityEntity>>

    @Query("SELECT * FROM ${AvailabilityEntity.NAME}")
    abstract fun findAllSync(): List<AvailabilityEntity>

    @Query("SELECT * FROM ${AvailabilityEntity.NAME} WHERE customerNumber = :customerNumber LIMIT 1")
    abstract fun findOneByCustomerNumber(customerNumber: String): Observable<AvailabilityEntity>

    /**
     * A null customerNumber matches nothing, since = NULL is never true, so the call returns null.
     */
    @Query("SELECT * FROM ${AvailabilityEntity.NAME} WHERE customerNumber = :customerNumber LIMIT 1")
    abstract fun findOneByCustomerNumberSync(customerNumber: String?): AvailabilityEntity?

    @Transaction
    open fun clearAndSave(availabilities: Collection<AvailabilityEntity>) {
        // Stale rows are removed first, then REPLACE overwrites the rest. Example: with A, B, C
        // stored and B, D passed in, A and C are deleted, B is replaced and D is inserted. An
        // empty collection clears the table.
        deleteStale(availabilities.map { it.customerNumber })
        save(availabilities)
    }

    @Transaction
    open suspend fun clearAndSaveSuspending(availabilities: Collection<AvailabilityEntity>) {
        deleteStale(availabilities.map { it.customerNumber })
        save(availabilities)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(availabilities: Collection<AvailabilityEntity>)

    @Query("DELETE FROM ${AvailabilityEntity.NAME} WHERE customerNumber NOT IN (:newCustomerNumbers)")
    protected abstract fun deleteStale(newCustomerNumbers: Collection<String>)
}

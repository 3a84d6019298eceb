/*
 * Room access to the blaulichtContacts table: two reads return the full list and emit it again
 * when the table changes, one as an RxJava Observable and one as a coroutine Flow. Other methods
 * check whether an msisdn exists, insert rows, delete one row or all rows, and replace the whole
 * table.
 */
package net.ut11.ccmp.blaulicht.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import net.ut11.ccmp.blaulicht.database.entity.ContactsEntity

@Dao
interface ContactsDao {
    @Query("SELECT * FROM blaulichtContacts")
    fun findAll(): Observable<List<ContactsEntity>>

    @Query("SELECT * FROM blaulichtContacts")
    fun findAllFlow(): Flow<List<ContactsEntity>>

    /**
     * COUNT() > 0 yields 0 or 1, which Room maps to false or true.
     */
    @Query("SELECT COUNT() > 0 FROM blaulichtContacts WHERE msisdn = :phoneNumber")
    suspend fun doesNumberExist(phoneNumber: String): Boolean

    @Insert
    suspend fun insertContact(contact: ContactsEntity)

    @Insert
    suspend fun insertContacts(contacts: Collection<ContactsEntity>)

    /**
     * Both steps run in one transaction, so if insertContacts throws, the delete is rolled back
     * too, and observers are notified once, after the commit.
     */
    @Transaction
    suspend fun clearAllAndInsertContacts(contacts: Collection<ContactsEntity>) {
        clearAll()
        insertContacts(contacts)
    }

    @Query("DELETE FROM blaulichtContacts WHERE _id = :id")
    suspend fun deleteContact(id: Long)

    @Query("DELETE FROM blaulichtContacts")
    fun clearAllSync()

    @Query("DELETE FROM blaulichtContacts")
    suspend fun clearAll() : Int
}

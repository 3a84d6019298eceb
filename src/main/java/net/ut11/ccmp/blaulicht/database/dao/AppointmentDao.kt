package net.ut11.ccmp.blaulicht.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

import net.ut11.ccmp.blaulicht.database.entity.Appointment

@Dao
interface AppointmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAppointments(l: List<Appointment>)

    @Query(
        """
        SELECT _id FROM appointments_table
    """
    )
    suspend fun getAppointmentIds(): List<String>

    @Query(
        """
        DELETE FROM appointments_table WHERE _id in (:ids)
    """
    )
    suspend fun delete(ids: List<String>)
    @Query(
        """
        DELETE FROM appointments_table WHERE _id in (:id)
    """
    )
    suspend fun delete(id: String)

    @Query(
        """
        DELETE FROM appointments_table
    """
    )
    fun clearAllSync()

    /**
     * Matches start_date beginning with year, '-', month, '-' (the server's UTC timestamps). The "%%"
     * acts as a single wildcard.
     */
    @Query(
        """
        SELECT * FROM appointments_table WHERE start_date LIKE  :year || '-' || :month || '-%%'
    """
    )
    suspend fun getAppointmentsPage(month: String, year: String): List<Appointment>

    /**
     * Removes stored appointments that are not part of [l], then upserts [l].
     */
    @Transaction
    suspend fun insert(l: List<Appointment>) {
        val ids = getAppointmentIds()
        val filtered = ids.filter {id ->
            l.none { it.id == id }
        }
        delete(filtered)
        upsertAppointments(l)
    }

    /**
     * Matches start_date beginning with year and '-', the same date format as the month query.
     */
    @Query(
        """
        SELECT * FROM appointments_table WHERE start_date LIKE  :year || '-%%'
    """
    )
    suspend fun getAppointmentsYearPage(year: String): List<Appointment>

    @Query(
        """
        SELECT COUNT(_id) > 0 FROM appointments_table
    """
    )
    suspend fun hasAppointments(): Boolean

    @Query(
        """
        SELECT * FROM appointments_table
    """
    )
    fun getAppointmentsFlow(): Flow<List<Appointment>>
}

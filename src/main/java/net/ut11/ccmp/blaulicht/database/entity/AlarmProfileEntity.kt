/*
 * Room row for an alarm profile: an integer ID generated when inserted as null, a uid kept unique
 * by an index, a name, and settings held in the json column.
 */
package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import net.ut11.ccmp.blaulicht.database.AlarmProfiles

@Entity(
    tableName = AlarmProfileEntity.NAME,
    indices = [Index(value = [AlarmProfiles.Col.UID], name = "profiles_uid", unique = true)]
)
data class AlarmProfileEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = AlarmProfiles.Col.ID)
    val id: Int?,
    val uid: String?,
    val name: String?,
    @ColumnInfo(name = AlarmProfiles.Col.JSON)
    val settings: Map<String, Any?>?,
) {
    companion object {
        const val NAME = AlarmProfiles.NAME
    }

    /**
     * Gives AlarmProfileGroupEntity's foreign key its parent column; that key relies on the unique
     * uid index.
     */
    object Col {
        const val UID = AlarmProfiles.Col.UID
    }
}

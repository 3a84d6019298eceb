/*
 * Room row that links one customer number and group code to an alarm profile by uid.
 * AlarmProfileWithGroups collects these rows for each profile.
 */
package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import net.ut11.ccmp.blaulicht.database.AlarmProfileGroups

/**
 * One row per customerNumber and groupCode pair; profileId (column uid) is indexed for relation
 * lookups, and its rows go when their profile is deleted.
 */
@Entity(
    tableName = AlarmProfileGroupEntity.NAME,
    primaryKeys = [AlarmProfileGroups.Col.CUSTOMER_NUMBER, AlarmProfileGroups.Col.GROUP_CODE],
    foreignKeys = [ForeignKey(
        entity = AlarmProfileEntity::class,
        parentColumns = [AlarmProfileEntity.Col.UID],
        childColumns = [AlarmProfileGroups.Col.PROFILE_UID],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * The primary key is the pair alone, so inserting the same customerNumber and groupCode again
 * conflicts whatever profileId is. A null profileId passes the foreign key check, which leaves the
 * row with no profile.
 */
data class AlarmProfileGroupEntity(
    @ColumnInfo(name = AlarmProfileGroups.Col.CUSTOMER_NUMBER)
    val customerNumber: String,
    @ColumnInfo(name = AlarmProfileGroups.Col.GROUP_CODE)
    val groupCode: String,
    @ColumnInfo(name = AlarmProfileGroups.Col.PROFILE_UID, index = true)
    val profileId: String?
) {
    companion object {
        const val NAME = AlarmProfileGroups.NAME
    }

    /**
     * UID names the column holding the referenced profile's uid, not a key of this row.
     */
    object Col {
        const val UID = AlarmProfileGroups.Col.PROFILE_UID
        const val CUSTOMER_NUMBER = AlarmProfileGroups.Col.CUSTOMER_NUMBER
        const val GROUP_CODE = AlarmProfileGroups.Col.GROUP_CODE
    }
}

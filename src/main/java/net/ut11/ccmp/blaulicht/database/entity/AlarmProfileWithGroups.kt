/*
 * A profile together with its group rows, which Room loads by a second query that matches uid to
 * uid.
 */
package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.Embedded
import androidx.room.Relation

data class AlarmProfileWithGroups(
    @Embedded
    val alarmProfile: AlarmProfileEntity,

    @Relation(
        parentColumn = "uid",
        entityColumn = "uid",
    )
    val groups: List<AlarmProfileGroupEntity>
)

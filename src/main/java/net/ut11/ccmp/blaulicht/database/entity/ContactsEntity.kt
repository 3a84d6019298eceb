package net.ut11.ccmp.blaulicht.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign a new row id on insert.
 */
@Entity(tableName = "blaulichtContacts")
data class ContactsEntity (
    @PrimaryKey(autoGenerate=true)
    @ColumnInfo(name = "_id")
    val id : Long = 0,
    val msisdn : String,
    val name : String
)

package net.ut11.ccmp.blaulicht.database

import android.app.Activity
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao
import net.ut11.ccmp.blaulicht.database.dao.AlarmProfileDao
import net.ut11.ccmp.blaulicht.database.dao.AppointmentDao
import net.ut11.ccmp.blaulicht.database.dao.AvailabilityDao
import net.ut11.ccmp.blaulicht.database.dao.ContactsDao
import net.ut11.ccmp.blaulicht.database.dao.SendAlarmFamilySmsDao
import net.ut11.ccmp.blaulicht.database.entity.*

// Increment this when columns are added, removed or updated!!!
@Database(version = 13, entities = arrayOf(AlarmEntity::class, AlarmProfileEntity::class, AlarmProfileGroupEntity::class,
        ContactsEntity::class, SendAlarmFamilySmsEntity::class, AvailabilityEntity::class, Appointment::class))
/**
 * These converters apply to every entity and DAO of this database.
 */
@TypeConverters(Converters::class)
abstract class BlaulichtDatabase : RoomDatabase() {
    abstract fun alarmDao(): AlarmDao
    abstract fun appointmentDao(): AppointmentDao
    abstract fun alarmProfileDao(): AlarmProfileDao
    abstract fun sendAlarmFamilySmsDao(): SendAlarmFamilySmsDao
    abstract fun contactDao(): ContactsDao
    abstract fun availabilityDao(): AvailabilityDao

    // Databases at versions 0 to 6 are dropped and rebuilt, losing their data. From 7 onward,
    // migrations run step by step up to 13. A new version needs its own migration, or Room throws
    // when the database is opened. from() requires the application to be a BlaulichtApp.
    companion object {
        /**
         * @return an instance of the database. It's up to the caller to decide when to close it.
         */
        @JvmStatic
        fun create(context: Context) = Room.databaseBuilder(context,
                BlaulichtDatabase::class.java, "blaulicht.db")
                .fallbackToDestructiveMigrationFrom(0, 1, 2, 3, 4, 5, 6)
                .addMigrations(Migrations.MIG_7_8)
                .addMigrations(Migrations.MIG_8_9)
                .addMigrations(Migrations.MIG_9_10)
                .addMigrations(Migrations.MIG_10_11)
                .addMigrations(Migrations.MIG_11_12)
                .addMigrations(Migrations.MIG_12_13)
                .build()

        /**
         * Gets a reference to the [BlaulichtApp.database] of the activity's application.
         * @return the instance of a connection to the database.
         */
        @JvmStatic
        fun from(activity: Activity) = (activity.application as BlaulichtApp).database
    }
}

/*
 * Defines the Room schema migrations from database version 7 up to 13, each a Migration object
 * whose migrate runs raw SQL on the open database. Changing a table's key or nullability is done
 * as a rebuild: create a "_2" or Temp table with the new schema, fill NULLs or delete rows that
 * would break it, copy the rows across, drop the old table and rename the new one into its place.
 * The private helpers wrap those rebuild steps, and the Cursor extensions let the 11→12 step read
 * values without throwing. Each object covers one version step, so upgrading across several
 * versions needs every step in between.
 */
package net.ut11.ccmp.blaulicht.database

import android.database.Cursor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("CheckResult")
object Migrations {
    /**
     * Copies by column position, since SELECT * is not matched by name, so the target must have
     * the same number of columns in the same order as the source.
     */
    private fun copyTable(db: SupportSQLiteDatabase, from: String, to: String) {
        db.execSQL("INSERT INTO $to SELECT * FROM $from")
    }

    /**
     * The value is spliced in as raw SQL, so callers pass text as a quoted literal such as "''"
     * and numbers bare. Only rows holding NULL in that column change.
     */
    private fun setDefault(db: SupportSQLiteDatabase, table: String, column: String, value: String) {
        db.execSQL("UPDATE $table SET $column = $value WHERE $column IS NULL")
    }

    private fun dropTable(db: SupportSQLiteDatabase, table: String) {
        db.execSQL("DROP TABLE $table")
    }

    private fun renameTable(db: SupportSQLiteDatabase, from: String, to: String) {
        db.execSQL("ALTER TABLE $from RENAME TO $to")
    }

    /**
     * Creates the SMS log table with no key; the 8→9 step later rebuilds it with a composite
     * primary key.
     */
    val MIG_7_8 = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {

            db.execSQL(
                """
                CREATE TABLE alarm_contact_sms (
                    alarm_id TEXT NOT NULL,
                    timestamp INTEGER NOT NULL
                )
            """
            )
        }
    }

    val MIG_8_9 = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {

            // Rebuild alarm_profile_groups with a composite primary key
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS alarm_profile_groups_2 (
                    customer_number TEXT NOT NULL,
                    group_code TEXT NOT NULL,
                    uid TEXT,
                    PRIMARY KEY (customer_number, group_code),
                    FOREIGN KEY(uid) REFERENCES alarm_profile (uid) ON DELETE CASCADE
                )
            """
            )
            // NULLs are replaced before the copy because the new table declares these columns NOT
            // NULL, and a NULL would make the INSERT fail. A duplicate (customer_number,
            // group_code) pair, including two rows that were both defaulted to '', fails the copy
            // on the primary key.
            setDefault(db, "alarm_profile_groups", "customer_number", "''")
            setDefault(db, "alarm_profile_groups", "group_code", "''")
            copyTable(db, "alarm_profile_groups", "alarm_profile_groups_2")
            // The drop must come before the rename, because the target name stays taken until the
            // old table is gone.
            dropTable(db, "alarm_profile_groups")
            renameTable(db, "alarm_profile_groups_2", "alarm_profile_groups")

            // Rebuild blaulichtContacts
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS blaulichtContacts_2 (
                    _id INTEGER PRIMARY KEY NOT NULL, 
                    userID TEXT, 
                    msisdn TEXT, 
                    name TEXT
                )
            """
            )
            // _id becomes INTEGER PRIMARY KEY NOT NULL, so a NULL id is set to 0 before the
            // positional copy.
            setDefault(db, "blaulichtContacts", "_id", "0")
            copyTable(db, "blaulichtContacts", "blaulichtContacts_2")
            dropTable(db, "blaulichtContacts")
            renameTable(db, "blaulichtContacts_2", "blaulichtContacts")

            // Rebuild alarm_contact_sms with a composite primary key
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS alarm_contact_sms_2 (
                    alarm_id TEXT NOT NULL,
                    timestamp INTEGER NOT NULL,
                    PRIMARY KEY (alarm_id, timestamp)
                ) 
            """
            )
            setDefault(db, "alarm_contact_sms", "alarm_id", "''")
            setDefault(db, "alarm_contact_sms", "timestamp", "0")
            copyTable(db, "alarm_contact_sms", "alarm_contact_sms_2")
            dropTable(db, "alarm_contact_sms")
            renameTable(db, "alarm_contact_sms_2", "alarm_contact_sms")

            // Rebuild blaulichtAlarm keyed by alarmID, keeping only the first row per alarmID
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS blaulichtAlarm_2 (
                    alarmID TEXT PRIMARY KEY NOT NULL, 
                    startDate TEXT,
                    endDate TEXT, 
                    isIncomming INTEGER, 
                    alarmFeed TEXT, 
                    json TEXT
                )
            """
            )
            // Deduplicates before the copy because alarmID becomes the primary key. Rows with a
            // NULL alarmID are removed, and for each alarmID only the row with the smallest _id
            // stays. Example: rows with _id 3 and _id 7 both have alarmID "A", so only _id 3 is
            // kept.
            db.execSQL(
                """
                DELETE FROM blaulichtAlarm WHERE 
                    alarmID IS NULL OR
                    _id NOT IN (SELECT MIN(_id) FROM blaulichtAlarm GROUP BY alarmID)
            """
            )
            // Lists the columns explicitly because the old table's _id column has no counterpart
            // in the new table, so copyTable's SELECT * would not line up.
            db.execSQL(
                """
                INSERT INTO blaulichtAlarm_2 
                    SELECT alarmID,
                           startDate,
                           endDate, 
                           isIncomming, 
                           alarmFeed, 
                           json FROM blaulichtAlarm        
            """
            )
            dropTable(db, "blaulichtAlarm")
            renameTable(db, "blaulichtAlarm_2", "blaulichtAlarm")

            // Add indices
            db.execSQL(
                """
                    CREATE UNIQUE INDEX IF NOT EXISTS profiles_uid ON
                        alarm_profile (uid)
                        """
            )
            db.execSQL(
                """
                    CREATE INDEX IF NOT EXISTS index_alarm_profile_groups_uid ON
                        alarm_profile_groups (uid)
                    """
            )
            db.execSQL(
                """
                    CREATE INDEX IF NOT EXISTS alarmSmsSentByAlarmIds ON
                        alarm_contact_sms (alarm_id)
                    """
            )
        }
    }
    /**
     * Creates the availability table keyed by customerNumber. Every column except
     * advanced_automaticConditionalAnswer is NOT NULL.
     */
    val MIG_9_10 = object : Migration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {

            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS blaulichtAvailability (
                    customerName TEXT NOT NULL,
                    customerNumber TEXT PRIMARY KEY NOT NULL,
                    status TEXT NOT NULL,
                    recurringPeriods TEXT NOT NULL,
                    fixedPeriods TEXT NOT NULL,
                    advanced_automaticYesAnswerEnabled INTEGER NOT NULL,
                    advanced_automaticConditionalAnswerEnabled INTEGER NOT NULL,
                    advanced_automaticConditionalAnswer TEXT,
                    advanced_automaticNoAnswerEnabled INTEGER NOT NULL,
                    advanced_alertOnNotAvailable INTEGER NOT NULL,
                    advanced_displayPopupOnNotAvailable INTEGER NOT NULL
                )
            """
            )
        }
    }

    /**
     * Rebuilds the contacts table without its userID column and keeps each row's existing _id.
     * AUTOINCREMENT keeps new ids above any id ever used.
     */
    val MIG_10_11 = object : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS blaulichtContactsTemp
                        (_id INTEGER PRIMARY KEY AUTOINCREMENT, msisdn TEXT, name TEXT)
                    """
            )
            db.execSQL(
                """
                    INSERT INTO blaulichtContactsTemp (_id, msisdn, name)
                        SELECT _id, msisdn, name  FROM blaulichtContacts
                    """
            )
            db.execSQL("DROP TABLE blaulichtContacts")
            db.execSQL("ALTER TABLE blaulichtContactsTemp RENAME TO blaulichtContacts")
        }
    }

    val MIG_11_12 = object : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            val c = db.query("SELECT * FROM blaulichtContacts")

            // Collect contacts that would violate the new NOT NULL columns
            val toDelete = mutableSetOf<Long>()
            // Collects rows for deletion if msisdn or name is empty or NULL, or if _id cannot be
            // read as a long (it then reads as -1). This way the copy into the NOT NULL columns
            // below cannot fail.
            if (c.moveToFirst()) {
                do {
                    val msisdn = c.getStringTrying(c.getColumnIndex("msisdn"))
                    val name = c.getStringTrying(c.getColumnIndex("name"))
                    val id = c.getLongTrying(c.getColumnIndex("_id"))
                    if (msisdn.isEmpty() || name.isEmpty() || id < 0) {
                        toDelete.add(id)
                    }
                } while (c.moveToNext())
            }
            c.close()
            // The deletes run only after the cursor is closed, so the scan never sees its own
            // table change.
            toDelete.forEach {
                db.execSQL("DELETE FROM blaulichtContacts WHERE _id = $it")
            }
            // Same rebuild as the 10→11 step, now with all three columns NOT NULL.
            db.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS blaulichtContactsTemp
                        (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msisdn TEXT NOT NULL, name TEXT NOT NULL)
                    """
            )
            db.execSQL(
                """
                    INSERT INTO blaulichtContactsTemp (_id, msisdn, name)
                        SELECT _id, msisdn, name  FROM blaulichtContacts
                    """
            )
            db.execSQL("DROP TABLE blaulichtContacts")
            db.execSQL("ALTER TABLE blaulichtContactsTemp RENAME TO blaulichtContacts")
        }
    }
    /**
     * A NULL value and a read that throws both yield "", which the emptiness check treats the same
     * way.
     */
    private fun Cursor.getStringTrying(index: Int) =
        try {
            getString(index) ?: ""
        } catch (e: Exception) {
            ""
        }

    /**
     * A read that throws yields -1, which the id < 0 check flags for deletion.
     */
    private fun Cursor.getLongTrying(index: Int) =
        try {
            getLong(index)
        } catch (e: Exception) {
            -1L
        }

    /**
     * Creates the appointments table with a text _id key; only alarm_coordinates may be NULL.
     */
    val MIG_12_13 = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS appointments_table
                        (_id TEXT PRIMARY KEY NOT NULL,
                         customer_id TEXT NOT NULL, 
                         customer_name TEXT NOT NULL, 
                         author TEXT NOT NULL, 
                         text TEXT NOT NULL, 
                         alarm_type TEXT NOT NULL, 
                         start_date TEXT NOT NULL, 
                         alarm_coordinates TEXT)
                    """
            )
        }
    }
}

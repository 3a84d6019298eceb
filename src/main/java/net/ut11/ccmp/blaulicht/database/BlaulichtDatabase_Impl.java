/*
 * Implements the Room database by building the SQLite open helper that creates, validates, drops
 * and clears seven tables at schema version 13, registering those tables for change tracking, and
 * handing out one lazily created DAO per data area. Opening goes through the RoomOpenHelper
 * delegate: createAllTables builds a fresh file, onValidateSchema compares every table with what
 * its entity expects, and onOpen stores the database, enables foreign keys and starts the
 * invalidation tracker. clearAllTables empties all tables in one transaction, then checkpoints and
 * vacuums the file. The six DAO getters share the instance lock for double-checked creation.
 */
package net.ut11.ccmp.blaulicht.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ut11.ccmp.blaulicht.database.dao.AlarmDao;
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao_Impl;
import net.ut11.ccmp.blaulicht.database.dao.AlarmProfileDao;
import net.ut11.ccmp.blaulicht.database.dao.AlarmProfileDao_Impl;
import net.ut11.ccmp.blaulicht.database.dao.AppointmentDao;
import net.ut11.ccmp.blaulicht.database.dao.AppointmentDao_Impl;
import net.ut11.ccmp.blaulicht.database.dao.AvailabilityDao;
import net.ut11.ccmp.blaulicht.database.dao.AvailabilityDao_Impl;
import net.ut11.ccmp.blaulicht.database.dao.ContactsDao;
import net.ut11.ccmp.blaulicht.database.dao.ContactsDao_Impl;
import net.ut11.ccmp.blaulicht.database.dao.SendAlarmFamilySmsDao;
import net.ut11.ccmp.blaulicht.database.dao.SendAlarmFamilySmsDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BlaulichtDatabase_Impl extends BlaulichtDatabase {
  // Each DAO field is volatile so the unlocked fast-path read in its getter sees an instance fully
  // published by another thread; it stays null until its getter is first called.
  private volatile AlarmDao _alarmDao;

  private volatile AlarmProfileDao _alarmProfileDao;

  private volatile ContactsDao _contactsDao;

  private volatile SendAlarmFamilySmsDao _sendAlarmFamilySmsDao;

  private volatile AvailabilityDao _availabilityDao;

  private volatile AppointmentDao _appointmentDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 13 is the schema version; RoomOpenHelper compares it with the version stored in the file to
    // choose between create, migration or destructive recreation, and the two hash strings passed
    // after the delegate identify the expected schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // alarmID is the only primary key column and there is no _id column, so alarm rows are
        // keyed by their string ID and a second insert with the same ID collides.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blaulichtAlarm` (`alarmID` TEXT NOT NULL, `startDate` TEXT, `endDate` TEXT, `isIncomming` INTEGER, `alarmFeed` TEXT, `json` TEXT, PRIMARY KEY(`alarmID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_profile` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `name` TEXT, `json` TEXT)");
        // The unique index on uid is what lets alarm_profile_groups reference uid in a foreign
        // key, since SQLite requires the parent key to be a primary key or uniquely indexed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `profiles_uid` ON `alarm_profile` (`uid`)");
        // Groups are keyed by customer number and group code together; deleting a profile removes
        // its group rows through ON DELETE CASCADE, which only acts because onOpen turns foreign
        // key enforcement on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_profile_groups` (`customer_number` TEXT NOT NULL, `group_code` TEXT NOT NULL, `uid` TEXT, PRIMARY KEY(`customer_number`, `group_code`), FOREIGN KEY(`uid`) REFERENCES `alarm_profile`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_alarm_profile_groups_uid` ON `alarm_profile_groups` (`uid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blaulichtContacts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // The key is the pair of alarm ID and timestamp, so one alarm can have several rows, but
        // the same alarm with the same timestamp is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_contact_sms` (`alarm_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`alarm_id`, `timestamp`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `alarmSmsSentByAlarmIds` ON `alarm_contact_sms` (`alarm_id`)");
        // Availability is keyed by customerNumber; every flag column is INTEGER NOT NULL and the
        // conditional answer text is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blaulichtAvailability` (`customerName` TEXT NOT NULL, `customerNumber` TEXT NOT NULL, `status` TEXT NOT NULL, `recurringPeriods` TEXT NOT NULL, `fixedPeriods` TEXT NOT NULL, `advanced_automaticYesAnswerEnabled` INTEGER NOT NULL, `advanced_automaticConditionalAnswerEnabled` INTEGER NOT NULL, `advanced_automaticConditionalAnswer` TEXT, `advanced_automaticNoAnswerEnabled` INTEGER NOT NULL, `advanced_alertOnNotAvailable` INTEGER NOT NULL, `advanced_displayPopupOnNotAvailable` INTEGER NOT NULL, PRIMARY KEY(`customerNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `appointments_table` (`_id` TEXT NOT NULL, `customer_id` TEXT NOT NULL, `customer_name` TEXT NOT NULL, `author` TEXT NOT NULL, `text` TEXT NOT NULL, `alarm_type` TEXT NOT NULL, `start_date` TEXT NOT NULL, `alarm_coordinates` TEXT, PRIMARY KEY(`_id`))");
        // room_master_table holds one row with fixed id 42; INSERT OR REPLACE keeps it single, and
        // on later opens the helper compares this stored identity hash with the hash it was
        // constructed with.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9a448fb32228c81d1b0d71e81f2ad367')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when a destructive recreation is chosen; all seven tables are dropped first, then
        // each registered callback's onDestructiveMigration is called in list order.
        db.execSQL("DROP TABLE IF EXISTS `blaulichtAlarm`");
        db.execSQL("DROP TABLE IF EXISTS `alarm_profile`");
        db.execSQL("DROP TABLE IF EXISTS `alarm_profile_groups`");
        db.execSQL("DROP TABLE IF EXISTS `blaulichtContacts`");
        db.execSQL("DROP TABLE IF EXISTS `alarm_contact_sms`");
        db.execSQL("DROP TABLE IF EXISTS `blaulichtAvailability`");
        db.execSQL("DROP TABLE IF EXISTS `appointments_table`");
        // mCallbacks is null when no callbacks were registered, so each forwarding loop is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // The tables already exist from createAllTables at this point; this only forwards the
        // creation event to registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the opened database for the base class, then enables foreign key enforcement,
        // which SQLite leaves off per connection, so the CASCADE on alarm_profile_groups applies
        // on this connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables listed in
        // createInvalidationTracker before the callbacks' onOpen runs.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Full-text-search sync triggers are removed before migrations run so that they cannot
        // interfere with them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Tables are checked one after another: an expected TableInfo is built from columns, foreign
      // keys and indices and compared with TableInfo.read on the live file. The first mismatch
      // returns a failing result naming the table and entity with both descriptions, and the
      // remaining tables are not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBlaulichtAlarm = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type affinity, not-null flag, position in the primary key (0
        // means not part of it) and default value; alarmID is position 1 of a one-column key.
        _columnsBlaulichtAlarm.put("alarmID", new TableInfo.Column("alarmID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAlarm.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAlarm.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAlarm.put("isIncomming", new TableInfo.Column("isIncomming", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAlarm.put("alarmFeed", new TableInfo.Column("alarmFeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAlarm.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlaulichtAlarm = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected, so any index found on blaulichtAlarm in the file makes the
        // comparison fail.
        final HashSet<TableInfo.Index> _indicesBlaulichtAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlaulichtAlarm = new TableInfo("blaulichtAlarm", _columnsBlaulichtAlarm, _foreignKeysBlaulichtAlarm, _indicesBlaulichtAlarm);
        final TableInfo _existingBlaulichtAlarm = TableInfo.read(db, "blaulichtAlarm");
        if (!_infoBlaulichtAlarm.equals(_existingBlaulichtAlarm)) {
          return new RoomOpenHelper.ValidationResult(false, "blaulichtAlarm(net.ut11.ccmp.blaulicht.database.entity.AlarmEntity).\n"
                  + " Expected:\n" + _infoBlaulichtAlarm + "\n"
                  + " Found:\n" + _existingBlaulichtAlarm);
        }
        final HashMap<String, TableInfo.Column> _columnsAlarmProfile = new HashMap<String, TableInfo.Column>(4);
        // _id is expected nullable although it is the primary key, matching the create statement,
        // which has no NOT NULL on it.
        _columnsAlarmProfile.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfile.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmProfile = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, column list and sort orders; profiles_uid must be
        // unique here, as in its create statement.
        _indicesAlarmProfile.add(new TableInfo.Index("profiles_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoAlarmProfile = new TableInfo("alarm_profile", _columnsAlarmProfile, _foreignKeysAlarmProfile, _indicesAlarmProfile);
        final TableInfo _existingAlarmProfile = TableInfo.read(db, "alarm_profile");
        if (!_infoAlarmProfile.equals(_existingAlarmProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "alarm_profile(net.ut11.ccmp.blaulicht.database.entity.AlarmProfileEntity).\n"
                  + " Expected:\n" + _infoAlarmProfile + "\n"
                  + " Found:\n" + _existingAlarmProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsAlarmProfileGroups = new HashMap<String, TableInfo.Column>(3);
        // customer_number and group_code are positions 1 and 2 of the composite key; swapping them
        // would no longer match the PRIMARY KEY(customer_number, group_code) in the file.
        _columnsAlarmProfileGroups.put("customer_number", new TableInfo.Column("customer_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfileGroups.put("group_code", new TableInfo.Column("group_code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmProfileGroups.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmProfileGroups = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns; CASCADE and NO ACTION must match the create statement.
        _foreignKeysAlarmProfileGroups.add(new TableInfo.ForeignKey("alarm_profile", "CASCADE", "NO ACTION", Arrays.asList("uid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesAlarmProfileGroups = new HashSet<TableInfo.Index>(1);
        _indicesAlarmProfileGroups.add(new TableInfo.Index("index_alarm_profile_groups_uid", false, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoAlarmProfileGroups = new TableInfo("alarm_profile_groups", _columnsAlarmProfileGroups, _foreignKeysAlarmProfileGroups, _indicesAlarmProfileGroups);
        final TableInfo _existingAlarmProfileGroups = TableInfo.read(db, "alarm_profile_groups");
        if (!_infoAlarmProfileGroups.equals(_existingAlarmProfileGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "alarm_profile_groups(net.ut11.ccmp.blaulicht.database.entity.AlarmProfileGroupEntity).\n"
                  + " Expected:\n" + _infoAlarmProfileGroups + "\n"
                  + " Found:\n" + _existingAlarmProfileGroups);
        }
        final HashMap<String, TableInfo.Column> _columnsBlaulichtContacts = new HashMap<String, TableInfo.Column>(3);
        // Unlike alarm_profile, the contacts _id is expected NOT NULL, as its create statement
        // declares.
        _columnsBlaulichtContacts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtContacts.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtContacts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlaulichtContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlaulichtContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlaulichtContacts = new TableInfo("blaulichtContacts", _columnsBlaulichtContacts, _foreignKeysBlaulichtContacts, _indicesBlaulichtContacts);
        final TableInfo _existingBlaulichtContacts = TableInfo.read(db, "blaulichtContacts");
        if (!_infoBlaulichtContacts.equals(_existingBlaulichtContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "blaulichtContacts(net.ut11.ccmp.blaulicht.database.entity.ContactsEntity).\n"
                  + " Expected:\n" + _infoBlaulichtContacts + "\n"
                  + " Found:\n" + _existingBlaulichtContacts);
        }
        final HashMap<String, TableInfo.Column> _columnsAlarmContactSms = new HashMap<String, TableInfo.Column>(2);
        _columnsAlarmContactSms.put("alarm_id", new TableInfo.Column("alarm_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is position 2 of the key after alarm_id, so a different key order in the file
        // fails validation.
        _columnsAlarmContactSms.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmContactSms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmContactSms = new HashSet<TableInfo.Index>(1);
        _indicesAlarmContactSms.add(new TableInfo.Index("alarmSmsSentByAlarmIds", false, Arrays.asList("alarm_id"), Arrays.asList("ASC")));
        final TableInfo _infoAlarmContactSms = new TableInfo("alarm_contact_sms", _columnsAlarmContactSms, _foreignKeysAlarmContactSms, _indicesAlarmContactSms);
        final TableInfo _existingAlarmContactSms = TableInfo.read(db, "alarm_contact_sms");
        if (!_infoAlarmContactSms.equals(_existingAlarmContactSms)) {
          return new RoomOpenHelper.ValidationResult(false, "alarm_contact_sms(net.ut11.ccmp.blaulicht.database.entity.SendAlarmFamilySmsEntity).\n"
                  + " Expected:\n" + _infoAlarmContactSms + "\n"
                  + " Found:\n" + _existingAlarmContactSms);
        }
        // Eleven columns are expected; each is NOT NULL except
        // advanced_automaticConditionalAnswer.
        final HashMap<String, TableInfo.Column> _columnsBlaulichtAvailability = new HashMap<String, TableInfo.Column>(11);
        _columnsBlaulichtAvailability.put("customerName", new TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("customerNumber", new TableInfo.Column("customerNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("recurringPeriods", new TableInfo.Column("recurringPeriods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("fixedPeriods", new TableInfo.Column("fixedPeriods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("advanced_automaticYesAnswerEnabled", new TableInfo.Column("advanced_automaticYesAnswerEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("advanced_automaticConditionalAnswerEnabled", new TableInfo.Column("advanced_automaticConditionalAnswerEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("advanced_automaticConditionalAnswer", new TableInfo.Column("advanced_automaticConditionalAnswer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("advanced_automaticNoAnswerEnabled", new TableInfo.Column("advanced_automaticNoAnswerEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("advanced_alertOnNotAvailable", new TableInfo.Column("advanced_alertOnNotAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlaulichtAvailability.put("advanced_displayPopupOnNotAvailable", new TableInfo.Column("advanced_displayPopupOnNotAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlaulichtAvailability = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlaulichtAvailability = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlaulichtAvailability = new TableInfo("blaulichtAvailability", _columnsBlaulichtAvailability, _foreignKeysBlaulichtAvailability, _indicesBlaulichtAvailability);
        final TableInfo _existingBlaulichtAvailability = TableInfo.read(db, "blaulichtAvailability");
        if (!_infoBlaulichtAvailability.equals(_existingBlaulichtAvailability)) {
          return new RoomOpenHelper.ValidationResult(false, "blaulichtAvailability(net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity).\n"
                  + " Expected:\n" + _infoBlaulichtAvailability + "\n"
                  + " Found:\n" + _existingBlaulichtAvailability);
        }
        final HashMap<String, TableInfo.Column> _columnsAppointmentsTable = new HashMap<String, TableInfo.Column>(8);
        // The appointments key _id is TEXT, not INTEGER as in the profile and contact tables.
        _columnsAppointmentsTable.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentsTable.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentsTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentsTable.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentsTable.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentsTable.put("alarm_type", new TableInfo.Column("alarm_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentsTable.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentsTable.put("alarm_coordinates", new TableInfo.Column("alarm_coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointmentsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointmentsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppointmentsTable = new TableInfo("appointments_table", _columnsAppointmentsTable, _foreignKeysAppointmentsTable, _indicesAppointmentsTable);
        final TableInfo _existingAppointmentsTable = TableInfo.read(db, "appointments_table");
        if (!_infoAppointmentsTable.equals(_existingAppointmentsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "appointments_table(net.ut11.ccmp.blaulicht.database.entity.Appointment).\n"
                  + " Expected:\n" + _infoAppointmentsTable + "\n"
                  + " Found:\n" + _existingAppointmentsTable);
        }
        // Only reached when all seven tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9a448fb32228c81d1b0d71e81f2ad367", "bffc17a93f4f30eb2ef5b52045f821db");
    // The callback is wrapped in a configuration using the context and file name from the Room
    // configuration; the factory chosen in that configuration builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are tracked; the varargs list
    // names the seven tables observers can watch, and a table missing from it would not report
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "blaulichtAlarm","alarm_profile","alarm_profile_groups","blaulichtContacts","alarm_contact_sms","blaulichtAvailability","appointments_table");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since it performs blocking deletes, a checkpoint and a
    // vacuum.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction so they commit or roll back together.
      super.beginTransaction();
      // Foreign key checks are deferred to commit, so the order of the DELETE statements cannot
      // fail on an intermediate state; by commit every table is empty and no violation remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `blaulichtAlarm`");
      _db.execSQL("DELETE FROM `alarm_profile`");
      _db.execSQL("DELETE FROM `alarm_profile_groups`");
      _db.execSQL("DELETE FROM `blaulichtContacts`");
      _db.execSQL("DELETE FROM `alarm_contact_sms`");
      _db.execSQL("DELETE FROM `blaulichtAvailability`");
      _db.execSQL("DELETE FROM `appointments_table`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally closes it even when a delete throws, and without
      // setTransactionSuccessful the deletes are rolled back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports as required, so
    // Room can check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AlarmDao.class, AlarmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlarmProfileDao.class, AlarmProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactsDao.class, ContactsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SendAlarmFamilySmsDao.class, SendAlarmFamilySmsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AvailabilityDao.class, AvailabilityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppointmentDao.class, AppointmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the list is always empty.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AlarmDao alarmDao() {
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new AlarmDao_Impl(this);
        }
        return _alarmDao;
      }
    }
  }

  @Override
  public AlarmProfileDao alarmProfileDao() {
    if (_alarmProfileDao != null) {
      return _alarmProfileDao;
    } else {
      synchronized(this) {
        if(_alarmProfileDao == null) {
          _alarmProfileDao = new AlarmProfileDao_Impl(this);
        }
        return _alarmProfileDao;
      }
    }
  }

  @Override
  public ContactsDao contactDao() {
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        if(_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }

  @Override
  public SendAlarmFamilySmsDao sendAlarmFamilySmsDao() {
    if (_sendAlarmFamilySmsDao != null) {
      return _sendAlarmFamilySmsDao;
    } else {
      synchronized(this) {
        if(_sendAlarmFamilySmsDao == null) {
          _sendAlarmFamilySmsDao = new SendAlarmFamilySmsDao_Impl(this);
        }
        return _sendAlarmFamilySmsDao;
      }
    }
  }

  @Override
  public AvailabilityDao availabilityDao() {
    if (_availabilityDao != null) {
      return _availabilityDao;
    } else {
      synchronized(this) {
        if(_availabilityDao == null) {
          _availabilityDao = new AvailabilityDao_Impl(this);
        }
        return _availabilityDao;
      }
    }
  }

  @Override
  public AppointmentDao appointmentDao() {
    if (_appointmentDao != null) {
      return _appointmentDao;
    } else {
      synchronized(this) {
        if(_appointmentDao == null) {
          _appointmentDao = new AppointmentDao_Impl(this);
        }
        return _appointmentDao;
      }
    }
  }
}

/*
 * Stores availability records in the SQLite table blaulichtAvailability through Room and reads
 * them back as AvailabilityEntity objects. Writes go through one INSERT OR REPLACE adapter that
 * flattens each entity into eleven columns: the status enum as its name, the two period lists as
 * JSON text from Converters, and the embedded advanced settings as advanced_-prefixed columns with
 * booleans stored as 1 or 0. Every read path reverses that mapping column by column. The RxJava
 * Observable and Kotlin Flow readers re-run their query whenever the table is reported changed,
 * while the Sync readers query once on the calling thread. The clearAndSave variants run
 * superclass logic inside a transaction, and deleteStale removes rows whose customer number is
 * absent from a given set.
 */
package net.ut11.ccmp.blaulicht.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.ut11.ccmp.blaulicht.database.Converters;
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityAdvancedSettingsEntity;
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity;
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityFixedPeriodEntity;
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity;
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AvailabilityDao_Impl extends AvailabilityDao {
  // Database that every statement, query and transaction in this class runs against; it also
  // supplies the change tracking that drives the reactive readers.
  private final RoomDatabase __db;

  // Reusable insert helper built once per DAO; save hands whole collections to it so all rows
  // share one prepared statement.
  private final EntityInsertionAdapter<AvailabilityEntity> __insertionAdapterOfAvailabilityEntity;

  // Builds the insertion adapter up front so each save call only binds values and executes,
  // without rebuilding SQL.
  public AvailabilityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvailabilityEntity = new EntityInsertionAdapter<AvailabilityEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind indices 1 to 11 used in bind below; reordering either
        // side without the other silently writes values into the wrong columns. OR REPLACE makes
        // SQLite delete any existing row that conflicts on a unique or primary key before
        // inserting, so re-saving a record overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `blaulichtAvailability` (`customerName`,`customerNumber`,`status`,`recurringPeriods`,`fixedPeriods`,`advanced_automaticYesAnswerEnabled`,`advanced_automaticConditionalAnswerEnabled`,`advanced_automaticConditionalAnswer`,`advanced_automaticNoAnswerEnabled`,`advanced_alertOnNotAvailable`,`advanced_displayPopupOnNotAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AvailabilityEntity value) {
        stmt.bindString(1, value.getCustomerName());
        stmt.bindString(2, value.getCustomerNumber());
        // Status is stored as the enum constant's name, so reading it back depends on
        // __AvailabilityStatus_stringToEnum accepting exactly the same spellings.
        stmt.bindString(3, __AvailabilityStatus_enumToString(value.getStatus()));
        // Both period lists go into single text columns as JSON; the read paths decode them with
        // the matching FromJson converters, so the two directions must stay compatible.
        stmt.bindString(4, Converters.INSTANCE.availabilityRecurringPeriodListToJson(value.getRecurringPeriods()));
        stmt.bindString(5, Converters.INSTANCE.availabilityFixedPeriodListToJson(value.getFixedPeriods()));
        // The settings object is embedded rather than stored in its own table, so its six fields
        // become columns 6 to 11 of the same row.
        final AvailabilityAdvancedSettingsEntity _tmpAdvancedSettings = value.getAdvancedSettings();
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false; the
        // readers treat any non-zero value as true.
        final int _tmp = _tmpAdvancedSettings.getAutomaticYesAnswerEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = _tmpAdvancedSettings.getAutomaticConditionalAnswerEnabled() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // The conditional answer is the only column this bind method treats as nullable, writing
        // SQL NULL so the readers can restore a Java null instead of some placeholder text.
        if (_tmpAdvancedSettings.getAutomaticConditionalAnswer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpAdvancedSettings.getAutomaticConditionalAnswer());
        }
        final int _tmp_2 = _tmpAdvancedSettings.getAutomaticNoAnswerEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = _tmpAdvancedSettings.getAlertOnNotAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4 = _tmpAdvancedSettings.getDisplayPopupOnNotAvailable() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
      }
    };
  }

  @Override
  public void save(final Collection<AvailabilityEntity> availabilities) {
    // Rejects a blocking call made while a suspending Room transaction is active, because such a
    // call could run outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAvailabilityEntity.insert(availabilities);
      // Marks the transaction for commit only after every insert succeeded; an exception skips
      // this line and the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndSave(final Collection<AvailabilityEntity> availabilities) {
    __db.beginTransaction();
    try {
      super.clearAndSave(availabilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object clearAndSaveSuspending(final Collection<AvailabilityEntity> availabilities,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AvailabilityDao_Impl.super.clearAndSaveSuspending(availabilities, __cont), $completion);
  }

  @Override
  public Observable<List<AvailabilityEntity>> findAll() {
    final String _sql = "SELECT * FROM blaulichtAvailability ORDER BY customerNumber";
    // The statement has no parameters (0 bind slots) and is kept for the stream's lifetime,
    // because every re-emission reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing blaulichtAvailability registers it for invalidation tracking, so writes to that
    // table, including those made by this DAO's own save and deleteStale, trigger a fresh call();
    // false means the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"blaulichtAvailability"}, new Callable<List<AvailabilityEntity>>() {
      @Override
      @NonNull
      public List<AvailabilityEntity> call() throws Exception {
        // Opens a new cursor on each emission; it is closed in the finally block below, while the
        // statement stays alive for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name instead of position, so a change in column order does not
          // break the mapping; a missing column throws IllegalArgumentException and fails the
          // emission.
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customerNumber");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecurringPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "recurringPeriods");
          final int _cursorIndexOfFixedPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPeriods");
          final int _cursorIndexOfAdvancedAutomaticYesAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticYesAnswerEnabled");
          final int _cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswerEnabled");
          final int _cursorIndexOfAdvancedAutomaticConditionalAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswer");
          final int _cursorIndexOfAdvancedAutomaticNoAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticNoAnswerEnabled");
          final int _cursorIndexOfAdvancedAlertOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_alertOnNotAvailable");
          final int _cursorIndexOfAdvancedDisplayPopupOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_displayPopupOnNotAvailable");
          // Presizes the list to the row count so a large table does not cause repeated array
          // growth.
          final List<AvailabilityEntity> _result = new ArrayList<AvailabilityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AvailabilityEntity _item;
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpCustomerNumber;
            _tmpCustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            final AvailabilityStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            // Turns the stored name back into the enum; any string outside the four known names
            // throws, which ends the stream with an error.
            _tmpStatus = __AvailabilityStatus_stringToEnum(_tmp);
            final List<AvailabilityRecurringPeriodEntity> _tmpRecurringPeriods;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRecurringPeriods);
            // Decodes the JSON text written by availabilityRecurringPeriodListToJson back into a
            // list of period entities.
            _tmpRecurringPeriods = Converters.INSTANCE.availabilityRecurringPeriodListFromJson(_tmp_1);
            final List<AvailabilityFixedPeriodEntity> _tmpFixedPeriods;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFixedPeriods);
            _tmpFixedPeriods = Converters.INSTANCE.availabilityFixedPeriodListFromJson(_tmp_2);
            final boolean _tmpAutomaticYesAnswerEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticYesAnswerEnabled);
            // Restores the boolean from its integer form: 1 gives true, 0 gives false, and any
            // other non-zero value also reads as true.
            _tmpAutomaticYesAnswerEnabled = _tmp_3 != 0;
            final boolean _tmpAutomaticConditionalAnswerEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled);
            _tmpAutomaticConditionalAnswerEnabled = _tmp_4 != 0;
            final String _tmpAutomaticConditionalAnswer;
            // Checked explicitly so a SQL NULL conditional answer comes back as Java null,
            // matching how bind wrote it.
            if (_cursor.isNull(_cursorIndexOfAdvancedAutomaticConditionalAnswer)) {
              _tmpAutomaticConditionalAnswer = null;
            } else {
              _tmpAutomaticConditionalAnswer = _cursor.getString(_cursorIndexOfAdvancedAutomaticConditionalAnswer);
            }
            final boolean _tmpAutomaticNoAnswerEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticNoAnswerEnabled);
            _tmpAutomaticNoAnswerEnabled = _tmp_5 != 0;
            final boolean _tmpAlertOnNotAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAdvancedAlertOnNotAvailable);
            _tmpAlertOnNotAvailable = _tmp_6 != 0;
            final boolean _tmpDisplayPopupOnNotAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAdvancedDisplayPopupOnNotAvailable);
            _tmpDisplayPopupOnNotAvailable = _tmp_7 != 0;
            final AvailabilityAdvancedSettingsEntity _tmpAdvancedSettings;
            // Rebuilds the embedded settings first, because the entity constructor takes them as
            // one argument; the constructor argument order must match the entity's declared order.
            _tmpAdvancedSettings = new AvailabilityAdvancedSettingsEntity(_tmpAutomaticYesAnswerEnabled,_tmpAutomaticConditionalAnswerEnabled,_tmpAutomaticConditionalAnswer,_tmpAutomaticNoAnswerEnabled,_tmpAlertOnNotAvailable,_tmpDisplayPopupOnNotAvailable);
            _item = new AvailabilityEntity(_tmpCustomerName,_tmpCustomerNumber,_tmpStatus,_tmpRecurringPeriods,_tmpFixedPeriods,_tmpAdvancedSettings);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor after each emission even if mapping throws, so repeated re-runs do
          // not leak database cursors.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<AvailabilityEntity>> findAllAsFlow() {
    final String _sql = "SELECT * FROM blaulichtAvailability ORDER BY customerNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow re-runs call() whenever the listed table is invalidated; false again means the
    // read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"blaulichtAvailability"}, new Callable<List<AvailabilityEntity>>() {
      @Override
      @NonNull
      public List<AvailabilityEntity> call() throws Exception {
        // A fresh cursor per emission, closed in the finally block; the statement is reused across
        // emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customerNumber");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecurringPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "recurringPeriods");
          final int _cursorIndexOfFixedPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPeriods");
          final int _cursorIndexOfAdvancedAutomaticYesAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticYesAnswerEnabled");
          final int _cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswerEnabled");
          final int _cursorIndexOfAdvancedAutomaticConditionalAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswer");
          final int _cursorIndexOfAdvancedAutomaticNoAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticNoAnswerEnabled");
          final int _cursorIndexOfAdvancedAlertOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_alertOnNotAvailable");
          final int _cursorIndexOfAdvancedDisplayPopupOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_displayPopupOnNotAvailable");
          // Presized to the cursor's row count, as in findAll.
          final List<AvailabilityEntity> _result = new ArrayList<AvailabilityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AvailabilityEntity _item;
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpCustomerNumber;
            _tmpCustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            final AvailabilityStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            // Unknown status text throws here, which fails the Flow's collector.
            _tmpStatus = __AvailabilityStatus_stringToEnum(_tmp);
            final List<AvailabilityRecurringPeriodEntity> _tmpRecurringPeriods;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRecurringPeriods);
            _tmpRecurringPeriods = Converters.INSTANCE.availabilityRecurringPeriodListFromJson(_tmp_1);
            final List<AvailabilityFixedPeriodEntity> _tmpFixedPeriods;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFixedPeriods);
            _tmpFixedPeriods = Converters.INSTANCE.availabilityFixedPeriodListFromJson(_tmp_2);
            final boolean _tmpAutomaticYesAnswerEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticYesAnswerEnabled);
            // Any non-zero stored value maps to true, so 0 is the only value that yields false.
            _tmpAutomaticYesAnswerEnabled = _tmp_3 != 0;
            final boolean _tmpAutomaticConditionalAnswerEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled);
            _tmpAutomaticConditionalAnswerEnabled = _tmp_4 != 0;
            final String _tmpAutomaticConditionalAnswer;
            // Keeps a NULL conditional answer as null rather than converting it to text.
            if (_cursor.isNull(_cursorIndexOfAdvancedAutomaticConditionalAnswer)) {
              _tmpAutomaticConditionalAnswer = null;
            } else {
              _tmpAutomaticConditionalAnswer = _cursor.getString(_cursorIndexOfAdvancedAutomaticConditionalAnswer);
            }
            final boolean _tmpAutomaticNoAnswerEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticNoAnswerEnabled);
            _tmpAutomaticNoAnswerEnabled = _tmp_5 != 0;
            final boolean _tmpAlertOnNotAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAdvancedAlertOnNotAvailable);
            _tmpAlertOnNotAvailable = _tmp_6 != 0;
            final boolean _tmpDisplayPopupOnNotAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAdvancedDisplayPopupOnNotAvailable);
            _tmpDisplayPopupOnNotAvailable = _tmp_7 != 0;
            final AvailabilityAdvancedSettingsEntity _tmpAdvancedSettings;
            _tmpAdvancedSettings = new AvailabilityAdvancedSettingsEntity(_tmpAutomaticYesAnswerEnabled,_tmpAutomaticConditionalAnswerEnabled,_tmpAutomaticConditionalAnswer,_tmpAutomaticNoAnswerEnabled,_tmpAlertOnNotAvailable,_tmpDisplayPopupOnNotAvailable);
            // Builds the entity from the decoded fields in the same constructor order used by the
            // other readers.
            _item = new AvailabilityEntity(_tmpCustomerName,_tmpCustomerNumber,_tmpStatus,_tmpRecurringPeriods,_tmpFixedPeriods,_tmpAdvancedSettings);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AvailabilityEntity> findAllSync() {
    final String _sql = "SELECT * FROM blaulichtAvailability ORDER BY customerNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read; this check rejects it while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customerNumber");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRecurringPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "recurringPeriods");
      final int _cursorIndexOfFixedPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPeriods");
      final int _cursorIndexOfAdvancedAutomaticYesAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticYesAnswerEnabled");
      final int _cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswerEnabled");
      final int _cursorIndexOfAdvancedAutomaticConditionalAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswer");
      final int _cursorIndexOfAdvancedAutomaticNoAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticNoAnswerEnabled");
      final int _cursorIndexOfAdvancedAlertOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_alertOnNotAvailable");
      final int _cursorIndexOfAdvancedDisplayPopupOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_displayPopupOnNotAvailable");
      // Presizes the result with the row count; the loop below appends one entity per row in
      // customerNumber order.
      final List<AvailabilityEntity> _result = new ArrayList<AvailabilityEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AvailabilityEntity _item;
        final String _tmpCustomerName;
        _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        final String _tmpCustomerNumber;
        _tmpCustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
        final AvailabilityStatus _tmpStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStatus);
        // A status string that none of the four names matches throws IllegalArgumentException
        // straight to the caller.
        _tmpStatus = __AvailabilityStatus_stringToEnum(_tmp);
        final List<AvailabilityRecurringPeriodEntity> _tmpRecurringPeriods;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRecurringPeriods);
        _tmpRecurringPeriods = Converters.INSTANCE.availabilityRecurringPeriodListFromJson(_tmp_1);
        final List<AvailabilityFixedPeriodEntity> _tmpFixedPeriods;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFixedPeriods);
        // JSON text is decoded into the fixed period list with the converter that mirrors
        // availabilityFixedPeriodListToJson.
        _tmpFixedPeriods = Converters.INSTANCE.availabilityFixedPeriodListFromJson(_tmp_2);
        final boolean _tmpAutomaticYesAnswerEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticYesAnswerEnabled);
        _tmpAutomaticYesAnswerEnabled = _tmp_3 != 0;
        final boolean _tmpAutomaticConditionalAnswerEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled);
        _tmpAutomaticConditionalAnswerEnabled = _tmp_4 != 0;
        final String _tmpAutomaticConditionalAnswer;
        // Preserves SQL NULL as null for the conditional answer, as the other readers do.
        if (_cursor.isNull(_cursorIndexOfAdvancedAutomaticConditionalAnswer)) {
          _tmpAutomaticConditionalAnswer = null;
        } else {
          _tmpAutomaticConditionalAnswer = _cursor.getString(_cursorIndexOfAdvancedAutomaticConditionalAnswer);
        }
        final boolean _tmpAutomaticNoAnswerEnabled;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticNoAnswerEnabled);
        _tmpAutomaticNoAnswerEnabled = _tmp_5 != 0;
        final boolean _tmpAlertOnNotAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdvancedAlertOnNotAvailable);
        _tmpAlertOnNotAvailable = _tmp_6 != 0;
        final boolean _tmpDisplayPopupOnNotAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAdvancedDisplayPopupOnNotAvailable);
        _tmpDisplayPopupOnNotAvailable = _tmp_7 != 0;
        final AvailabilityAdvancedSettingsEntity _tmpAdvancedSettings;
        _tmpAdvancedSettings = new AvailabilityAdvancedSettingsEntity(_tmpAutomaticYesAnswerEnabled,_tmpAutomaticConditionalAnswerEnabled,_tmpAutomaticConditionalAnswer,_tmpAutomaticNoAnswerEnabled,_tmpAlertOnNotAvailable,_tmpDisplayPopupOnNotAvailable);
        _item = new AvailabilityEntity(_tmpCustomerName,_tmpCustomerNumber,_tmpStatus,_tmpRecurringPeriods,_tmpFixedPeriods,_tmpAdvancedSettings);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the reactive readers, the statement is used only once here, so both it and the
      // cursor are released as soon as mapping ends or fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<AvailabilityEntity> findOneByCustomerNumber(final String customerNumber) {
    final String _sql = "SELECT * FROM blaulichtAvailability WHERE customerNumber = ?";
    // One bind slot; the customer number is bound once here and stays bound for every re-run of
    // the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, customerNumber);
    // Tracks blaulichtAvailability, so changes to any row, not only the matching one, cause a
    // re-query.
    return RxRoom.createObservable(__db, false, new String[]{"blaulichtAvailability"}, new Callable<AvailabilityEntity>() {
      @Override
      public AvailabilityEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customerNumber");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecurringPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "recurringPeriods");
          final int _cursorIndexOfFixedPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPeriods");
          final int _cursorIndexOfAdvancedAutomaticYesAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticYesAnswerEnabled");
          final int _cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswerEnabled");
          final int _cursorIndexOfAdvancedAutomaticConditionalAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswer");
          final int _cursorIndexOfAdvancedAutomaticNoAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticNoAnswerEnabled");
          final int _cursorIndexOfAdvancedAlertOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_alertOnNotAvailable");
          final int _cursorIndexOfAdvancedDisplayPopupOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_displayPopupOnNotAvailable");
          final AvailabilityEntity _result;
          // Only the first row is mapped; if several rows shared this customer number, the rest
          // would be ignored, and which row comes first is unspecified because the query has no
          // ORDER BY.
          if (_cursor.moveToFirst()) {
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final String _tmpCustomerNumber;
            _tmpCustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            final AvailabilityStatus _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            // Unknown status text throws, failing this stream.
            _tmpStatus = __AvailabilityStatus_stringToEnum(_tmp);
            final List<AvailabilityRecurringPeriodEntity> _tmpRecurringPeriods;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRecurringPeriods);
            _tmpRecurringPeriods = Converters.INSTANCE.availabilityRecurringPeriodListFromJson(_tmp_1);
            final List<AvailabilityFixedPeriodEntity> _tmpFixedPeriods;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFixedPeriods);
            _tmpFixedPeriods = Converters.INSTANCE.availabilityFixedPeriodListFromJson(_tmp_2);
            final boolean _tmpAutomaticYesAnswerEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticYesAnswerEnabled);
            // Non-zero means true; the other five flags below follow the same rule.
            _tmpAutomaticYesAnswerEnabled = _tmp_3 != 0;
            final boolean _tmpAutomaticConditionalAnswerEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled);
            _tmpAutomaticConditionalAnswerEnabled = _tmp_4 != 0;
            final String _tmpAutomaticConditionalAnswer;
            // NULL conditional answer stays null.
            if (_cursor.isNull(_cursorIndexOfAdvancedAutomaticConditionalAnswer)) {
              _tmpAutomaticConditionalAnswer = null;
            } else {
              _tmpAutomaticConditionalAnswer = _cursor.getString(_cursorIndexOfAdvancedAutomaticConditionalAnswer);
            }
            final boolean _tmpAutomaticNoAnswerEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticNoAnswerEnabled);
            _tmpAutomaticNoAnswerEnabled = _tmp_5 != 0;
            final boolean _tmpAlertOnNotAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAdvancedAlertOnNotAvailable);
            _tmpAlertOnNotAvailable = _tmp_6 != 0;
            final boolean _tmpDisplayPopupOnNotAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAdvancedDisplayPopupOnNotAvailable);
            _tmpDisplayPopupOnNotAvailable = _tmp_7 != 0;
            final AvailabilityAdvancedSettingsEntity _tmpAdvancedSettings;
            _tmpAdvancedSettings = new AvailabilityAdvancedSettingsEntity(_tmpAutomaticYesAnswerEnabled,_tmpAutomaticConditionalAnswerEnabled,_tmpAutomaticConditionalAnswer,_tmpAutomaticNoAnswerEnabled,_tmpAlertOnNotAvailable,_tmpDisplayPopupOnNotAvailable);
            // Built from the first row's decoded fields; the else branch is reached only when the
            // cursor is empty.
            _result = new AvailabilityEntity(_tmpCustomerName,_tmpCustomerNumber,_tmpStatus,_tmpRecurringPeriods,_tmpFixedPeriods,_tmpAdvancedSettings);
          } else {
            // No matching customer number yields null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor closed per run; the statement remains for later re-queries.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AvailabilityEntity findOneByCustomerNumberSync(final String customerNumber) {
    final String _sql = "SELECT * FROM blaulichtAvailability WHERE customerNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding slot 1 fills the single ? in the WHERE clause.
    _statement.bindString(_argIndex, customerNumber);
    // Blocking lookup, guarded against use inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customerNumber");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRecurringPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "recurringPeriods");
      final int _cursorIndexOfFixedPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPeriods");
      final int _cursorIndexOfAdvancedAutomaticYesAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticYesAnswerEnabled");
      final int _cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswerEnabled");
      final int _cursorIndexOfAdvancedAutomaticConditionalAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticConditionalAnswer");
      final int _cursorIndexOfAdvancedAutomaticNoAnswerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_automaticNoAnswerEnabled");
      final int _cursorIndexOfAdvancedAlertOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_alertOnNotAvailable");
      final int _cursorIndexOfAdvancedDisplayPopupOnNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "advanced_displayPopupOnNotAvailable");
      final AvailabilityEntity _result;
      // Maps only the first matching row; an empty result takes the else branch and returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpCustomerName;
        _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        final String _tmpCustomerNumber;
        _tmpCustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
        final AvailabilityStatus _tmpStatus;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStatus);
        // Status text must be one of the four enum names or this throws to the caller.
        _tmpStatus = __AvailabilityStatus_stringToEnum(_tmp);
        final List<AvailabilityRecurringPeriodEntity> _tmpRecurringPeriods;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRecurringPeriods);
        _tmpRecurringPeriods = Converters.INSTANCE.availabilityRecurringPeriodListFromJson(_tmp_1);
        final List<AvailabilityFixedPeriodEntity> _tmpFixedPeriods;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFixedPeriods);
        _tmpFixedPeriods = Converters.INSTANCE.availabilityFixedPeriodListFromJson(_tmp_2);
        final boolean _tmpAutomaticYesAnswerEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticYesAnswerEnabled);
        _tmpAutomaticYesAnswerEnabled = _tmp_3 != 0;
        final boolean _tmpAutomaticConditionalAnswerEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticConditionalAnswerEnabled);
        _tmpAutomaticConditionalAnswerEnabled = _tmp_4 != 0;
        final String _tmpAutomaticConditionalAnswer;
        // NULL conditional answer comes back as null.
        if (_cursor.isNull(_cursorIndexOfAdvancedAutomaticConditionalAnswer)) {
          _tmpAutomaticConditionalAnswer = null;
        } else {
          _tmpAutomaticConditionalAnswer = _cursor.getString(_cursorIndexOfAdvancedAutomaticConditionalAnswer);
        }
        final boolean _tmpAutomaticNoAnswerEnabled;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAdvancedAutomaticNoAnswerEnabled);
        _tmpAutomaticNoAnswerEnabled = _tmp_5 != 0;
        final boolean _tmpAlertOnNotAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdvancedAlertOnNotAvailable);
        _tmpAlertOnNotAvailable = _tmp_6 != 0;
        final boolean _tmpDisplayPopupOnNotAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAdvancedDisplayPopupOnNotAvailable);
        _tmpDisplayPopupOnNotAvailable = _tmp_7 != 0;
        final AvailabilityAdvancedSettingsEntity _tmpAdvancedSettings;
        _tmpAdvancedSettings = new AvailabilityAdvancedSettingsEntity(_tmpAutomaticYesAnswerEnabled,_tmpAutomaticConditionalAnswerEnabled,_tmpAutomaticConditionalAnswer,_tmpAutomaticNoAnswerEnabled,_tmpAlertOnNotAvailable,_tmpDisplayPopupOnNotAvailable);
        // Same constructor order as the other readers.
        _result = new AvailabilityEntity(_tmpCustomerName,_tmpCustomerNumber,_tmpStatus,_tmpRecurringPeriods,_tmpFixedPeriods,_tmpAdvancedSettings);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Statement used once, so it is released together with the cursor.
      _statement.release();
    }
  }

  @Override
  protected void deleteStale(final Collection<String> newCustomerNumbers) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM blaulichtAvailability WHERE customerNumber NOT IN (");
    final int _inputSize = newCustomerNumbers.size();
    // Placeholder count must equal the collection size, because the loop below binds exactly one
    // value per element, starting at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the SQL text changes with the number of placeholders.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds in the collection's iteration order; with parameters, the order only has to match the
    // placeholder count, not any particular sequence.
    for (String _item : newCustomerNumbers) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The delete runs in its own transaction, so it commits on success and rolls back if
    // executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns no classes, so callers supply no type converter instances for this DAO; the JSON
  // conversions call Converters.INSTANCE directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each of the four statuses to its exact constant name for storage; any other value falls
  // to default and throws IllegalArgumentException, which aborts the insert in progress.
  private String __AvailabilityStatus_enumToString(@NonNull final AvailabilityStatus _value) {
    switch (_value) {
      case AVAILABLE: return "AVAILABLE";
      case CONDITIONALLY_AVAILABLE: return "CONDITIONALLY_AVAILABLE";
      case UNAVAILABLE: return "UNAVAILABLE";
      case CALCULATED: return "CALCULATED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __AvailabilityStatus_enumToString, matching names exactly and case-sensitively, so
  // "available" throws. A NULL status column reaches here as null, and the string switch then
  // throws NullPointerException.
  private AvailabilityStatus __AvailabilityStatus_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "AVAILABLE": return AvailabilityStatus.AVAILABLE;
      case "CONDITIONALLY_AVAILABLE": return AvailabilityStatus.CONDITIONALLY_AVAILABLE;
      case "UNAVAILABLE": return AvailabilityStatus.UNAVAILABLE;
      case "CALCULATED": return AvailabilityStatus.CALCULATED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}

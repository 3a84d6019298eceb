/*
 * Stores and reads Appointment rows in appointments_table through Room, turning the author and
 * location objects into JSON text with Converters on write and back into objects on read. Every
 * method works on the one RoomDatabase held in __db. The suspending writes run on Room's executor
 * inside their own transaction, the one-shot reads take a cancellation signal, and
 * getAppointmentsFlow re-runs its query whenever the table changes. The insertion adapter and the
 * two fixed DELETE statements are built once in the constructor and reused. The list delete
 * compiles a fresh statement on each call, and clearAllSync is the only blocking method.
 */
package net.ut11.ccmp.blaulicht.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.ut11.ccmp.blaulicht.database.Converters;
import net.ut11.ccmp.blaulicht.database.entity.Appointment;
import net.ut11.ccmp.blaulicht.database.entity.Author;
import net.ut11.ccmp.blaulicht.database.entity.Location;

/**
 * Room-backed implementation of AppointmentDao for appointments_table. Author and location are
 * stored as JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppointmentDao_Impl implements AppointmentDao {
  // Database shared by every query, statement and transaction below; it is also what the shared
  // statements and the insertion adapter compile against.
  private final RoomDatabase __db;

  // Binds an Appointment to the INSERT OR REPLACE statement; insert(List) in it runs the statement
  // once per element.
  private final EntityInsertionAdapter<Appointment> __insertionAdapterOfAppointment;

  // Single-id delete kept as a shared statement, so it must be acquired before binding and
  // released afterwards, even when the delete throws.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Unfiltered delete used only by clearAllSync; it has no parameters, so nothing is bound between
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClearAllSync;

  // Builds the adapter and both shared statements once, so each later call reuses their SQL
  // instead of rebuilding it.
  public AppointmentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppointment = new EntityInsertionAdapter<Appointment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a unique constraint
        // overwrite it rather than abort the insert. This is what lets upsertAppointments and
        // insert write the same row twice.
        return "INSERT OR REPLACE INTO `appointments_table` (`_id`,`customer_id`,`customer_name`,`author`,`text`,`alarm_type`,`start_date`,`alarm_coordinates`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Appointment entity) {
        // Parameter indexes 1 to 8 follow the column order in the INSERT text, so a column added
        // there needs a matching bind here at the same position.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCustomerId());
        statement.bindString(3, entity.getCustomerName());
        // Only author and location can be written as SQL NULL, when their converter returns null.
        // The other six fields are bound with bindString unconditionally.
        final String _tmp = Converters.INSTANCE.authorToJson(entity.getAuthor());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindString(5, entity.getText());
        statement.bindString(6, entity.getType());
        statement.bindString(7, entity.getStartDate());
        final String _tmp_1 = Converters.INSTANCE.locationToJson(entity.getLocation());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The IN list holds a single placeholder, so this removes at most the rows whose _id
        // equals the one bound string.
        final String _query = "\n        DELETE FROM appointments_table WHERE _id in (?)\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllSync = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "\n        DELETE FROM appointments_table\n    ";
        return _query;
      }
    };
  }

  // The write flag true sends the work to Room's write executor. The explicit transaction makes
  // the whole list atomic: if any row fails, none of them stay.
  @Override
  public Object upsertAppointments(final List<Appointment> l,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppointment.insert(l);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<Appointment> l, final Continuation<? super Unit> $completion) {
    // Runs the interface's default insert inside one coroutine transaction, so the stale-row
    // delete and the upsert commit together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AppointmentDao.super.insert(l, __cont), $completion);
  }

  @Override
  public Object delete(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The id is bound before the transaction opens. The statement stays acquired until the
        // outer finally, so its binding cannot be shared with another caller meanwhile.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to the shared pool even on failure; without it, later calls
          // would have to compile a new statement.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs on the caller's thread and blocks until the delete commits. It suits non-coroutine
  // callers only.
  @Override
  public void clearAllSync() {
    // Throws if the calling thread is inside a suspending Room transaction, such as the one opened
    // by insert, where a blocking transaction could deadlock.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllSync.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAllSync.release(_stmt);
    }
  }

  // Returns every stored _id with no ordering clause, so the order is whatever SQLite yields. An
  // empty table gives an empty list.
  @Override
  public Object getAppointmentIds(final Continuation<? super List<String>> $completion) {
    final String _sql = "\n        SELECT _id FROM appointments_table\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets cancelling the calling coroutine interrupt the running query.
    // The statement is released in the callable's finally, so it is used exactly once.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list from getCount avoids regrowth while the loop copies column 0 of each
          // row.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The number of placeholders depends on ids.size(), so this statement cannot be a shared one
  // built in the constructor.
  @Override
  public Object delete(final List<String> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM appointments_table WHERE _id in (");
        final int _inputSize = ids.size();
        // Appends one comma-separated placeholder per id; three ids give "in (?,?,?)". The loop
        // below then binds them at indexes 1 to 3 in list order.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Binding happens before the transaction begins; only the delete itself runs inside it,
        // and it commits only if executeUpdateDelete returns normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The arguments arrive as (month, year), but the pattern puts the year first. That is why year
  // is bound at index 1 and month at index 2.
  @Override
  public Object getAppointmentsPage(final String month, final String year,
      final Continuation<? super List<Appointment>> $completion) {
    // For year y and month m, the pattern is y-m- followed by wildcards. It matches start_date
    // values that begin with y, a dash, m and a dash. m must therefore be given in the same form
    // it has inside start_date, including any leading zero.
    final String _sql = "\n        SELECT * FROM appointments_table WHERE start_date LIKE  ? || '-' || ? || '-%%'\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, year);
    _argIndex = 2;
    _statement.bindString(_argIndex, month);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Appointment>>() {
      @Override
      @NonNull
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query rather than per row. getColumnIndexOrThrow
          // fails fast if the table lacks any column that Appointment needs.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_type");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_coordinates");
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Appointment _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final Author _tmpAuthor;
            final String _tmp;
            // The author text goes to authorFromJson as read, with no null check. Location, by
            // contrast, is tested with isNull first, so the converter gets an explicit null for a
            // SQL NULL.
            _tmp = _cursor.getString(_cursorIndexOfAuthor);
            _tmpAuthor = Converters.INSTANCE.authorFromJson(_tmp);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            final Location _tmpLocation;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = Converters.INSTANCE.locationFromJson(_tmp_1);
            // Argument order must match the Appointment constructor; every field comes from the
            // same row, so each row yields exactly one Appointment.
            _item = new Appointment(_tmpId,_tmpCustomerId,_tmpCustomerName,_tmpAuthor,_tmpText,_tmpType,_tmpStartDate,_tmpLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same row mapping as getAppointmentsPage, but it matches every start_date that begins with the
  // bound year followed by a dash.
  @Override
  public Object getAppointmentsYearPage(final String year,
      final Continuation<? super List<Appointment>> $completion) {
    final String _sql = "\n        SELECT * FROM appointments_table WHERE start_date LIKE  ? || '-%%'\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, year);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Appointment>>() {
      @Override
      @NonNull
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_type");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_coordinates");
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Appointment _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final Author _tmpAuthor;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAuthor);
            _tmpAuthor = Converters.INSTANCE.authorFromJson(_tmp);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            final Location _tmpLocation;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = Converters.INSTANCE.locationFromJson(_tmp_1);
            _item = new Appointment(_tmpId,_tmpCustomerId,_tmpCustomerName,_tmpAuthor,_tmpText,_tmpType,_tmpStartDate,_tmpLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object hasAppointments(final Continuation<? super Boolean> $completion) {
    // COUNT over the whole table compared with zero yields 1 when at least one row exists and 0
    // for an empty table.
    final String _sql = "\n        SELECT COUNT(_id) > 0 FROM appointments_table\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The aggregate always returns one row. The else branch still maps a missing row to
          // false, and any non-zero int is read as true.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the query on collection, then again each time Room marks
  // appointments_table as changed, emitting a new full list every time.
  @Override
  public Flow<List<Appointment>> getAppointmentsFlow() {
    final String _sql = "\n        SELECT * FROM appointments_table\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what Room observes: writes to appointments_table through this database
    // trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"appointments_table"}, new Callable<List<Appointment>>() {
      @Override
      @NonNull
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_type");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_coordinates");
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Appointment _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            final Author _tmpAuthor;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAuthor);
            _tmpAuthor = Converters.INSTANCE.authorFromJson(_tmp);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            final Location _tmpLocation;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = Converters.INSTANCE.locationFromJson(_tmp_1);
            _item = new Appointment(_tmpId,_tmpCustomerId,_tmpCustomerName,_tmpAuthor,_tmpText,_tmpType,_tmpStartDate,_tmpLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is re-executed for every emission, so it cannot be released after one run.
      // It is handed back only when the callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The converters are called directly through Converters.INSTANCE, so none have to be supplied to
  // this DAO from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Reads and writes AlarmEntity rows of the blaulichtAlarm table through one RoomDatabase, in
 * blocking, coroutine, RxJava, Flow and paging forms. Writes go through two entity adapters and a
 * shared DELETE statement that the constructor builds once, or through SQL assembled per call for
 * ID lists. Every full-row read maps the cursor the same way: nullable text columns stay null, the
 * isIncomming integer becomes a nullable Boolean, and the two JSON columns go through Converters.
 * Observable and Flow queries watch the table and rerun when it changes, while the suspend queries
 * run once and release their statement when they finish.
 */
package net.ut11.ccmp.blaulicht.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.ut11.ccmp.blaulicht.database.Converters;
import net.ut11.ccmp.blaulicht.database.entity.AlarmColumn;
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.FeedItem;

/**
 * Room-backed implementation of AlarmDao for the blaulichtAlarm table. The alarm itself and its
 * feed are stored as JSON text in the json and alarmFeed columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDao_Impl implements AlarmDao {
  // The database every query, statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Shared by the single and batch insert methods. Each insert binds the six columns in the order
  // of the INSERT column list.
  private final EntityInsertionAdapter<AlarmEntity> __insertionAdapterOfAlarmEntity;

  // Deletes entities by primary key only; the other fields of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<AlarmEntity> __deletionAdapterOfAlarmEntity;

  // A prepared statement that is acquired and released around each clearAll call, so repeated
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Builds all three statements up front. They compile lazily on first use, so construction does
  // not touch the database file.
  public AlarmDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmEntity = new EntityInsertionAdapter<AlarmEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE removes a stored row with the same alarmID first, so this also serves as update.
        return "INSERT OR REPLACE INTO `blaulichtAlarm` (`alarmID`,`startDate`,`endDate`,`isIncomming`,`alarmFeed`,`json`) VALUES (?,?,?,?,?,?)";
      }

      // Parameter numbers follow the column list of the INSERT: 1 alarmID, 2 startDate, 3 endDate,
      // 4 isIncomming, 5 alarmFeed, 6 json.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AlarmEntity entity) {
        // The alarm ID is bound without a null check, unlike every other column, so an entity must
        // carry a non-null ID.
        statement.bindString(1, entity.getAlarmId());
        if (entity.getStartDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEndDate());
        }
        // Maps the three states of the Boolean onto the integer column: true is stored as 1, false
        // as 0, and null as SQL NULL.
        final Integer _tmp = entity.isIncomingAlarm() == null ? null : (entity.isIncomingAlarm() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // The feed is handed to the converter even when it is null, and the converter's result
        // decides whether NULL is bound.
        final String _tmp_1 = Converters.INSTANCE.feedItemsToJson(entity.getAlarmFeed());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // Unlike the feed, a null alarm skips the converter and is stored as NULL directly.
        final String _tmp_2;
        if (entity.getAlarm() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = Converters.INSTANCE.alarmToJson(entity.getAlarm());
        }
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfAlarmEntity = new EntityDeletionOrUpdateAdapter<AlarmEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `blaulichtAlarm` WHERE `alarmID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AlarmEntity entity) {
        statement.bindString(1, entity.getAlarmId());
      }
    };
    // Wipes the whole table with no WHERE clause.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM blaulichtAlarm";
        return _query;
      }
    };
  }

  // Blocking write. The assertion rejects calls made while a coroutine transaction is open. The
  // transaction commits only after setTransactionSuccessful, so an exception thrown during binding
  // rolls the row back.
  @Override
  public void insertOrUpdateAlarm(final AlarmEntity alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmEntity.insert(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspends while Room runs the callable on its transaction executor. All rows share one
  // transaction, so for three alarms either all three are stored or, if one fails, none are. Rows
  // whose alarmID already exists are replaced.
  @Override
  public Object insertOrUpdateAlarms(final Collection<AlarmEntity> alarms,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlarmEntity.insert(alarms);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same body and transaction handling as insertOrUpdateAlarms.
  @Override
  public Object insertOrUpdateAlarmsSuspending(final Collection<AlarmEntity> alarms,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlarmEntity.insert(alarms);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking delete of several entities in one transaction. An entity whose ID is not in the table
  // deletes nothing and does not fail the batch.
  @Override
  public void deleteAlarms(final Collection<AlarmEntity> alarms) {
    __db.assertNotSuspendingTransaction();
    // Rows are matched by their primary key alarmID only.
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlarmEntity.handleMultiple(alarms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it returns to the shared pool even if the
    // delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Backs paged alarm lists filtered by direction. Each page load runs convertRows on one page's
  // cursor.
  @Override
  public PagingSource<Integer, AlarmEntity> findPagingSourceForAlarmList(final boolean isIncoming) {
    final String _sql = "SELECT * FROM blaulichtAlarm WHERE isIncomming = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0. A row whose isIncomming is NULL equals neither, so it
    // appears in neither the true list nor the false list.
    final int _tmp = isIncoming ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The paging source wraps this query with LIMIT and OFFSET per page and invalidates itself
    // when the table changes.
    return new LimitOffsetPagingSource<AlarmEntity>(_statement, __db, "blaulichtAlarm") {
      @Override
      @NonNull
      protected List<AlarmEntity> convertRows(@NonNull final Cursor cursor) {
        // Column indexes are looked up by name once per cursor and throw if a column is missing,
        // so schema renames must match these strings.
        final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(cursor, "alarmID");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
        final int _cursorIndexOfIsIncomingAlarm = CursorUtil.getColumnIndexOrThrow(cursor, "isIncomming");
        final int _cursorIndexOfAlarmFeed = CursorUtil.getColumnIndexOrThrow(cursor, "alarmFeed");
        final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(cursor, "json");
        // Sizes the list to the cursor's row count, so a page's list never needs to grow.
        final List<AlarmEntity> _res = new ArrayList<AlarmEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final AlarmEntity _item;
          final String _tmpAlarmId;
          _tmpAlarmId = cursor.getString(_cursorIndexOfAlarmId);
          final String _tmpStartDate;
          if (cursor.isNull(_cursorIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = cursor.getString(_cursorIndexOfStartDate);
          }
          final String _tmpEndDate;
          if (cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
          }
          final Boolean _tmpIsIncomingAlarm;
          final Integer _tmp;
          if (cursor.isNull(_cursorIndexOfIsIncomingAlarm)) {
            _tmp = null;
          } else {
            _tmp = cursor.getInt(_cursorIndexOfIsIncomingAlarm);
          }
          // Any non-zero stored value reads back as true. For example, 1 gives true, 0 gives
          // false, and NULL gives null.
          _tmpIsIncomingAlarm = _tmp == null ? null : _tmp != 0;
          final List<FeedItem> _tmpAlarmFeed;
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfAlarmFeed)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfAlarmFeed);
          }
          // The converter also receives null when the column is NULL, mirroring how the feed is
          // written.
          _tmpAlarmFeed = Converters.INSTANCE.feedItemsFromJson(_tmp_1);
          final Alarm _tmpAlarm;
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfAlarm)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfAlarm);
          }
          // A NULL json column gives a null alarm without calling the converter.
          if (_tmp_2 == null) {
            _tmpAlarm = null;
          } else {
            _tmpAlarm = Converters.INSTANCE.alarmFromJson(_tmp_2);
          }
          // Constructor order is ID, start, end, incoming flag, feed, alarm, the same order as the
          // insert columns.
          _item = new AlarmEntity(_tmpAlarmId,_tmpStartDate,_tmpEndDate,_tmpIsIncomingAlarm,_tmpAlarmFeed,_tmpAlarm);
          _res.add(_item);
        }
        return _res;
      }
    };
  }

  // Observes one alarm by ID. The query is not run here; RxRoom runs the callable on subscribe and
  // again whenever blaulichtAlarm changes.
  @Override
  public Observable<AlarmEntity> findOneByAlarmId(final String alarmId) {
    final String _sql = "SELECT * FROM blaulichtAlarm WHERE alarmID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, alarmId);
    // A run that finds no row emits nothing.
    return RxRoom.createObservable(__db, false, new String[] {"blaulichtAlarm"}, new Callable<AlarmEntity>() {
      @Override
      public AlarmEntity call() throws Exception {
        // Runs the bound statement without copying the cursor; the cursor is closed in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmID");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfIsIncomingAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncomming");
          final int _cursorIndexOfAlarmFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmFeed");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final AlarmEntity _result;
          // LIMIT 1 leaves at most one row, so only moveToFirst is needed.
          if (_cursor.moveToFirst()) {
            final String _tmpAlarmId;
            _tmpAlarmId = _cursor.getString(_cursorIndexOfAlarmId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final Boolean _tmpIsIncomingAlarm;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsIncomingAlarm)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsIncomingAlarm);
            }
            _tmpIsIncomingAlarm = _tmp == null ? null : _tmp != 0;
            final List<FeedItem> _tmpAlarmFeed;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlarmFeed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlarmFeed);
            }
            _tmpAlarmFeed = Converters.INSTANCE.feedItemsFromJson(_tmp_1);
            final Alarm _tmpAlarm;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlarm)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlarm);
            }
            if (_tmp_2 == null) {
              _tmpAlarm = null;
            } else {
              _tmpAlarm = Converters.INSTANCE.alarmFromJson(_tmp_2);
            }
            _result = new AlarmEntity(_tmpAlarmId,_tmpStartDate,_tmpEndDate,_tmpIsIncomingAlarm,_tmpAlarmFeed,_tmpAlarm);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused for every rerun of the callable, so it is returned to the
      // pool only when the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow counterpart of findOneByAlarmId, with the same query, mapping and rerun on table changes.
  @Override
  public Flow<AlarmEntity> findOneByAlarmIdFlow(final String alarmId) {
    final String _sql = "SELECT * FROM blaulichtAlarm WHERE alarmID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, alarmId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"blaulichtAlarm"}, new Callable<AlarmEntity>() {
      @Override
      public AlarmEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmID");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfIsIncomingAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncomming");
          final int _cursorIndexOfAlarmFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmFeed");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final AlarmEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpAlarmId;
            _tmpAlarmId = _cursor.getString(_cursorIndexOfAlarmId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final Boolean _tmpIsIncomingAlarm;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsIncomingAlarm)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsIncomingAlarm);
            }
            _tmpIsIncomingAlarm = _tmp == null ? null : _tmp != 0;
            final List<FeedItem> _tmpAlarmFeed;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlarmFeed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlarmFeed);
            }
            _tmpAlarmFeed = Converters.INSTANCE.feedItemsFromJson(_tmp_1);
            final Alarm _tmpAlarm;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlarm)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlarm);
            }
            if (_tmp_2 == null) {
              _tmpAlarm = null;
            } else {
              _tmpAlarm = Converters.INSTANCE.alarmFromJson(_tmp_2);
            }
            _result = new AlarmEntity(_tmpAlarmId,_tmpStartDate,_tmpEndDate,_tmpIsIncomingAlarm,_tmpAlarmFeed,_tmpAlarm);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same reasoning as in findOneByAlarmId: the statement outlives a single run.
        _statement.release();
      }
    });
  }

  // Emits the complete list of matching alarms on subscribe and again after each table change.
  // When nothing matches, an empty list is emitted.
  @Override
  public Observable<List<AlarmEntity>> findAllByIsIncoming(final boolean isIncoming) {
    final String _sql = "SELECT * FROM blaulichtAlarm WHERE isIncomming = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isIncoming ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createObservable(__db, false, new String[] {"blaulichtAlarm"}, new Callable<List<AlarmEntity>>() {
      @Override
      @NonNull
      public List<AlarmEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmID");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfIsIncomingAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncomming");
          final int _cursorIndexOfAlarmFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmFeed");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlarmEntity _item;
            final String _tmpAlarmId;
            _tmpAlarmId = _cursor.getString(_cursorIndexOfAlarmId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final Boolean _tmpIsIncomingAlarm;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsIncomingAlarm)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsIncomingAlarm);
            }
            _tmpIsIncomingAlarm = _tmp == null ? null : _tmp != 0;
            final List<FeedItem> _tmpAlarmFeed;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlarmFeed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlarmFeed);
            }
            _tmpAlarmFeed = Converters.INSTANCE.feedItemsFromJson(_tmp_1);
            final Alarm _tmpAlarm;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlarm)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlarm);
            }
            if (_tmp_2 == null) {
              _tmpAlarm = null;
            } else {
              _tmpAlarm = Converters.INSTANCE.alarmFromJson(_tmp_2);
            }
            _item = new AlarmEntity(_tmpAlarmId,_tmpStartDate,_tmpEndDate,_tmpIsIncomingAlarm,_tmpAlarmFeed,_tmpAlarm);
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

  // Flow counterpart of findAllByIsIncoming, with the same filter, mapping and rerun on table
  // changes.
  @Override
  public Flow<List<AlarmEntity>> findAllByIsIncomingFlow(final boolean isIncoming) {
    final String _sql = "SELECT * FROM blaulichtAlarm WHERE isIncomming = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isIncoming ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"blaulichtAlarm"}, new Callable<List<AlarmEntity>>() {
      @Override
      @NonNull
      public List<AlarmEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmID");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfIsIncomingAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncomming");
          final int _cursorIndexOfAlarmFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmFeed");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlarmEntity _item;
            final String _tmpAlarmId;
            _tmpAlarmId = _cursor.getString(_cursorIndexOfAlarmId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final Boolean _tmpIsIncomingAlarm;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsIncomingAlarm)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsIncomingAlarm);
            }
            _tmpIsIncomingAlarm = _tmp == null ? null : _tmp != 0;
            final List<FeedItem> _tmpAlarmFeed;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlarmFeed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlarmFeed);
            }
            _tmpAlarmFeed = Converters.INSTANCE.feedItemsFromJson(_tmp_1);
            final Alarm _tmpAlarm;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlarm)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlarm);
            }
            if (_tmp_2 == null) {
              _tmpAlarm = null;
            } else {
              _tmpAlarm = Converters.INSTANCE.alarmFromJson(_tmp_2);
            }
            _item = new AlarmEntity(_tmpAlarmId,_tmpStartDate,_tmpEndDate,_tmpIsIncomingAlarm,_tmpAlarmFeed,_tmpAlarm);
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

  // One-shot suspend query. The cancellation signal lets Room cancel the running query when the
  // calling coroutine is cancelled.
  @Override
  public Object findAllAlarmIdsByIsIncoming(final boolean isIncoming,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT alarmID FROM blaulichtAlarm WHERE isIncomming = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isIncoming ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Only alarmID is selected, so it is always column 0.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The callable runs only once, so the statement can be released right after use instead
          // of in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object hasAlarmsSuspending(final Continuation<? super Boolean> $completion) {
    // The comparison yields a single row holding 1 or 0, for example 1 when the table has 5 rows
    // and 0 when it is empty.
    final String _sql = "SELECT COUNT(alarmID) > 0 FROM blaulichtAlarm";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            // An aggregate always returns one row, so this branch only covers an unexpected empty
            // cursor and reports no alarms.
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

  // Builds one placeholder per ID on each call. For example, IDs a, b and c give IN (?,?,?), bound
  // to parameters 1 to 3 in list order.
  @Override
  public void deleteAlarmsByAlarmId(final List<String> alarmIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM blaulichtAlarm WHERE alarmID IN (");
    final int _inputSize = alarmIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement is compiled for each call rather than shared, because its SQL depends on the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : alarmIds) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same SQL as deleteAlarmsByAlarmId, but built and executed inside the callable on Room's
  // transaction executor, so the caller suspends instead of blocking.
  @Override
  public Object deleteAlarmsByAlarmIdSuspending(final List<String> alarmIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM blaulichtAlarm WHERE alarmID IN (");
        final int _inputSize = alarmIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : alarmIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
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

  // Does not watch the table. Each subscription runs the count once more, reusing the same bound
  // statement.
  @Override
  public Single<Boolean> hasAlarms() {
    final String _sql = "SELECT COUNT(alarmID) > 0 FROM blaulichtAlarm";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits whether any alarm exists, re-evaluated after each change to blaulichtAlarm.
  @Override
  public Flow<Boolean> hasAlarmsFlow() {
    final String _sql = "SELECT COUNT(alarmID) > 0 FROM blaulichtAlarm";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"blaulichtAlarm"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads only the decoded alarm of one row. The result is null when no row has this ID, and an
  // AlarmColumn with a null alarm when the json column is NULL.
  @Override
  public Object getAlarmColumnById(final String alarmId,
      final Continuation<? super AlarmColumn> $completion) {
    final String _sql = "SELECT alarmID, isIncomming, startDate, endDate, alarmFeed, json FROM blaulichtAlarm WHERE alarmID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, alarmId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AlarmColumn>() {
      @Override
      public AlarmColumn call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // AlarmColumn maps only the json column; the other selected columns are not read.
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final AlarmColumn _result;
          if (_cursor.moveToFirst()) {
            final Alarm _tmpAlarm;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarm)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAlarm);
            }
            if (_tmp == null) {
              _tmpAlarm = null;
            } else {
              _tmpAlarm = Converters.INSTANCE.alarmFromJson(_tmp);
            }
            _result = new AlarmColumn(_tmpAlarm);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Converters is called directly through its INSTANCE field, so the database supplies none.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Lists no converter classes for the database to provide.
    return Collections.emptyList();
  }
}

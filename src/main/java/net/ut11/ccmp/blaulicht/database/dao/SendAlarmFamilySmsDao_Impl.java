/*
 * Saves and reads SendAlarmFamilySmsEntity rows in alarm_contact_sms with Room, implementing the
 * abstract SendAlarmFamilySmsDao. The save method writes through a single insertion adapter inside
 * a transaction on Room's transaction path. Each read acquires a pooled query, binds its arguments
 * and runs it once through CoroutinesRoom.execute. It then maps every row to an entity built from
 * alarm_id and timestamp, and releases the query once the cursor is closed. All work runs against
 * the one RoomDatabase passed to the constructor.
 */
package net.ut11.ccmp.blaulicht.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.ut11.ccmp.blaulicht.database.entity.SendAlarmFamilySmsEntity;

/**
 * Room-backed implementation of SendAlarmFamilySmsDao for the alarm_contact_sms table, which
 * records when the family SMS was sent for an alarm.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SendAlarmFamilySmsDao_Impl extends SendAlarmFamilySmsDao {
  // Database that the insertion adapter, the transactions and both queries run against.
  private final RoomDatabase __db;

  // Holds the compiled INSERT for alarm_contact_sms, shared by every save call.
  private final EntityInsertionAdapter<SendAlarmFamilySmsEntity> __insertionAdapterOfSendAlarmFamilySmsEntity;

  public SendAlarmFamilySmsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSendAlarmFamilySmsEntity = new EntityInsertionAdapter<SendAlarmFamilySmsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // ABORT: a row with the same alarm_id and timestamp makes the insert throw.
        return "INSERT OR ABORT INTO `alarm_contact_sms` (`alarm_id`,`timestamp`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SendAlarmFamilySmsEntity entity) {
        // Matches the INSERT's column order: alarm_id is bound as text at position 1 and the
        // timestamp as a 64-bit integer at position 2.
        statement.bindString(1, entity.getAlarmId());
        statement.bindLong(2, entity.getTimestamp());
      }
    };
  }

  @Override
  protected Object save(final SendAlarmFamilySmsEntity sendAlarmFamilySms,
      final Continuation<? super Unit> $completion) {
    // The second argument, true, asks Room to run the callable on its transaction path and to
    // resume $completion when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert aborts, for example on a duplicate row, the exception skips
        // setTransactionSuccessful and endTransaction rolls the transaction back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSendAlarmFamilySmsEntity.insert(sendAlarmFamilySms);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findAllByAlarmId(final String alarmId,
      final Continuation<? super List<SendAlarmFamilySmsEntity>> $completion) {
    // Selects every row whose alarm_id equals the argument exactly, so one alarm can return
    // several send records with different timestamps.
    final String _sql = "SELECT * FROM alarm_contact_sms WHERE alarm_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before the callable runs, so each call owns its own pooled query until
    // that query is released.
    _statement.bindString(_argIndex, alarmId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SendAlarmFamilySmsEntity>>() {
      @Override
      @NonNull
      public List<SendAlarmFamilySmsEntity> call() throws Exception {
        // Passing false for the fourth argument of execute means this read runs without a
        // transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The list is sized from the cursor's row count; an alarm with no recorded sends yields
          // an empty list rather than null.
          final List<SendAlarmFamilySmsEntity> _result = new ArrayList<SendAlarmFamilySmsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SendAlarmFamilySmsEntity _item;
            final String _tmpAlarmId;
            _tmpAlarmId = _cursor.getString(_cursorIndexOfAlarmId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new SendAlarmFamilySmsEntity(_tmpAlarmId,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is used only once, so it goes back to the pool right after its cursor is
          // closed, even if mapping a row threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<SendAlarmFamilySmsEntity>> $completion) {
    final String _sql = "SELECT * FROM alarm_contact_sms";
    // Takes no arguments, so the query is acquired with zero bind slots and reads every row in the
    // table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SendAlarmFamilySmsEntity>>() {
      @Override
      @NonNull
      public List<SendAlarmFamilySmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The mapping is the same as in findAllByAlarmId; an empty table gives an empty list.
          final List<SendAlarmFamilySmsEntity> _result = new ArrayList<SendAlarmFamilySmsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SendAlarmFamilySmsEntity _item;
            final String _tmpAlarmId;
            _tmpAlarmId = _cursor.getString(_cursorIndexOfAlarmId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new SendAlarmFamilySmsEntity(_tmpAlarmId,_tmpTimestamp);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

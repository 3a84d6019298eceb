/*
 * Maps rows of the blaulichtContacts table to ContactsEntity objects for the ContactsDao contract
 * using Room. Writes go through one insertion adapter or one of three reusable DELETE statements,
 * each wrapped in beginTransaction, setTransactionSuccessful and endTransaction, so an exception
 * before the success mark rolls the change back. Suspending methods hand their work to
 * CoroutinesRoom.execute and complete the caller's Continuation, while clearAllSync blocks the
 * calling thread instead. Reads either run once, as in doesNumberExist, or return an Observable or
 * Flow that runs the same SELECT again whenever Room reports the table changed. Every member works
 * against the single RoomDatabase given to the constructor.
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
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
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

import net.ut11.ccmp.blaulicht.database.entity.ContactsEntity;

/**
 * Room-backed implementation of ContactsDao for the blaulichtContacts table. The interface's
 * default clearAllAndInsertContacts runs inside one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDao_Impl implements ContactsDao {
  // Database that every statement, query and transaction in this class runs against; the adapter
  // and shared statements below are created for it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for a single entity or a whole collection, so both insert methods
  // share one statement definition.
  private final EntityInsertionAdapter<ContactsEntity> __insertionAdapterOfContactsEntity;

  // Reusable DELETE by _id, acquired and bound anew for each deleteContact call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteContact;

  // Holds the same SQL as __preparedStmtOfClearAll but is a separate object, so the blocking and
  // the suspending clear never acquire the same shared statement.
  private final SharedSQLiteStatement __preparedStmtOfClearAllSync;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public ContactsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactsEntity = new EntityInsertionAdapter<ContactsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next AUTOINCREMENT value.
        return "INSERT OR ABORT INTO `blaulichtContacts` (`_id`,`msisdn`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContactsEntity entity) {
        // Positions follow the VALUES list: 1 is the id, 2 is msisdn and 3 is name. For example,
        // an entity with id 7 is written with _id 7, and INSERT OR ABORT throws if row 7 already
        // exists.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getMsisdn());
        statement.bindString(3, entity.getName());
      }
    };
    this.__preparedStmtOfDeleteContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM blaulichtContacts WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllSync = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM blaulichtContacts";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM blaulichtContacts";
        return _query;
      }
    };
  }

  @Override
  public Object insertContact(final ContactsEntity contact, final Continuation<? super Unit> $completion) {
    // The second argument, true, asks Room to run the callable on its transaction path; the Unit
    // result is delivered by resuming $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // An aborted insert throws before setTransactionSuccessful, so the finally block's
        // endTransaction rolls the transaction back instead of committing it.
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactsEntity.insert(contact);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertContacts(final Collection<ContactsEntity> contacts, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All elements are written in this one transaction: if the third of five rows aborts,
          // the two rows already inserted are rolled back too, leaving the table as it was. An
          // empty collection inserts nothing and still commits.
          __insertionAdapterOfContactsEntity.insert(contacts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllAndInsertContacts(final Collection<ContactsEntity> contacts,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default method body inside withTransaction, passing it the
    // transaction's continuation __cont in place of the caller's, so the DAO calls it makes run
    // within that single transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ContactsDao.super.clearAllAndInsertContacts(contacts, __cont), $completion);
  }

  @Override
  public Object deleteContact(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before binding the id and is released only in the outer
        // finally, so it is held for the whole call and freed even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContact.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id that matches no row deletes nothing and still commits; the returned row count
            // is ignored here, unlike in clearAll.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteContact.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void clearAllSync() {
    // Room throws here when called from inside a coroutine transaction, because this method runs
    // its transaction directly on the calling thread instead of suspending.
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

  @Override
  public Object clearAll(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows were removed, for example 3 for a table
            // holding three contacts or 0 for an empty table, and that count becomes the suspend
            // result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Observable<List<ContactsEntity>> findAll() {
    final String _sql = "SELECT * FROM blaulichtContacts";
    // The query takes no arguments. It is acquired once here and used again on every re-run, so it
    // cannot be released after a single query and is released in finalize instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false means no transaction is opened for the read. Room runs call again whenever
    // blaulichtContacts is invalidated, and each run emits a newly built list.
    return RxRoom.createObservable(__db, false, new String[] {"blaulichtContacts"}, new Callable<List<ContactsEntity>>() {
      @Override
      @NonNull
      public List<ContactsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order from SELECT * does not matter; a
          // missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactsEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMsisdn;
            _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new ContactsEntity(_tmpId,_tmpMsisdn,_tmpName);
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
  public Flow<List<ContactsEntity>> findAllFlow() {
    final String _sql = "SELECT * FROM blaulichtContacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same query and row mapping as findAll, but exposed as a coroutine Flow that Room re-runs
    // whenever blaulichtContacts is invalidated.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"blaulichtContacts"}, new Callable<List<ContactsEntity>>() {
      @Override
      @NonNull
      public List<ContactsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactsEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMsisdn;
            _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new ContactsEntity(_tmpId,_tmpMsisdn,_tmpName);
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
  public Object doesNumberExist(final String phoneNumber,
      final Continuation<? super Boolean> $completion) {
    // The query returns 1 when at least one row's msisdn equals the argument exactly, and 0
    // otherwise.
    final String _sql = "SELECT COUNT() > 0 FROM blaulichtContacts WHERE msisdn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, phoneNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // An aggregate query returns a single row, so the else branch only covers an empty
          // cursor. For example, two matching rows give a comparison value of 1, which becomes
          // true.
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
          // This query runs only once, so the pooled statement is returned right after its cursor
          // is closed, in the same finally block.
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

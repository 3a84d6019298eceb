/*
 * Persists alarm profiles and their group assignments through Room, and reads them back either as
 * plain entities or as profiles bundled with their groups. Writes go through insertion, update and
 * shared delete statements that are built once in the constructor and reused, and each write opens
 * its own transaction. saveGroups wraps the superclass logic in an outer transaction so the writes
 * nested inside it commit together. Reads come in blocking, RxJava (Maybe, Completable) and
 * coroutine (suspend, Flow) forms. The bundled reads scan the profile cursor twice: first to
 * gather uids, then, after one batched group query fills a uid-keyed map, to build the results,
 * all inside one transaction.
 */
package net.ut11.ccmp.blaulicht.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import net.ut11.ccmp.blaulicht.database.Converters;
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileEntity;
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileGroupEntity;
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileWithGroups;

/**
 * Room-backed implementation of AlarmProfileDao for the alarm_profile and alarm_profile_groups
 * tables. A profile's settings map is stored as JSON text in the json column; its groups are
 * fetched by uid in a second query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmProfileDao_Impl extends AlarmProfileDao {
  // Every statement, query and transaction here goes through this database, and so does the table
  // invalidation tracking that drives the Flow methods.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AlarmProfileGroupEntity> __insertionAdapterOfAlarmProfileGroupEntity;

  private final EntityInsertionAdapter<AlarmProfileEntity> __insertionAdapterOfAlarmProfileEntity;

  private final EntityDeletionOrUpdateAdapter<AlarmProfileEntity> __updateAdapterOfAlarmProfileEntity;

  // Each shared statement hands out a cached compiled statement while it is free. Every acquire
  // here is paired with a release in a finally block, so the cache is returned even when execution
  // throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupsByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  // Holds the same DELETE as the clearAll statement but is a separate object, so the blocking and
  // suspending clears never compete for one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfClearAllSync;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public AlarmProfileDao_Impl(@NonNull final RoomDatabase __db) {
    // The adapters and shared statements are only created here and compile their SQL when first
    // acquired, so construction does no database work.
    this.__db = __db;
    this.__insertionAdapterOfAlarmProfileGroupEntity = new EntityInsertionAdapter<AlarmProfileGroupEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A new row that collides with an existing one on a primary or unique key replaces it
        // instead of failing.
        return "INSERT OR REPLACE INTO `alarm_profile_groups` (`customer_number`,`group_code`,`uid`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AlarmProfileGroupEntity entity) {
        // Customer number and group code are bound with no null branch, so entities must carry
        // both. Only the profile uid may be stored as NULL.
        statement.bindString(1, entity.getCustomerNumber());
        statement.bindString(2, entity.getGroupCode());
        if (entity.getProfileId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProfileId());
        }
      }
    };
    this.__insertionAdapterOfAlarmProfileEntity = new EntityInsertionAdapter<AlarmProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A null _id lets SQLite assign the next AUTOINCREMENT value.
        return "INSERT OR REPLACE INTO `alarm_profile` (`_id`,`uid`,`name`,`json`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AlarmProfileEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp;
        // A null settings map is stored as SQL NULL rather than passed to the converter. The
        // readers below turn a NULL json column back into a null map, so null round-trips.
        if (entity.getSettings() == null) {
          _tmp = null;
        } else {
          _tmp = Converters.INSTANCE.mapToJson(entity.getSettings());
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__updateAdapterOfAlarmProfileEntity = new EntityDeletionOrUpdateAdapter<AlarmProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is both set and matched, so the row keeps its id. If the new values clash with
        // another row on a unique constraint, OR REPLACE deletes that other row instead of
        // aborting.
        return "UPDATE OR REPLACE `alarm_profile` SET `_id` = ?,`uid` = ?,`name` = ?,`json` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AlarmProfileEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp;
        if (entity.getSettings() == null) {
          _tmp = null;
        } else {
          _tmp = Converters.INSTANCE.mapToJson(entity.getSettings());
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Parameter 5 feeds the WHERE clause. A null id binds NULL, and since _id = NULL is never
        // true, the update then changes no row.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteGroupsByUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM alarm_profile_groups WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM alarm_profile WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllSync = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM alarm_profile";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final String _query = "DELETE FROM alarm_profile";
        return _query;
      }
    };
  }

  @Override
  public void saveGroups(final String uid, final Collection<AlarmProfileGroupEntity> groups) {
    // Opens an outer transaction before the superclass logic runs, so any of this DAO's write
    // methods it calls nest their transactions inside this one. Nothing is committed until
    // endTransaction here, and if a nested step ends without success the whole batch rolls back.
    __db.beginTransaction();
    try {
      AlarmProfileDao_Impl.super.saveGroups(uid, groups);
      // Reached only if the superclass call returned normally. An exception skips it, so the
      // finally block rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void saveGroupsInternal(final Collection<AlarmProfileGroupEntity> entities) {
    // Rejects a call made from inside a suspending (coroutine) transaction, where this blocking
    // write must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection is written in one transaction, so a failure part-way leaves none of
      // its rows stored. An empty collection writes nothing.
      __insertionAdapterOfAlarmProfileGroupEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void save(final AlarmProfileEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the SQL is INSERT OR REPLACE, saving an entity whose id or unique columns match a
      // stored row overwrites that row.
      __insertionAdapterOfAlarmProfileEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final AlarmProfileEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE once for this entity. A row changes only when its _id equals the
      // entity's id.
      __updateAdapterOfAlarmProfileEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void deleteGroupsByUid(final String uid) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in the outer finally,
    // whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupsByUid.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        // Removes every group row for the uid. A uid with no groups is not an error and simply
        // deletes zero rows.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteGroupsByUid.release(_stmt);
    }
  }

  @Override
  public Completable deleteByUid(final String uid) {
    // The foreign key on alarm_profile_groups cascades, so the profile's groups go with it.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Nothing runs until the Completable is subscribed, and every subscription repeats the
        // delete. The statement is acquired for each run and released in the finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, uid);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // A Void callable has to return null, and the Completable then completes. An exception
            // from the delete is delivered to the subscriber as an error instead.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByUid.release(_stmt);
        }
      }
    });
  }

  @Override
  public int clearAllSync() {
    // This is a blocking call on the caller's thread, so it must not run inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllSync.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, and that count is the method's
        // result. For example, three stored profiles give 3, and an empty table gives 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAllSync.release(_stmt);
    }
  }

  @Override
  public Object clearAll(final Continuation<? super Integer> $completion) {
    // The true flag selects Room's transaction executor, so the delete runs off the caller's
    // thread and the coroutine suspends until the deleted-row count comes back.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count is boxed to Integer because the callable's result travels back to the
            // continuation as an object.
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
  public Maybe<AlarmProfileEntity> findOneByUid(final String uid) {
    final String _sql = "SELECT * FROM alarm_profile WHERE uid = ? LIMIT 1";
    // The query is acquired and bound once here, outside the callable, so every subscription of
    // the Maybe re-runs the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uid);
    // A null result completes the Maybe without a value.
    return Maybe.fromCallable(new Callable<AlarmProfileEntity>() {
      @Override
      public AlarmProfileEntity call() throws Exception {
        __db.beginTransaction();
        try {
          // The read runs inside a transaction that is marked successful only after the row is
          // mapped, so a mapping exception just rolls the read back.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name because SELECT * does not fix their order. A
            // missing column throws rather than yielding -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final AlarmProfileEntity _result;
            // LIMIT 1 allows at most one row. On an empty result moveToFirst is false, which
            // leaves the result null.
            if (_cursor.moveToFirst()) {
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                // A NULL _id gives a null Integer rather than 0.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpUid;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final Map<String, Object> _tmpSettings;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSettings)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSettings);
              }
              if (_tmp == null) {
                _tmpSettings = null;
              } else {
                // Converters.mapFromJson rebuilds the settings map from the json text. Any
                // exception it throws reaches the subscriber as an error once the transaction has
                // rolled back.
                _tmpSettings = Converters.INSTANCE.mapFromJson(_tmp);
              }
              _result = new AlarmProfileEntity(_tmpId,_tmpUid,_tmpName,_tmpSettings);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The bound query goes back to Room's pool only when this callable is garbage-collected,
        // because the Maybe may be subscribed, and the query re-run, any number of times before
        // then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<AlarmProfileWithGroups>> findAllWithGroupsFlow() {
    final String _sql = "SELECT * FROM alarm_profile";
    // Acquired once and reused on every re-run of the Flow, so it is released only in finalize
    // below and not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed, so a change to a profile's groups also re-runs the query.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"alarm_profile_groups", "alarm_profile"}, new Callable<List<AlarmProfileWithGroups>>() {
      @Override
      @NonNull
      public List<AlarmProfileWithGroups> call() throws Exception {
        // Profiles and their groups are read in one transaction, so the group query sees the same
        // data as the profile query.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            // Maps each distinct profile uid to the list that will receive its groups. Two profile
            // rows with the same uid share one list.
            final HashMap<String, ArrayList<AlarmProfileGroupEntity>> _collectionGroups = new HashMap<String, ArrayList<AlarmProfileGroupEntity>>();
            // First pass: only the uid column is read, so the keys are known before any group
            // query runs.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfUid);
              }
              // A profile with a NULL uid gets no map entry and is left out of the group lookup.
              if (_tmpKey != null) {
                if (!_collectionGroups.containsKey(_tmpKey)) {
                  _collectionGroups.put(_tmpKey, new ArrayList<AlarmProfileGroupEntity>());
                }
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts again at row
            // zero.
            _cursor.moveToPosition(-1);
            // One batched query fills every list in the map, instead of one query per profile. For
            // example, uids A and B produce WHERE uid IN (?,?) bound to A and B, and each returned
            // group row is appended to the list under its own uid.
            __fetchRelationshipalarmProfileGroupsAsnetUt11CcmpBlaulichtDatabaseEntityAlarmProfileGroupEntity(_collectionGroups);
            // Sized to the row count, because exactly one item is added per profile row.
            final List<AlarmProfileWithGroups> _result = new ArrayList<AlarmProfileWithGroups>(_cursor.getCount());
            // Second pass: builds one result item per profile row, in cursor order.
            while (_cursor.moveToNext()) {
              final AlarmProfileWithGroups _item;
              final AlarmProfileEntity _tmpAlarmProfile;
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpUid;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final Map<String, Object> _tmpSettings;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSettings)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSettings);
              }
              if (_tmp == null) {
                _tmpSettings = null;
              } else {
                _tmpSettings = Converters.INSTANCE.mapFromJson(_tmp);
              }
              _tmpAlarmProfile = new AlarmProfileEntity(_tmpId,_tmpUid,_tmpName,_tmpSettings);
              final ArrayList<AlarmProfileGroupEntity> _tmpGroupsCollection;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
              }
              if (_tmpKey_1 != null) {
                // Every non-null uid became a key in the first pass, so this lookup always finds a
                // list that is filled, or possibly empty.
                _tmpGroupsCollection = _collectionGroups.get(_tmpKey_1);
              } else {
                // A NULL uid cannot match any group row, so the profile is paired with a fresh
                // empty list.
                _tmpGroupsCollection = new ArrayList<AlarmProfileGroupEntity>();
              }
              _item = new AlarmProfileWithGroups(_tmpAlarmProfile,_tmpGroupsCollection);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped. An exception skips this line and
            // the finally rolls the read transaction back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same two-pass read as findAllWithGroupsFlow, but only once, suspending the caller
  // instead of emitting again after every change.
  @Override
  public Object findAllWithGroupsSuspending(
      final Continuation<? super List<AlarmProfileWithGroups>> $completion) {
    final String _sql = "SELECT * FROM alarm_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<AlarmProfileWithGroups>>() {
      @Override
      @NonNull
      public List<AlarmProfileWithGroups> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final HashMap<String, ArrayList<AlarmProfileGroupEntity>> _collectionGroups = new HashMap<String, ArrayList<AlarmProfileGroupEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfUid);
              }
              if (_tmpKey != null) {
                if (!_collectionGroups.containsKey(_tmpKey)) {
                  _collectionGroups.put(_tmpKey, new ArrayList<AlarmProfileGroupEntity>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipalarmProfileGroupsAsnetUt11CcmpBlaulichtDatabaseEntityAlarmProfileGroupEntity(_collectionGroups);
            final List<AlarmProfileWithGroups> _result = new ArrayList<AlarmProfileWithGroups>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AlarmProfileWithGroups _item;
              final AlarmProfileEntity _tmpAlarmProfile;
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpUid;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final Map<String, Object> _tmpSettings;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSettings)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSettings);
              }
              if (_tmp == null) {
                _tmpSettings = null;
              } else {
                _tmpSettings = Converters.INSTANCE.mapFromJson(_tmp);
              }
              _tmpAlarmProfile = new AlarmProfileEntity(_tmpId,_tmpUid,_tmpName,_tmpSettings);
              final ArrayList<AlarmProfileGroupEntity> _tmpGroupsCollection;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
              }
              if (_tmpKey_1 != null) {
                _tmpGroupsCollection = _collectionGroups.get(_tmpKey_1);
              } else {
                _tmpGroupsCollection = new ArrayList<AlarmProfileGroupEntity>();
              }
              _item = new AlarmProfileWithGroups(_tmpAlarmProfile,_tmpGroupsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // This query runs once, so the statement is released as soon as the cursor closes. The
            // Flow versions keep theirs for later re-runs.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<AlarmProfileWithGroups> findOneWithGroupsByUidFlow(final String uid) {
    // Emits null while no profile has this uid, and emits a new value after any write to either of
    // the listed tables.
    final String _sql = "SELECT * FROM alarm_profile WHERE uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uid);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"alarm_profile_groups", "alarm_profile"}, new Callable<AlarmProfileWithGroups>() {
      @Override
      public AlarmProfileWithGroups call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            // With LIMIT 1 the map holds at most one key, so the group lookup binds at most one
            // uid.
            final HashMap<String, ArrayList<AlarmProfileGroupEntity>> _collectionGroups = new HashMap<String, ArrayList<AlarmProfileGroupEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfUid);
              }
              if (_tmpKey != null) {
                if (!_collectionGroups.containsKey(_tmpKey)) {
                  _collectionGroups.put(_tmpKey, new ArrayList<AlarmProfileGroupEntity>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipalarmProfileGroupsAsnetUt11CcmpBlaulichtDatabaseEntityAlarmProfileGroupEntity(_collectionGroups);
            final AlarmProfileWithGroups _result;
            // moveToFirst returns to the single row, because the first pass left the cursor past
            // the end.
            if (_cursor.moveToFirst()) {
              final AlarmProfileEntity _tmpAlarmProfile;
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpUid;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final Map<String, Object> _tmpSettings;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSettings)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSettings);
              }
              if (_tmp == null) {
                _tmpSettings = null;
              } else {
                _tmpSettings = Converters.INSTANCE.mapFromJson(_tmp);
              }
              _tmpAlarmProfile = new AlarmProfileEntity(_tmpId,_tmpUid,_tmpName,_tmpSettings);
              final ArrayList<AlarmProfileGroupEntity> _tmpGroupsCollection;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
              }
              if (_tmpKey_1 != null) {
                _tmpGroupsCollection = _collectionGroups.get(_tmpKey_1);
              } else {
                _tmpGroupsCollection = new ArrayList<AlarmProfileGroupEntity>();
              }
              _result = new AlarmProfileWithGroups(_tmpAlarmProfile,_tmpGroupsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<AlarmProfileEntity> findAllAlarmProfileGroupsByCustomerIdAndAnyGroupCode(
      final String customerId, final Collection<String> groupCodes) {
    // The SQL is built at call time because the IN list needs one placeholder per group code. For
    // example, codes G1 and G2 give IN (?,?) and _argCount 3, with customerId bound at index 1, G1
    // at 2 and G2 at 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(" SELECT * FROM alarm_profile");
    _stringBuilder.append("\n");
    _stringBuilder.append("            LEFT JOIN alarm_profile_groups ON");
    _stringBuilder.append("\n");
    _stringBuilder.append("                alarm_profile.uid = ");
    _stringBuilder.append("\n");
    _stringBuilder.append("                    alarm_profile_groups.uid");
    _stringBuilder.append("\n");
    _stringBuilder.append("                    WHERE");
    _stringBuilder.append("\n");
    // Conditions on group columns in WHERE drop profile rows whose LEFT JOIN found no group, since
    // NULL never equals the bound values. Only profiles with a matching group remain.
    _stringBuilder.append("                        alarm_profile_groups.customer_number = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND");
    _stringBuilder.append("\n");
    _stringBuilder.append("                        alarm_profile_groups.group_code IN (");
    final int _inputSize = groupCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    // LIMIT 1 keeps a single joined row. With no ORDER BY, SQLite decides which matching profile
    // comes first.
    _stringBuilder.append("                        LIMIT 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, customerId);
    _argIndex = 2;
    // Bind positions follow the collection's iteration order, and that order makes no difference
    // to an IN test.
    for (String _item : groupCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The joined group columns are not mapped; uid holds the same value in both tables here.
    return Maybe.fromCallable(new Callable<AlarmProfileEntity>() {
      @Override
      public AlarmProfileEntity call() throws Exception {
        __db.beginTransaction();
        try {
          // The joined cursor carries the columns of both tables, and only the four profile
          // columns below are read from it.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final AlarmProfileEntity _result;
            // An empty join result leaves _result null.
            if (_cursor.moveToFirst()) {
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpUid;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final Map<String, Object> _tmpSettings;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSettings)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSettings);
              }
              if (_tmp == null) {
                _tmpSettings = null;
              } else {
                _tmpSettings = Converters.INSTANCE.mapFromJson(_tmp);
              }
              _result = new AlarmProfileEntity(_tmpId,_tmpUid,_tmpName,_tmpSettings);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released only at garbage collection, as in findOneByUid, because the Maybe can re-run
        // the bound query on each subscription.
        _statement.release();
      }
    });
  }

  // Blocking read on the caller's thread, with no transaction and no Rx or coroutine wrapper. It
  // returns null when no profile has the uid.
  @Override
  protected AlarmProfileEntity findOneByUidSynchronized(final String uid) {
    final String _sql = "SELECT * FROM alarm_profile WHERE uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    // The false flag reads the cursor as is, without an in-memory copy. The cursor is consumed and
    // closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final AlarmProfileEntity _result;
      // Maps the row the same way as findOneByUid, but inline instead of inside a callable.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Map<String, Object> _tmpSettings;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSettings)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSettings);
        }
        if (_tmp == null) {
          _tmpSettings = null;
        } else {
          _tmpSettings = Converters.INSTANCE.mapFromJson(_tmp);
        }
        _result = new AlarmProfileEntity(_tmpId,_tmpUid,_tmpName,_tmpSettings);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after its single use, together with the cursor.
      _statement.release();
    }
  }

  // Reports no converter classes for Room to supply. Converters is reached through its INSTANCE
  // field instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the group rows whose uid equals the list's key. Maps larger
  // than SQLite's bind limit are fetched in chunks.
  private void __fetchRelationshipalarmProfileGroupsAsnetUt11CcmpBlaulichtDatabaseEntityAlarmProfileGroupEntity(
      @NonNull final HashMap<String, ArrayList<AlarmProfileGroupEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no profile had a uid, so no query is issued and no list changes.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above Room's bind-parameter limit, the map is split into smaller maps and this method
    // recurses on each. For example, with a limit of 999, 2000 keys need three chunked queries.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipalarmProfileGroupsAsnetUt11CcmpBlaulichtDatabaseEntityAlarmProfileGroupEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `customer_number`,`group_code`,`uid` FROM `alarm_profile_groups` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order. Result rows are matched back to their list by the uid
    // column, not by position.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If it were absent, the method would return without
      // filling any list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the explicit column order in the SELECT above.
      final int _cursorIndexOfCustomerNumber = 0;
      final int _cursorIndexOfGroupCode = 1;
      final int _cursorIndexOfProfileId = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A group row whose uid is not among the requested keys finds no list and is skipped.
          final ArrayList<AlarmProfileGroupEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final AlarmProfileGroupEntity _item_1;
            final String _tmpCustomerNumber;
            // Customer number and group code are read without a null check, mirroring the insert,
            // which binds both without a null branch.
            _tmpCustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            final String _tmpGroupCode;
            _tmpGroupCode = _cursor.getString(_cursorIndexOfGroupCode);
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            _item_1 = new AlarmProfileGroupEntity(_tmpCustomerNumber,_tmpGroupCode,_tmpProfileId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
}

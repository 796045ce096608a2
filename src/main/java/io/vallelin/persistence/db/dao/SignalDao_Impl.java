/*
 * Stores and reads rows of the `signal` table for `SignalDao` through one Room database. Inserts
 * and deletes go through write helpers set up once in the constructor, while each read binds a
 * parameterized query, maps every cursor row into a `SignalEntity`, a count or a list of longs,
 * and then releases its statement. Every write runs inside a transaction that rolls back unless it
 * is marked successful. The two `LiveData` readers keep their bound query for the life of the
 * returned `LiveData` and rerun it whenever the invalidation tracker reports a change to the
 * `signal` table. Every filter and ordering keys on one of two time columns: `start_run_time` or
 * `loc_at`.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.persistence.db.entity.SignalEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every method works against the single `__db` passed to the constructor, and the write helpers
 * cache compiled statements bound to that same database.
 */
@SuppressWarnings("unchecked")
public class SignalDao_Impl implements SignalDao {
  /**
   * Database that every query, transaction and invalidation observer in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT once and reuses it afterwards; `bind` must fill the ten placeholders in
   * the exact column order of `createQuery`.
   */
  private final EntityInsertionAdapter<SignalEntity> __insertionAdapterOfSignalEntity;

  /**
   * Deletes by `id` alone; no other field of the passed entity is read.
   */
  private final EntityDeletionOrUpdateAdapter<SignalEntity> __deletionAdapterOfSignalEntity;

  /**
   * One compiled DELETE shared across calls; each `acquire` must be paired with a `release`, as
   * `deleteSignalsOlderThan` does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSignalsOlderThan;

  /**
   * Builds the three write helpers without compiling any SQL yet; each helper compiles its
   * statement on first use and reuses it after that.
   */
  public SignalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignalEntity = new EntityInsertionAdapter<SignalEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so an entity whose id was never set goes in
        // with NULL in the id position rather than 0. A nonzero id is written as given, and OR
        // REPLACE removes any existing row that conflicts on a unique key before inserting.
        // Example: id 0 binds as NULL, while id 7 is written as 7.
        return "INSERT OR REPLACE INTO `signal`(`id`,`mac`,`name`,`tech`,`rssi`,`loc_at`,`lat`,`lng`,`start_run_time`,`horizontal_accuracy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEntity value) {
        // Placeholder indexes are 1-based and must follow the column list in the query above;
        // reordering either side shifts every value into the wrong column.
        stmt.bindLong(1, value.getId());
        // Nullable text fields bind NULL explicitly, because Android's statement binding rejects a
        // null String passed to `bindString`.
        if (value.getMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getTech() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTech());
        }
        // `rssi`, `loc_at`, `start_run_time`, `lat` and `lng` come from primitive getters here, so
        // they are always bound as numbers and never as NULL.
        stmt.bindLong(5, value.getRssi());
        stmt.bindLong(6, value.getLoc_at());
        stmt.bindDouble(7, value.getLat());
        stmt.bindDouble(8, value.getLng());
        stmt.bindLong(9, value.getStart_run_time());
        // `horizontal_accuracy` is a boxed Float: null becomes SQL NULL, and any other value is
        // widened to double for binding, then narrowed back with `getFloat` when read.
        if (value.getHorizontal_accuracy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getHorizontal_accuracy());
        }
      }
    };
    this.__deletionAdapterOfSignalEntity = new EntityDeletionOrUpdateAdapter<SignalEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `signal` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEntity value) {
        // Only the key is bound; an entity whose id matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getId());
      }
    };
    // Prunes with a strict less-than on `start_run_time`, the same predicate
    // `loadSignalsOlderThan` and `countSignalsOlderThan` use. A count taken just before therefore
    // matches the rows this deletes, provided nothing writes in between.
    this.__preparedStmtOfDeleteSignalsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signal WHERE start_run_time < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(SignalEntity signal) {
    // The insert is kept only once `setTransactionSuccessful` runs; if `insert` throws,
    // `endTransaction` in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalEntity.insert(signal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<SignalEntity> signals) {
    // All entities go in under one transaction, so a failure on any of them rolls back those
    // already written; an empty list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalEntity.insert(signals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SignalEntity signal) {
    __db.beginTransaction();
    try {
      // `handle` runs the DELETE once for this entity and discards its affected-row count.
      __deletionAdapterOfSignalEntity.handle(signal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<SignalEntity> signals) {
    __db.beginTransaction();
    try {
      // Each listed entity is deleted by id inside the same transaction, so either all the
      // matching rows go or none do.
      __deletionAdapterOfSignalEntity.handleMultiple(signals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSignalsOlderThan(long runTimeInMillis) {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSignalsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Example: `runTimeInMillis` 1000 removes rows with `start_run_time` 999 but keeps those at
      // exactly 1000.
      _stmt.bindLong(_argIndex, runTimeInMillis);
      // `executeUpdateDelete` reports how many rows were removed, but this method drops that
      // number; callers who need it can call `countSignalsOlderThan` first.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSignalsOlderThan.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SignalEntity>> loadLiveSignals(long sampleLimit) {
    // There is no ORDER BY, so SQLite decides which rows fall within the limit and in what order.
    // A negative `sampleLimit` means no limit in SQLite, so -1 returns every row.
    final String _sql = "SELECT * FROM signal LIMIT ?";
    // The argument is bound once here, and every later refresh of the returned `LiveData` reruns
    // this query with the same value; a different limit needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sampleLimit);
    // `compute` runs when the `LiveData` becomes active and again after each `invalidate`, and its
    // list is posted to observers.
    return new ComputableLiveData<List<SignalEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SignalEntity> compute() {
        // The observer is created and registered only on the first `compute`; later runs reuse it,
        // so repeated refreshes do not pile up duplicate observers.
        if (_observer == null) {
          // Watches only the `signal` table; writes to any other table do not trigger a reload.
          _observer = new InvalidationTracker.Observer("signal") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the current list stale so `compute` runs again and posts a fresh result.
              invalidate();
            }
          };
          // Registered weakly, so the tracker alone does not keep this object reachable; once it
          // is collected, `finalize` releases the query.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The read runs outside any transaction and sees the table as it stands at that moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than per row;
          // `getColumnIndexOrThrow` throws if any of these columns is absent, instead of mapping
          // the wrong data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTech = _cursor.getColumnIndexOrThrow("tech");
          final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
          final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfStartRunTime = _cursor.getColumnIndexOrThrow("start_run_time");
          final int _cursorIndexOfHorizontalAccuracy = _cursor.getColumnIndexOrThrow("horizontal_accuracy");
          // Sized from `getCount` so the list does not regrow while rows are added; an empty table
          // yields an empty list, never null.
          final List<SignalEntity> _result = new ArrayList<SignalEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SignalEntity _item;
            _item = new SignalEntity();
            final int _tmpId;
            // `id` is read back as an int, while the insert binds it with `bindLong`.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMac;
            // `getString` yields null for a NULL text column, mirroring the null checks used when
            // binding.
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpTech;
            _tmpTech = _cursor.getString(_cursorIndexOfTech);
            _item.setTech(_tmpTech);
            final int _tmpRssi;
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
            _item.setRssi(_tmpRssi);
            final long _tmpLoc_at;
            _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
            _item.setLoc_at(_tmpLoc_at);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _item.setLat(_tmpLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item.setLng(_tmpLng);
            final long _tmpStart_run_time;
            _tmpStart_run_time = _cursor.getLong(_cursorIndexOfStartRunTime);
            _item.setStart_run_time(_tmpStart_run_time);
            final Float _tmpHorizontal_accuracy;
            // `horizontal_accuracy` is the only numeric column checked with `isNull`, so a stored
            // NULL comes back as null rather than being read as a number.
            if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
              _tmpHorizontal_accuracy = null;
            } else {
              _tmpHorizontal_accuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
            }
            _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a row read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement stays alive as long as this object and goes back to
        // `RoomSQLiteQuery`'s pool only when the garbage collector finalizes it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<SignalEntity>> loadLiveSignalsWithDatesBetween(long startTimeMillis,
      long endTimeMillis, long sampleLimit) {
    // Both ends are inclusive: start 100 and end 200 match `loc_at` 100, 150 and 200. If start
    // exceeds end, nothing matches and the `LiveData` holds an empty list. There is no ORDER BY,
    // so which rows the limit keeps is left to SQLite.
    final String _sql = "SELECT * FROM signal WHERE loc_at >= ? AND loc_at <= ? LIMIT ?";
    // Three placeholders, bound in the order they appear in the SQL: start, end, then limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeMillis);
    _argIndex = 3;
    _statement.bindLong(_argIndex, sampleLimit);
    return new ComputableLiveData<List<SignalEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SignalEntity> compute() {
        // Same lazy, one-time observer registration on the `signal` table as in `loadLiveSignals`.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("signal") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTech = _cursor.getColumnIndexOrThrow("tech");
          final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
          final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfStartRunTime = _cursor.getColumnIndexOrThrow("start_run_time");
          final int _cursorIndexOfHorizontalAccuracy = _cursor.getColumnIndexOrThrow("horizontal_accuracy");
          // Rows are mapped field for field exactly as in `loadLiveSignals`, including the null
          // handling of `horizontal_accuracy`.
          final List<SignalEntity> _result = new ArrayList<SignalEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SignalEntity _item;
            _item = new SignalEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpTech;
            _tmpTech = _cursor.getString(_cursorIndexOfTech);
            _item.setTech(_tmpTech);
            final int _tmpRssi;
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
            _item.setRssi(_tmpRssi);
            final long _tmpLoc_at;
            _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
            _item.setLoc_at(_tmpLoc_at);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _item.setLat(_tmpLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item.setLng(_tmpLng);
            final long _tmpStart_run_time;
            _tmpStart_run_time = _cursor.getLong(_cursorIndexOfStartRunTime);
            _item.setStart_run_time(_tmpStart_run_time);
            final Float _tmpHorizontal_accuracy;
            if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
              _tmpHorizontal_accuracy = null;
            } else {
              _tmpHorizontal_accuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
            }
            _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization, as in `loadLiveSignals`, because the query must outlive every
        // refresh.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<SignalEntity> loadSignals(int limit) {
    // Newest `loc_at` first, so a limit of 5 returns the five latest readings by location time,
    // with ties in an order SQLite picks. This runs once, synchronously, on the caller's thread
    // and returns a plain list.
    final String _sql = "SELECT * FROM signal ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for binding; a negative value lifts the limit entirely.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTech = _cursor.getColumnIndexOrThrow("tech");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfStartRunTime = _cursor.getColumnIndexOrThrow("start_run_time");
      final int _cursorIndexOfHorizontalAccuracy = _cursor.getColumnIndexOrThrow("horizontal_accuracy");
      final List<SignalEntity> _result = new ArrayList<SignalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEntity _item;
        _item = new SignalEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTech;
        _tmpTech = _cursor.getString(_cursorIndexOfTech);
        _item.setTech(_tmpTech);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item.setLoc_at(_tmpLoc_at);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final long _tmpStart_run_time;
        _tmpStart_run_time = _cursor.getLong(_cursorIndexOfStartRunTime);
        _item.setStart_run_time(_tmpStart_run_time);
        final Float _tmpHorizontal_accuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontal_accuracy = null;
        } else {
          _tmpHorizontal_accuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
        }
        _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the `LiveData` readers, the statement is released as soon as the read finishes,
      // after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<SignalEntity> loadSignalsOlderThan(long runTimeInMillis, long sampleLimit) {
    // Uses the same strict cutoff as `deleteSignalsOlderThan`, so it returns up to `sampleLimit`
    // of the rows that deletion would remove, in no set order.
    final String _sql = "SELECT * FROM signal WHERE start_run_time < ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, runTimeInMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sampleLimit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTech = _cursor.getColumnIndexOrThrow("tech");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfStartRunTime = _cursor.getColumnIndexOrThrow("start_run_time");
      final int _cursorIndexOfHorizontalAccuracy = _cursor.getColumnIndexOrThrow("horizontal_accuracy");
      final List<SignalEntity> _result = new ArrayList<SignalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEntity _item;
        _item = new SignalEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTech;
        _tmpTech = _cursor.getString(_cursorIndexOfTech);
        _item.setTech(_tmpTech);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item.setLoc_at(_tmpLoc_at);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final long _tmpStart_run_time;
        _tmpStart_run_time = _cursor.getLong(_cursorIndexOfStartRunTime);
        _item.setStart_run_time(_tmpStart_run_time);
        final Float _tmpHorizontal_accuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontal_accuracy = null;
        } else {
          _tmpHorizontal_accuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
        }
        _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SignalEntity> loadSignalsAtTime(long startedAtTime, long limit) {
    // Matches one exact `loc_at`, so every returned row shares that value and the ORDER BY does
    // not decide their relative order.
    final String _sql = "SELECT * FROM signal WHERE loc_at = ? ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Whatever the parameter name suggests, this value is compared with `loc_at`, not with
    // `start_run_time`.
    _statement.bindLong(_argIndex, startedAtTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTech = _cursor.getColumnIndexOrThrow("tech");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfStartRunTime = _cursor.getColumnIndexOrThrow("start_run_time");
      final int _cursorIndexOfHorizontalAccuracy = _cursor.getColumnIndexOrThrow("horizontal_accuracy");
      final List<SignalEntity> _result = new ArrayList<SignalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEntity _item;
        _item = new SignalEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTech;
        _tmpTech = _cursor.getString(_cursorIndexOfTech);
        _item.setTech(_tmpTech);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item.setLoc_at(_tmpLoc_at);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final long _tmpStart_run_time;
        _tmpStart_run_time = _cursor.getLong(_cursorIndexOfStartRunTime);
        _item.setStart_run_time(_tmpStart_run_time);
        final Float _tmpHorizontal_accuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontal_accuracy = null;
        } else {
          _tmpHorizontal_accuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
        }
        _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countSignals() {
    // COUNT(*) over the whole table; the aggregate yields one row even for an empty table, giving
    // 0.
    final String _sql = "SELECT COUNT(*) FROM signal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The else branch only covers a cursor with no rows, in which case the result is 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countSignalsOlderThan(long thresholdTimeInMillis) {
    // Same strict cutoff as `deleteSignalsOlderThan`: a threshold of 1000 counts `start_run_time`
    // 999 but not 1000.
    final String _sql = "SELECT COUNT(*) FROM signal WHERE start_run_time < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, thresholdTimeInMillis);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countDistinctStartRunTimes() {
    // COUNT(DISTINCT) does not count NULL, so rows with a NULL `start_run_time` add nothing. The
    // aggregate returns a single row, so the ORDER BY does not change the result.
    final String _sql = "SELECT COUNT(DISTINCT(start_run_time)) FROM signal ORDER BY start_run_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countDistinctLocAt() {
    // Counts distinct location times, ignoring NULL; example: `loc_at` values 10, 10 and 20 give
    // 2.
    final String _sql = "SELECT COUNT(DISTINCT(loc_at)) FROM signal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countSignalsAtRunTime(long startRunTime) {
    // Exact match: only rows whose `start_run_time` equals `startRunTime` are counted.
    final String _sql = "SELECT COUNT(*) FROM signal WHERE start_run_time = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startRunTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countSignalsAtTime(long locationAt) {
    // Filters on `loc_at` exactly as `loadSignalsAtTime` does, so with the same value both see the
    // same rows, up to that method's limit, if nothing writes in between.
    final String _sql = "SELECT COUNT(*) FROM signal WHERE loc_at = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationAt);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> loadDistinctStartRunTimes(long sampleSize) {
    // Newest run start first, with duplicates collapsed: stored values 300, 300, 200 and 100 with
    // `sampleSize` 2 give [300, 200].
    final String _sql = "SELECT DISTINCT(start_run_time) FROM signal ORDER BY start_run_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sampleSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL `start_run_time` would form its own distinct value; it is kept as a null element,
        // and under DESC SQLite sorts it after every number.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> loadDistinctLocAt(long sampleSize) {
    // Same shape as `loadDistinctStartRunTimes`, applied to `loc_at`: distinct values newest
    // first, at most `sampleSize` of them.
    final String _sql = "SELECT DISTINCT(loc_at) FROM signal ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sampleSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SignalEntity> loadSignalsAtRunTime(long runTimeInMillis) {
    // Returns every row for this run with no limit; the ORDER BY is on the filtered column, so all
    // rows tie and SQLite decides their order.
    final String _sql = "SELECT * FROM signal WHERE start_run_time = ? ORDER BY start_run_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, runTimeInMillis);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTech = _cursor.getColumnIndexOrThrow("tech");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfStartRunTime = _cursor.getColumnIndexOrThrow("start_run_time");
      final int _cursorIndexOfHorizontalAccuracy = _cursor.getColumnIndexOrThrow("horizontal_accuracy");
      final List<SignalEntity> _result = new ArrayList<SignalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEntity _item;
        _item = new SignalEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTech;
        _tmpTech = _cursor.getString(_cursorIndexOfTech);
        _item.setTech(_tmpTech);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item.setLoc_at(_tmpLoc_at);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final long _tmpStart_run_time;
        _tmpStart_run_time = _cursor.getLong(_cursorIndexOfStartRunTime);
        _item.setStart_run_time(_tmpStart_run_time);
        final Float _tmpHorizontal_accuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontal_accuracy = null;
        } else {
          _tmpHorizontal_accuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
        }
        _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SignalEntity> loadSignalsAtStartRunTime(long startTimeInMillis, long sampleLimit) {
    // Same filter as `loadSignalsAtRunTime` but capped at `sampleLimit` rows; since all matches
    // tie on `start_run_time`, SQLite decides which rows the cap keeps.
    final String _sql = "SELECT * FROM signal WHERE start_run_time = ? ORDER BY start_run_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeInMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sampleLimit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTech = _cursor.getColumnIndexOrThrow("tech");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfStartRunTime = _cursor.getColumnIndexOrThrow("start_run_time");
      final int _cursorIndexOfHorizontalAccuracy = _cursor.getColumnIndexOrThrow("horizontal_accuracy");
      final List<SignalEntity> _result = new ArrayList<SignalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEntity _item;
        _item = new SignalEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTech;
        _tmpTech = _cursor.getString(_cursorIndexOfTech);
        _item.setTech(_tmpTech);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item.setLoc_at(_tmpLoc_at);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final long _tmpStart_run_time;
        _tmpStart_run_time = _cursor.getLong(_cursorIndexOfStartRunTime);
        _item.setStart_run_time(_tmpStart_run_time);
        final Float _tmpHorizontal_accuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontal_accuracy = null;
        } else {
          _tmpHorizontal_accuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
        }
        _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, returning the statement to the shared pool for later
      // queries.
      _statement.release();
    }
  }
}

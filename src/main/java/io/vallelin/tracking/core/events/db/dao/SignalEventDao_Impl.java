/*
 * Maps SignalEventEntity objects to and from rows of the signal_event_entity SQLite table,
 * implementing the abstract SignalEventDao on top of a RoomDatabase. Writes go through two
 * insertion adapters that bind all fourteen columns and differ only in their conflict clause, a
 * deletion adapter keyed on id, and three shared prepared statements for bulk deletes; each write
 * runs between beginTransaction and endTransaction so it commits whole or rolls back. Reads build
 * a RoomSQLiteQuery, run it through the database, look up column positions by name once, and copy
 * each cursor row into a new entity. Two columns pass through SignalEventTypeConverter and
 * SignalTypeConverter on the way in and out, so stored text and the entity's type values stay in
 * step.
 */
package io.vallelin.tracking.core.events.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.tracking.core.events.db.converters.SignalEventTypeConverter;
import io.vallelin.tracking.core.events.db.converters.SignalTypeConverter;
import io.vallelin.tracking.core.events.db.entity.SignalEventEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete data access object for the signal event table; it holds one database handle plus
 * reusable adapters and statements built once in the constructor and shared by every call on this
 * instance.
 */
@SuppressWarnings("unchecked")
public class SignalEventDao_Impl extends SignalEventDao {
  /**
   * Database every statement, query and transaction in this class runs against; supplied once at
   * construction.
   */
  private final RoomDatabase __db;

  /**
   * Inserts an entity and silently skips it when it conflicts with an existing row; used by both
   * insertOrIgnore overloads.
   */
  private final EntityInsertionAdapter<SignalEventEntity> __insertionAdapterOfSignalEventEntity;

  /**
   * Same column binding as the ignore adapter, but the statement replaces a conflicting row; used
   * by both insertOrReplace overloads.
   */
  private final EntityInsertionAdapter<SignalEventEntity> __insertionAdapterOfSignalEventEntity_1;

  /**
   * Deletes rows by primary key only, so an entity passed for deletion needs only a correct id;
   * every other field is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SignalEventEntity> __deletionAdapterOfSignalEventEntity;

  /**
   * Reusable statement that empties the whole table; acquired and released around each deleteAll
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement deleting rows whose year_month_day text sorts below a bound; one parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Reusable statement deleting rows whose created_at is strictly below a bound; one parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Builds every adapter and shared statement up front against the given database so later calls
   * reuse them rather than creating statements per call.
   */
  public SignalEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert-or-ignore adapter; its bind method fills the fourteen placeholders in exactly the
    // column order listed in createQuery.
    this.__insertionAdapterOfSignalEventEntity = new EntityInsertionAdapter<SignalEventEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into SQL NULL by nullif, so an entity that has not been given an id
        // is written with a NULL key instead of claiming the key 0; a non-zero id is written as
        // is. With OR IGNORE, a row whose key or other constraint clashes is dropped without
        // error.
        return "INSERT OR IGNORE INTO `signal_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`name`,`total`,`id`,`address`,`signal_event_type`,`unique_id`,`source`,`rssi`,`scan_time`,`signal_type`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEventEntity value) {
        // Parameter indexes must match the column list above: 1 is created_at, 7 is id, 14 is
        // signal_type; moving a column in the query without moving its bind writes values into the
        // wrong columns.
        stmt.bindLong(1, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        stmt.bindLong(3, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearMonthDay());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getTotal());
        // Bound raw here; the nullif in the query, not this code, decides whether 0 becomes NULL.
        stmt.bindLong(7, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        final String _tmp;
        // Stores the event type as the converter's text form; when the converter yields null the
        // column is written as NULL rather than a string.
        _tmp = SignalEventTypeConverter.signalEventToString(value.getSignalEventType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        stmt.bindLong(12, value.getRssi());
        stmt.bindLong(13, value.getScanTime());
        final String _tmp_1;
        // Signal type follows the same rule as the event type: converter text, or NULL when the
        // converter returns null.
        _tmp_1 = SignalTypeConverter.signalTypeToString(value.getSignalType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    // Insert-or-replace adapter; its binding is identical to the ignore adapter, so any column
    // change must be made in both bind methods and both queries.
    this.__insertionAdapterOfSignalEventEntity_1 = new EntityInsertionAdapter<SignalEventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete the existing row that conflicts and insert this one, so a
        // caller passing a known id overwrites that row with every field of the entity, including
        // nulls.
        return "INSERT OR REPLACE INTO `signal_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`name`,`total`,`id`,`address`,`signal_event_type`,`unique_id`,`source`,`rssi`,`scan_time`,`signal_type`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEventEntity value) {
        stmt.bindLong(1, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        stmt.bindLong(3, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearMonthDay());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getTotal());
        // Same zero-to-NULL rule as the ignore adapter applies through nullif in this query.
        stmt.bindLong(7, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        final String _tmp;
        _tmp = SignalEventTypeConverter.signalEventToString(value.getSignalEventType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        stmt.bindLong(12, value.getRssi());
        stmt.bindLong(13, value.getScanTime());
        final String _tmp_1;
        _tmp_1 = SignalTypeConverter.signalTypeToString(value.getSignalType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    // Deletion adapter; handle runs the statement for one entity and handleMultiple runs it once
    // per list element.
    this.__deletionAdapterOfSignalEventEntity = new EntityDeletionOrUpdateAdapter<SignalEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; an entity whose id is not in the table deletes nothing and raises
        // no error.
        return "DELETE FROM `signal_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEventEntity value) {
        // Only the id is bound, so other fields of the passed entity may be stale or empty without
        // affecting which row is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    // Statement with no parameters, so acquire needs no binding before execution.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signal_event_entity";
        return _query;
      }
    };
    // The comparison is SQLite text ordering, so which rows count as older depends on the stored
    // year_month_day strings sorting the same way as the dates they represent.
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signal_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    // Strict less-than: a row whose created_at equals the bound survives.
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signal_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * Single-row insert that keeps an existing conflicting row. If insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  @Override
  public void insertOrIgnore(final SignalEventEntity signalEvent) {
    // The transaction must open before the adapter writes so that the finally block always has a
    // matching endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalEventEntity.insert(signalEvent);
      // Marks the work for commit; only reached when insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back; in finally so the transaction is
      // closed on every path.
      __db.endTransaction();
    }
  }

  /**
   * Single-row insert that overwrites a conflicting row with the given entity, inside its own
   * transaction.
   */
  @Override
  public void insertOrReplace(final SignalEventEntity signalEvent) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalEventEntity_1.insert(signalEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction: if any element throws, earlier elements of the same
   * call are rolled back too. Elements that merely conflict are skipped and the rest are still
   * written.
   */
  @Override
  public void insertOrIgnore(final List<? extends SignalEventEntity> signalEvents) {
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for all elements, rebinding it per entity.
      __insertionAdapterOfSignalEventEntity.insert(signalEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replacing variant of the list insert; all rows commit together or none do.
   */
  @Override
  public void insertOrReplace(final List<? extends SignalEventEntity> signalEvents) {
    __db.beginTransaction();
    try {
      // Elements are written in list order, so if two elements share an id the later one is the
      // row that remains.
      __insertionAdapterOfSignalEventEntity_1.insert(signalEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with this entity's id inside a transaction; a missing id is not an error.
   */
  @Override
  public void delete(final SignalEventEntity signalEvent) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSignalEventEntity.handle(signalEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by id in one transaction, so a failure part way leaves every row in
   * place.
   */
  @Override
  public void delete(final List<? extends SignalEventEntity> signalEvent) {
    __db.beginTransaction();
    try {
      // One DELETE runs per element; ids that are absent, or repeated in the list, simply remove
      // nothing on that pass.
      __deletionAdapterOfSignalEventEntity.handleMultiple(signalEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction, returning nothing about how many rows went.
   */
  @Override
  public void deleteAll() {
    // Acquire before the transaction so release in finally always has a statement to return.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement after the transaction closes, on success or failure, so the
      // next caller can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the number of rows removed. Binding happens before the transaction opens because it
   * only fills the shared statement and touches no table.
   */
  @Override
  public int deleteEventsOlderThan(final String yearMonthDay) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    int _argIndex = 1;
    // A null bound gives the condition year_month_day < NULL, which SQL treats as unknown for
    // every row, so nothing is deleted and the result is 0.
    if (yearMonthDay == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, yearMonthDay);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the count of deleted rows; that count is returned only after
      // the commit mark is set.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Deletes rows created strictly before the given value and returns how many. For example, a
   * bound of 1000 removes rows with created_at 999 or lower and keeps one stored at exactly 1000.
   */
  @Override
  public int deleteRowsCreatedAtBefore(final long createdAt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    int _argIndex = 1;
    // Bound as a long with no null case, since the parameter is a primitive.
    _stmt.bindLong(_argIndex, createdAt);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Runs the superclass implementation of this query inside one transaction, so every read or
   * write that method performs commits together, or rolls back if it throws.
   */
  @Override
  public List<IdContract> loadEventsWithLimit(final long limit) {
    __db.beginTransaction();
    try {
      // The result is captured before the commit mark so it is returned only when the transaction
      // is set to commit.
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with the greatest created_at, or null when the table is empty; no transaction
   * is opened for this read.
   */
  @Override
  public SignalEventEntity loadMostRecentInsert() {
    // Ordering is by created_at, not by insertion order, so a row inserted later with a smaller
    // created_at is not returned; among equal created_at values SQLite may pick any one.
    final String _sql = "SELECT * FROM signal_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query takes no arguments, so the statement is acquired with a parameter count of 0 and
    // nothing is bound.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Positions are looked up by name once, before reading rows; getColumnIndexOrThrow throws if
      // the table lacks a column the entity expects.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      final SignalEventEntity _result;
      // moveToFirst is false on an empty result, which is what makes the method return null
      // instead of an entity.
      if(_cursor.moveToFirst()) {
        final SignalEventEntity _item;
        _item = new SignalEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        // Text read back is turned into the event type by the converter, the inverse of the write
        // path in the adapters.
        _item.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        // Signal type is restored the same way through its converter.
        _item.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result = _item;
      } else {
        // Empty table: callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees them even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by primary key; returns null when no row has that id.
   */
  @Override
  public SignalEventEntity getById(final long id) {
    // LIMIT 1 stops the scan at the first match; with id as the key at most one row can match
    // anyway.
    final String _sql = "SELECT * FROM signal_event_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      final SignalEventEntity _result;
      // No match leaves the cursor empty, so moveToFirst fails and the null branch runs.
      if(_cursor.moveToFirst()) {
        final SignalEventEntity _item;
        _item = new SignalEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _item.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _item.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, newest created_at first. A limit of 0 yields an empty list, and a
   * negative limit means no upper bound in SQLite, so every row is returned.
   */
  @Override
  public List<SignalEventEntity> load(final long limit) {
    // Rows with equal created_at come back in an order SQLite does not fix.
    final String _sql = "SELECT * FROM signal_event_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      // The list is sized from the cursor's row count so adding rows does not grow it repeatedly.
      final List<SignalEventEntity> _result = new ArrayList<SignalEventEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and runs zero
      // times on an empty result.
      while(_cursor.moveToNext()) {
        final SignalEventEntity _item;
        _item = new SignalEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _item.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _item.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the rows whose ids appear in the list; ids with no row are skipped, so the result can
   * be shorter than the input and its order follows SQLite, not the list.
   */
  @Override
  public List<SignalEventEntity> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM signal_event_entity WHERE id IN (");
    // Reads the size before building the SQL, so a null list fails here with a
    // NullPointerException before any query runs.
    final int _inputSize = ids.size();
    // One placeholder per id: three ids give IN (?,?,?). An empty list gives IN (), which SQLite
    // accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Each id is one bound parameter, so the list size counts directly against SQLite's limit on
    // host parameters in a statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows list order starting at index 1, matching the placeholder positions just
    // written.
    for (Long _item : ids) {
      // A null element is bound as NULL; id IN (..., NULL) never matches on that element, so it
      // adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      // A repeated id in the input still yields that row once, because IN tests membership rather
      // than producing one row per listed value.
      final List<SignalEventEntity> _result = new ArrayList<SignalEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEventEntity _item_1;
        _item_1 = new SignalEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item_1.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item_1.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _item_1.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item_1.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item_1.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _item_1.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows whose created_at lies in the range, newest first. Both ends are
   * inclusive, and a start greater than the end returns an empty list.
   */
  @Override
  public List<SignalEventEntity> loadCreatedAtBetween(final long startDate, final long endDate,
      final long limit) {
    // BETWEEN ? and ? means created_at >= start and <= end; with start 100 and end 200, rows at
    // 100 and at 200 are both included, then the three bound values fill start, end and limit in
    // that order.
    final String _sql = "SELECT * FROM signal_event_entity WHERE created_at BETWEEN ? and ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      final List<SignalEventEntity> _result = new ArrayList<SignalEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEventEntity _item;
        _item = new SignalEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _item.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _item.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the table, without a transaction.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM signal_event_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns exactly one row even for an empty table, so this branch is the normal
      // path and reads 0 there.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback that only runs if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same COUNT(*) query as count and returns the same number; either method gives the
   * table's row count.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM signal_event_entity";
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
}

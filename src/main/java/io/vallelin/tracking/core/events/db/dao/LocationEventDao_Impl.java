/*
 * Stores, deletes and queries location events in the location_event_entity SQLite table through a
 * Room RoomDatabase. The constructor builds reusable insert, delete and shared statements once.
 * Each write method runs its adapter or statement between beginTransaction and endTransaction, and
 * the work is committed only if setTransactionSuccessful is reached first. Read methods acquire a
 * pooled RoomSQLiteQuery, bind arguments by 1-based position, copy each cursor row into an entity
 * or aggregation object, then close the cursor and release the query in finally. Some methods call
 * the superclass implementation inside one transaction, so every query it issues runs within that
 * transaction.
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

import io.vallelin.tracking.core.events.db.entity.LocationEventEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedTotal;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventCounts;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventEntitiesRange;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRange;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRateOfChangeEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so calls such as insert(event) on them would
 * raise unchecked warnings; this annotation suppresses them for the whole class.
 */
@SuppressWarnings("unchecked")
public class LocationEventDao_Impl extends LocationEventDao {
  /**
   * Every statement, query and transaction in this class goes through this one database, so the
   * transactions opened here and any opened by callers on the same database nest together.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for the INSERT OR IGNORE form: a row that breaks a table constraint, such as a
   * duplicate key, is skipped without an exception and the stored row stays as it was.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocationEventEntity;

  /**
   * Adapter for the INSERT OR REPLACE form: when a row conflicts with a stored one, SQLite deletes
   * the stored row and inserts the new one, so every column is overwritten, not only the ones that
   * changed.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocationEventEntity_1;

  /**
   * Deletes by id alone, so an entity whose other fields differ from the stored row still removes
   * that row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationEventEntity;

  /**
   * Each shared statement is compiled once and lent out by acquire; the caller must hand it back
   * with release, or the next caller has to compile a fresh statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement whose single argument is bound again on every call, because the statement
   * object is reused between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Shared statement for age-based cleanup by insertion time rather than by the day string.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  public LocationEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEventEntity = new EntityInsertionAdapter<LocationEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders follow this column list exactly, and bind below fills them in
        // the same order. nullif(?, 0) turns an id of 0 into NULL, which lets SQLite pick the key
        // itself when id is an integer primary key; any other id is stored as given.
        return "INSERT OR IGNORE INTO `location_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`loc_time`,`speed`,`latitude`,`longitude`,`unique_id`,`source`,`passive_request`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEventEntity value) {
        // Bind positions match the column list: 1 created_at, 2 event_name, 3 duration_millis, 4
        // year_month_day, 5 total, 6 id, 7 loc_time, 8 speed, 9 latitude, 10 longitude, 11
        // unique_id, 12 source, 13 passive_request. Reordering one side without the other writes
        // values into the wrong columns.
        stmt.bindLong(1, value.getCreatedAt());
        // Nullable text fields are bound with bindNull instead of passing null to bindString, so a
        // missing name is stored as SQL NULL. The same pattern covers year_month_day, unique_id
        // and source.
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
        stmt.bindLong(5, value.getTotal());
        // The raw id is bound here; the nullif wrapper in the SQL decides whether 0 becomes NULL.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getLocTime());
        stmt.bindDouble(8, value.getSpeed());
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.getUniqueId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any non-zero value back into true.
        _tmp = value.getPassiveRequest() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__insertionAdapterOfLocationEventEntity_1 = new EntityInsertionAdapter<LocationEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and nullif handling as the ignore adapter; only the conflict clause
        // differs, so the two bind methods must be kept in the same order.
        return "INSERT OR REPLACE INTO `location_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`loc_time`,`speed`,`latitude`,`longitude`,`unique_id`,`source`,`passive_request`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEventEntity value) {
        // Binding is identical to the ignore adapter, position for position.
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
        stmt.bindLong(5, value.getTotal());
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getLocTime());
        stmt.bindDouble(8, value.getSpeed());
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.getUniqueId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp;
        _tmp = value.getPassiveRequest() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__deletionAdapterOfLocationEventEntity = new EntityDeletionOrUpdateAdapter<LocationEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id column is matched, so an id with no stored row deletes nothing and raises no
        // error.
        return "DELETE FROM `location_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEventEntity value) {
        // Only the id is read from the entity; its other fields play no part in the delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM location_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison runs on the stored string against a bound text cutoff, so it follows date
        // order only when the cutoff uses the same fixed-width format as the stored year_month_day
        // values.
        final String _query = "DELETE FROM location_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly less than: a row whose created_at equals the cutoff is kept.
        final String _query = "DELETE FROM location_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrIgnore(final LocationEventEntity event) {
    // A transaction wraps even this single insert, so if it throws, endTransaction runs without
    // setTransactionSuccessful and the insert is rolled back.
    __db.beginTransaction();
    try {
      // The row id the insert produces is not returned to the caller; a skipped conflicting row
      // looks the same to the caller as a successful insert.
      __insertionAdapterOfLocationEventEntity.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final LocationEventEntity event) {
    __db.beginTransaction();
    try {
      // Uses the replace adapter, so an existing row with the same key is removed before this row
      // is written.
      __insertionAdapterOfLocationEventEntity_1.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocationEventEntity event) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is dropped here.
      __deletionAdapterOfLocationEventEntity.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LocationEventEntity> events) {
    __db.beginTransaction();
    try {
      // Each entity is deleted in turn inside one transaction, so either all of the deletes are
      // committed or, if one throws, none are. An empty list commits an empty transaction.
      __deletionAdapterOfLocationEventEntity.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrIgnore(final List<? extends LocationEventEntity> events) {
    __db.beginTransaction();
    try {
      // Every row in the list is inserted inside one transaction; a failure part way through
      // leaves none of them stored.
      __insertionAdapterOfLocationEventEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final List<? extends LocationEventEntity> events) {
    __db.beginTransaction();
    try {
      // Batch form of the replace path; conflicting rows in the list are each replaced within the
      // same transaction.
      __insertionAdapterOfLocationEventEntity_1.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is ignored; callers that need it can use count first.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteEventsOlderThan(final String yearMonthDay) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null cutoff is bound as NULL; year_month_day < NULL is never true in SQL, so nothing is
      // deleted and 0 is returned.
      if (yearMonthDay == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yearMonthDay);
      }
      // executeUpdateDelete reports how many rows the DELETE removed, and that count is returned
      // once the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  @Override
  public int deleteRowsCreatedAtBefore(final long timeInMillis) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Example: a cutoff of 1000 deletes a row with created_at 999 and keeps one with created_at
      // 1000, and the return value counts only the deleted rows.
      _stmt.bindLong(_argIndex, timeInMillis);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  @Override
  public List<Double> getAccelerationsManually(final long startTime, final long endTime) {
    __db.beginTransaction();
    try {
      // The superclass logic runs inside this transaction, so every query it makes is part of one
      // transaction that ends in finally.
      List<Double> _result = super.getAccelerationsManually(startTime, endTime);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Double> getAccelerationsSql(final long startTime, final long endTime) {
    // For each sample e2 inside the window, the join with every earlier sample e1 plus
    // max(e1.loc_time) keeps the latest earlier sample; SQLite takes the bare e1.speed from that
    // same max row. Speeds that are NULL or -1.0 are left out on both sides, and e1 has no time
    // filter, so the first sample in the window pairs with one before the window. Times are
    // milliseconds, so dividing by 1000.0 gives speed change per second: s1 2, t1 10000, s2 5, t2
    // 13000 gives 3 / 3 = 1.0.
    final String _sql = "\n"
            + "        SELECT (s2 - s1) / ((t2 / 1000.0) - (t1 / 1000.0))\n"
            + "        FROM (\n"
            + "                 SELECT e2.speed as s2, e2.loc_time as t2, e1.speed as s1, max(e1.loc_time) as t1\n"
            + "                 FROM location_event_entity e2\n"
            + "                          INNER JOIN location_event_entity e1\n"
            + "                                     ON e2.loc_time > e1.loc_time\n"
            + "                 WHERE e2.loc_time BETWEEN ? AND ?\n"
            + "                   AND e2.loc_time BETWEEN ? AND ?\n"
            + "                   AND e1.speed IS NOT NULL AND e1.speed != -1.0\n"
            + "                   AND e2.speed IS NOT NULL AND e2.speed != -1.0\n"
            + "                 GROUP BY s2, t2\n"
            + "                 HAVING e1.loc_time = max(e1.loc_time)\n"
            + "                 ORDER BY e1.loc_time, e2.loc_time DESC\n"
            + "         )\n"
            + "    ";
    // Four arguments: the window start and end, bound twice for the two BETWEEN clauses, both on
    // e2.loc_time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list up front; one element is added per result row.
      final List<Double> _result = new ArrayList<Double>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Double _item;
        // A NULL column becomes a null element rather than 0.0, so callers must handle null
        // entries in the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getDouble(0);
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
  public Float getAverageSpeedLocTimeBetween(final long startTimeInMillis,
      final long endTimeInMillis) {
    // AVG skips NULL speeds, and the -1.0 rows are left out explicitly. Both window bounds are
    // inclusive. With no matching rows AVG yields NULL.
    final String _sql = "SELECT AVG(speed) FROM location_event_entity WHERE loc_time BETWEEN ? and ? AND speed != -1.0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeInMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeInMillis);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Float _result;
      // An aggregate without GROUP BY yields exactly one row, so the null result normally comes
      // from the isNull check when no rows matched.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // SQLite returns the average as a double; getFloat narrows it to float precision.
          _result = _cursor.getFloat(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Double getAvgMillisBetweenLocationUpdates(final long startTime, final long endTime) {
    __db.beginTransaction();
    try {
      // The superclass computation runs inside this transaction, so all of its queries are part of
      // one transaction.
      Double _result = super.getAvgMillisBetweenLocationUpdates(startTime, endTime);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationEventEntity> getByIds(final List<Long> ids) {
    // The IN list gets one placeholder per id: three ids produce "IN (?,?,?)". An empty list
    // produces "IN ()", which SQLite accepts and which matches no rows. A very long list can go
    // past SQLite's limit on bound parameters and fail.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM location_event_entity WHERE id IN (");
    // A null list throws here, before any query is built.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at position 1; a null element is bound as NULL, which
    // matches no row.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Rows come back in whatever order SQLite produces, not in list order, and an id repeated in
    // the list still yields its row only once.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, and every later getter depends on
      // these positions.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item_1;
        // A new entity is made for each row and filled through its setters, one field per column.
        _item_1 = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        // getString returns null for a NULL column, so text fields keep their nulls from the
        // table.
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item_1.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item_1.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        // speed is read as a float even though latitude and longitude are read as doubles.
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item_1.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item_1.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item_1.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        // Any non-zero stored value reads back as true, which matches the 1 or 0 the insert
        // adapters write.
        _tmpPassiveRequest = _tmp != 0;
        _item_1.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AggregatedTotal countTotals(final long startTime, final long endTime,
      final boolean passiveRequest) {
    // Counts rows in an inclusive loc_time window whose passive flag equals the argument; COUNT
    // without GROUP BY always yields one row, with 0 when nothing matches.
    final String _sql = "SELECT COUNT(*) as total FROM location_event_entity WHERE loc_time BETWEEN ? AND ? AND passive_request = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    final int _tmp;
    _tmp = passiveRequest ? 1 : 0;
    // The boolean is bound as 1 or 0 so that it compares equal to the values the insert adapters
    // store.
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The alias total in the SQL is the column name looked up here, so renaming one needs the
      // other renamed too.
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final AggregatedTotal _result;
      if(_cursor.moveToFirst()) {
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        // Only the count is copied; the window and flag are not kept in the result object.
        _result = new AggregatedTotal(_tmpTotal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(*) counts every row, NULL fields included.
    final String _sql = "SELECT COUNT(*) FROM location_event_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT(*) always yields one row, so the 0 in the else branch is only a fallback.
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
  public int countTotalInTable() {
    // Runs the same SQL as count, so the two methods return the same value.
    final String _sql = "SELECT COUNT(*) FROM location_event_entity";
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
  public LocationEventCounts getIncomingLocationFrequency() {
    // Splits the events, in loc_time order, into runs of the same passive_request value. The
    // innermost query takes, for each later sample, the latest earlier sample of the other mode;
    // grouping by that time, with min(time2), gives boundaries: FIRST is the last time of a run
    // and LAST the first time of the next. Because of the LEFT JOIN, rows with no later sample of
    // the other mode form a NULL group whose max marks the final run's end. Each event then takes
    // the smallest same-mode FIRST at or after its time as end_time, and the outer query groups by
    // end_time and mode.
    final String _sql = "\n"
            + "        SELECT min(loc_time) AS start_time,\n"
            + "               end_time,\n"
            + "               passive_request,\n"
            + "               count(1)      AS total\n"
            + "        FROM (SELECT loc_time,\n"
            + "                     passive_request,\n"
            + "                     min(FIRST) AS end_time\n"
            + "              FROM location_event_entity,\n"
            + "                   (SELECT time1      AS FIRST,\n"
            + "                           min(time2) AS LAST,\n"
            + "                           first_passive_request,\n"
            + "                           last_passive_request\n"
            + "                    FROM (SELECT table2.loc_time        time2,\n"
            + "                                 max(table1.loc_time)   time1,\n"
            + "                                 table1.passive_request first_passive_request,\n"
            + "                                 table2.passive_request last_passive_request\n"
            + "                          FROM location_event_entity table1\n"
            + "                                   LEFT JOIN location_event_entity table2 ON table1.loc_time < table2.loc_time\n"
            + "                              AND table1.passive_request != table2.passive_request\n"
            + "                          GROUP BY 1) data\n"
            + "                    GROUP BY 1)\n"
            + "              WHERE FIRST >= loc_time\n"
            + "                AND passive_request = first_passive_request\n"
            + "              GROUP BY 1,\n"
            + "                       2)\n"
            + "        GROUP BY 2,\n"
            + "                 3\n"
            + "        ";
    // Example: events at times 1 and 2 passive, 3 and 4 active, then 5 passive give boundaries
    // FIRST 2, 4 and 5; the events take end_time 2, 2, 4, 4 and 5, so the runs come out as start
    // 1, end 2, total 2; start 3, end 4, total 2; and start 5, end 5, total 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final LocationEventCounts _result;
      // Only the first result row is mapped, and the query has no ORDER BY, so the SQL does not
      // fix which run is returned; an empty table yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        // The constructor takes the flag first, then start, end and total, which is not the order
        // of the query's columns.
        _result = new LocationEventCounts(_tmpPassiveRequest, _tmpStartTime, _tmpEndTime, _tmpTotal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationEventCounts> getLocationEventCounts() {
    __db.beginTransaction();
    try {
      // The superclass logic runs inside this transaction, so its queries all run within one
      // transaction.
      List<LocationEventCounts> _result = super.getLocationEventCounts();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationEventRange> getLocationEventRanges() {
    // Same boundary search as getIncomingLocationFrequency, but with an INNER JOIN, so only real
    // mode changes appear: first is the last time before a change and last the first time after
    // it. With times 1 and 2 passive, 3 and 4 active and 5 passive this gives (2, 3) and (4, 5). A
    // table holding only one mode, or no rows, returns an empty list.
    final String _sql = "\n"
            + "        SELECT t1 as first, first_passive_request, last_passive_request, min(t2) as last\n"
            + "FROM (\n"
            + "         SELECT t2.loc_time            t2,\n"
            + "                max(t1.loc_time)       t1,\n"
            + "                t1.passive_request first_passive_request,\n"
            + "                t2.passive_request last_passive_request\n"
            + "         FROM location_event_entity t1\n"
            + "                  INNER JOIN location_event_entity t2 ON t1.loc_time < t2.loc_time\n"
            + "             AND t1.passive_request != t2.passive_request\n"
            + "         GROUP BY 1\n"
            + "     )\n"
            + "GROUP BY 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFirst = _cursor.getColumnIndexOrThrow("first");
      final int _cursorIndexOfFirstPassiveRequest = _cursor.getColumnIndexOrThrow("first_passive_request");
      final int _cursorIndexOfLastPassiveRequest = _cursor.getColumnIndexOrThrow("last_passive_request");
      final int _cursorIndexOfLast = _cursor.getColumnIndexOrThrow("last");
      // One range per mode change.
      final List<LocationEventRange> _result = new ArrayList<LocationEventRange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventRange _item;
        final long _tmpFirst;
        _tmpFirst = _cursor.getLong(_cursorIndexOfFirst);
        final boolean _tmpFirstPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFirstPassiveRequest);
        _tmpFirstPassiveRequest = _tmp != 0;
        final boolean _tmpLastPassiveRequest;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastPassiveRequest);
        _tmpLastPassiveRequest = _tmp_1 != 0;
        final long _tmpLast;
        _tmpLast = _cursor.getLong(_cursorIndexOfLast);
        // The constructor order is first, last, then the two flags, unlike the column order in the
        // SELECT.
        _item = new LocationEventRange(_tmpFirst,_tmpLast,_tmpFirstPassiveRequest,_tmpLastPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationEventEntity> getLocationEventsAtHz(final long startTime, final long endTime,
      final int hz) {
    __db.beginTransaction();
    try {
      // The superclass sampling logic runs inside this transaction, so all of its queries are part
      // of one transaction.
      List<LocationEventEntity> _result = super.getLocationEventsAtHz(startTime, endTime, hz);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationEventEntitiesRange> getLocationEventsRangesAtFrequency(final int frequency,
      final long startTime, final long endTime) {
    // Pairs rows whose created_at values differ by exactly 1000 / frequency milliseconds, with
    // both rows inside the inclusive loc_time window. The division is real: frequency 4 gives
    // 250.0, so only pairs exactly 250 ms apart match, while frequency 3 gives 333.33..., which no
    // difference between integer times can equal. A frequency of 0 makes SQLite's division yield
    // NULL, so no rows match. The double-dash text is an SQL comment that ends at the line break.
    final String _sql = "\n"
            + "            SELECT t1.id as 'start', t2.id as 'end'\n"
            + "            FROM location_event_entity t2\n"
            + "            JOIN location_event_entity t1\n"
            + "            ON t2.created_at - t1.created_at = (1.0 / ?) * 1000.0 --time in ms.\n"
            + "            WHERE t1.loc_time BETWEEN ? AND ?\n"
            + "            AND t2.loc_time BETWEEN ? AND ?\n"
            + "        ";
    // Five arguments: the frequency, then the window start and end for t1 and again for t2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, frequency);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The quoted aliases 'start' and 'end' become the cursor column names looked up here.
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final List<LocationEventEntitiesRange> _result = new ArrayList<LocationEventEntitiesRange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntitiesRange _item;
        final long _tmpStart;
        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        final long _tmpEnd;
        _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        // Each result holds the ids of the earlier and later row of a matched pair, not their
        // times.
        _item = new LocationEventEntitiesRange(_tmpStart,_tmpEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationEventRateOfChangeEntity> getLocationsRateOfChangeList(final long startTime,
      final long endTime) {
    // Pairs each sample in the window with its latest earlier sample in the same way as
    // getAccelerationsSql, and also returns the parts of the calculation. For s1 2 at t1 10000 and
    // s2 5 at t2 13000 the row is time 13000, speed 5, speed_difference 3, time_difference 3000 ms
    // and acceleration 1.0 per second.
    final String _sql = "\n"
            + "        SELECT t2 as time, s2 as speed, (s2 - s1) as speed_difference, t2 - t1 as time_difference, (s2 - s1) / ((t2/1000.0) - (t1/1000.0)) as acceleration\n"
            + "        FROM(\n"
            + "            SELECT e2.speed as s2, e2.loc_time as t2, e1.speed as s1, max(e1.loc_time) as t1\n"
            + "            FROM location_event_entity e2\n"
            + "            INNER JOIN location_event_entity e1\n"
            + "            ON e2.loc_time > e1.loc_time\n"
            + "            WHERE e2.loc_time BETWEEN ? AND ?\n"
            + "            AND e2.loc_time BETWEEN ? AND ?\n"
            + "            AND e1.speed IS NOT NULL AND e1.speed != -1.0\n"
            + "            AND e2.speed IS NOT NULL AND e2.speed != -1.0\n"
            + "            GROUP BY s2, t2\n"
            + "            HAVING e1.loc_time = max(e1.loc_time)\n"
            + "            ORDER BY e1.loc_time, e2.loc_time\n"
            + "        )\n"
            + "    ";
    // Four arguments: the window start and end, bound twice, both applied to e2.loc_time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfSpeedDifference = _cursor.getColumnIndexOrThrow("speed_difference");
      final int _cursorIndexOfTimeDifference = _cursor.getColumnIndexOrThrow("time_difference");
      final int _cursorIndexOfAcceleration = _cursor.getColumnIndexOrThrow("acceleration");
      final List<LocationEventRateOfChangeEntity> _result = new ArrayList<LocationEventRateOfChangeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventRateOfChangeEntity _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final double _tmpSpeedDifference;
        _tmpSpeedDifference = _cursor.getDouble(_cursorIndexOfSpeedDifference);
        final long _tmpTimeDifference;
        // time_difference is an integer count of milliseconds, while the acceleration column
        // divides by seconds.
        _tmpTimeDifference = _cursor.getLong(_cursorIndexOfTimeDifference);
        final float _tmpAcceleration;
        // Acceleration comes from SQLite as a double and is narrowed to float here.
        _tmpAcceleration = _cursor.getFloat(_cursorIndexOfAcceleration);
        _item = new LocationEventRateOfChangeEntity(_tmpTime,_tmpSpeed,_tmpSpeedDifference,_tmpTimeDifference,_tmpAcceleration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationEventEntity> load(final long count) {
    // Newest rows by insertion time come first. A count of 0 returns an empty list, while a
    // negative LIMIT means no limit in SQLite, so every row is returned.
    final String _sql = "SELECT * FROM location_event_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      // Each row is copied field by field in the same way as getByIds.
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item;
        _item = new LocationEventEntity();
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
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _item.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationEventEntity> loadEventsForIdRange(final long idStartInclusive,
      final long idEndInclusive) {
    // Both id bounds are inclusive; a start greater than the end matches nothing and returns an
    // empty list.
    final String _sql = "SELECT * FROM location_event_entity WHERE id BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idStartInclusive);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idEndInclusive);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item;
        _item = new LocationEventEntity();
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
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _item.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IdContract> loadEventsWithLimit(final long limit) {
    __db.beginTransaction();
    try {
      // The superclass logic runs inside this transaction, so its queries run within one
      // transaction.
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationEventEntity> loadLocTimeBetween(final long startTime, final long endTime,
      final int limit) {
    // Both window bounds are inclusive, rows are returned newest loc_time first, and the limit
    // keeps only that many, so the oldest samples in a busy window are dropped.
    final String _sql = "SELECT * FROM location_event_entity WHERE loc_time BETWEEN ? and ? ORDER BY loc_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    // The int limit is widened to long for binding; a negative value removes the limit in SQLite.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item;
        _item = new LocationEventEntity();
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
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _item.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocationEventEntity loadMostRecentInsert() {
    // Takes the single row with the largest created_at; when several rows share that value, the
    // SQL does not fix which one is returned.
    final String _sql = "SELECT * FROM location_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final LocationEventEntity _result;
      // An empty table gives no first row, so null is returned instead of an entity.
      if (_cursor.moveToFirst()) {
        _result = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _result.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _result.setPassiveRequest(_tmpPassiveRequest);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocationEventEntity getById(final long id) {
    // LIMIT 1 stops after the first match; the result is null when no row has this id.
    final String _sql = "SELECT * FROM location_event_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final LocationEventEntity _result;
      // The row is copied field by field in the same way as in the list readers.
      if (_cursor.moveToFirst()) {
        _result = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _result.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _result.setPassiveRequest(_tmpPassiveRequest);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

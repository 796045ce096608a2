/*
 * Stores, reads and aggregates power and battery events in the SQLite table power_event_entity,
 * mapping each row to and from PowerEventEntity. The constructor builds reusable insert, delete
 * and bulk-delete statements. Writes run those statements inside a database transaction, so an
 * exception rolls the change back. Reads bind their arguments into a pooled RoomSQLiteQuery, copy
 * cursor columns into result objects, and close the cursor and release the query in a finally
 * block. Text converters carry the power-event and battery-event types and id lists between their
 * object form and their stored form.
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

import io.vallelin.tracking.core.events.db.converters.BatteryEventTypeConverter;
import io.vallelin.tracking.core.events.db.converters.LongListTypeConverters;
import io.vallelin.tracking.core.events.db.converters.PowerEventTypeConverter;
import io.vallelin.tracking.core.events.db.entity.PowerEventEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent;
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.PowerEventRateOfChangeEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

public class PowerEventDao_Impl extends PowerEventDao {

  /**
   * Database every statement and query in this class runs against; all transactions below begin
   * and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter behind both insertOrIgnore overloads; on a constraint conflict SQLite skips the
   * row instead of failing the statement.
   */
  private final EntityInsertionAdapter<PowerEventEntity> __insertionAdapterOfPowerEventEntity;

  /**
   * Insert adapter behind both insertOrReplace overloads; on a conflict SQLite deletes the
   * clashing row and writes the new one, so every stored column comes from the entity.
   */
  private final EntityInsertionAdapter<PowerEventEntity> __insertionAdapterOfPowerEventEntity_1;

  /**
   * Delete adapter behind both delete overloads; it matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<PowerEventEntity> __deletionAdapterOfPowerEventEntity;

  /**
   * Reusable statement for deleteAll; acquire hands out the cached compiled statement, and release
   * must follow each use so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement for deleteEventsOlderThan, bound with a fresh argument on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Reusable statement for deleteRowsCreatedAtBefore, bound with a fresh argument on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Only builds the adapter and statement objects; their SQL is compiled when a statement is first
   * acquired, not here.
   */
  public PowerEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPowerEventEntity = new EntityInsertionAdapter<PowerEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes bind indexes 1 to 11 in bind below. nullif(?, 0)
        // stores an id of 0 as NULL, so an entity that has no id yet does not write the literal 0
        // into that column.
        return "INSERT OR IGNORE INTO `power_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`battery_percentage`,`power_event_type`,`battery_event_type`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerEventEntity value) {
        // Each bind index must match the position of its column in createQuery; reordering either
        // side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getCreatedAt());
        // Nullable strings are bound with bindNull, because bindString does not accept a null
        // value.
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
        // The raw id is bound here; the SQL's nullif turns a value of 0 into NULL.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getBatteryPercentage());
        final String _tmp;
        // The enum is stored as text from the converter, and a null result is bound as NULL.
        _tmp = PowerEventTypeConverter.powerEventToString(value.getPowerEventType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        // The battery event type is stored the same way, through its own converter.
        _tmp_1 = BatteryEventTypeConverter.batteryEventTypeToString(value.getBatteryEventType());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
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
      }
    };
    // Binds exactly as the ignore adapter does, and only the conflict clause differs, so any
    // change to either bind method must be made in both.
    this.__insertionAdapterOfPowerEventEntity_1 = new EntityInsertionAdapter<PowerEventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes the existing row that clashes before it inserts, so fields missing
        // from the new entity are not kept from the old row.
        return "INSERT OR REPLACE INTO `power_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`battery_percentage`,`power_event_type`,`battery_event_type`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerEventEntity value) {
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
        stmt.bindLong(7, value.getBatteryPercentage());
        final String _tmp;
        _tmp = PowerEventTypeConverter.powerEventToString(value.getPowerEventType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = BatteryEventTypeConverter.batteryEventTypeToString(value.getBatteryEventType());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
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
      }
    };
    this.__deletionAdapterOfPowerEventEntity = new EntityDeletionOrUpdateAdapter<PowerEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The primary match is on id only, so a copy of the entity whose other fields are stale
        // still deletes the stored row.
        return "DELETE FROM `power_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerEventEntity value) {
        // Only the id is bound; no other field of the entity is read.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every row in the table.
        final String _query = "DELETE FROM power_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // year_month_day is compared as text, so this order matches calendar order only when the
        // strings are fixed-width and begin with the year.
        final String _query = "DELETE FROM power_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose created_at equals the bound value is kept.
        final String _query = "DELETE FROM power_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  @Override
  public List<AggregatedEntityEvent> aggregateEventsGroupedByYearMonthDay(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // event_name and unique_id are neither grouped nor aggregated, so SQLite takes them from one
    // row of each day group; if a day holds differing names, which one comes back is not fixed.
    _stringBuilder.append("SELECT count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name as event_name, unique_id FROM power_event_entity WHERE id in (");
    final int _inputSize = ids.size();
    // One "?" is written per id, separated by commas; three ids give "IN (?,?,?)" and an argument
    // count of 3. An empty list gives "IN ()", which SQLite treats as matching nothing, so the
    // result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY year_month_day");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null entry is bound as NULL, which never matches through IN, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      // The row count only sizes the list up front; rows are still read one at a time below.
      final List<AggregatedEntityEvent> _result = new ArrayList<AggregatedEntityEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregatedEntityEvent _item_1 = new AggregatedEntityEvent();
        final long _tmpTotal;
        // Example: ids 4 and 5 on the same day with durations 100 and 250 give total 2 and
        // total_duration_millis 350.
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item_1.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to Room's pool; the query object
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AggregatedEntityEvent> aggregateGroupedByYearMonthDayWithIds(final String eventName) {
    // Runs the superclass implementation inside one transaction, which commits only if that call
    // returns normally; an exception skips setTransactionSuccessful, so endTransaction rolls back.
    __db.beginTransaction();
    try {
      List<AggregatedEntityEvent> _result = super.aggregateGroupedByYearMonthDayWithIds(eventName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IdAggregationEntity> aggregateIdsGroupedByYearMonthDay(String eventName) {
    // group_concat joins the ids of each day into one comma-separated string, giving one row per
    // day. Example: ids 3 and 7 on one day give "3,7", though the order inside the string is not
    // fixed by the query.
    final String _sql = "SELECT group_concat(id,',') as ids FROM power_event_entity WHERE event_name = ? GROUP BY year_month_day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null eventName binds NULL, and "event_name = NULL" is never true, so the result is an
    // empty list.
    if (eventName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
      final List<IdAggregationEntity> _result = new ArrayList<IdAggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IdAggregationEntity _item;
        _item = new IdAggregationEntity();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfIds);
        // The joined id string is parsed back into a list by the converter before it is stored on
        // the item.
        _item.setIds(LongListTypeConverters.stringToTypeList(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(*) always yields exactly one row, even on an empty table, so the fallback to 0 below
    // is only a guard.
    final String _sql = "SELECT COUNT(*) FROM power_event_entity";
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
  public int countTotalInTable() {
    // Runs the same SQL as count, so both methods return the same number.
    final String _sql = "SELECT COUNT(*) FROM power_event_entity";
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
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back to the pool whether the delete commits or rolls back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded; callers cannot learn how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteEventsOlderThan(String yearMonthDay) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null date binds NULL, and a comparison with NULL is never true, so nothing is deleted
      // and 0 is returned.
      if (yearMonthDay == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yearMonthDay);
      }
      // The count of removed rows is read before the transaction is marked successful and returned
      // once it ends.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  @Override
  public int deleteRowsCreatedAtBefore(long createdAt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Example: createdAt 1000 deletes a row with created_at 999 and keeps one with 1000.
      _stmt.bindLong(_argIndex, createdAt);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  @Override
  public List<Integer> getAllBatteryPercentages(long startTimeMillis, long stopTimeMillis) {
    // BETWEEN includes both ends, so a start after the stop returns nothing. battery_percentage >
    // 0 drops zero and NULL readings, which means the null branch below does not fire for rows
    // this query keeps. Results come newest first.
    final String _sql = "SELECT battery_percentage FROM power_event_entity WHERE created_at BETWEEN ? and ? AND battery_percentage > 0 ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stopTimeMillis);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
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
  public Float getAverageBatteryPercentage(long startTimeMillis, long stopTimeMillis) {
    // Zero and NULL readings are left out of the average. Example: readings 80 and 61 in the range
    // give 70.5, while an added 0 reading would not pull that down. With no matching rows AVG
    // yields NULL, so the method returns null.
    final String _sql = "SELECT AVG(battery_percentage) FROM power_event_entity WHERE created_at BETWEEN ? and ? AND battery_percentage > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stopTimeMillis);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Float _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // SQLite computes AVG as a double, and getFloat narrows it to float precision.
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

  // Untyped lookup delegating to the entity-typed query
  @Override
  public Object getById(final long rowId) {
    // Returns the same PowerEventEntity, or null when no row has that id, typed as Object.
    return getById_2(rowId);
  }

  @Override
  public List<PowerEventEntity> getByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows come back in no order tied to the order of ids; ids without a row are simply absent,
    // and a repeated id still yields its row once.
    _stringBuilder.append("SELECT * FROM power_event_entity WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on where SELECT * places each column.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<PowerEventEntity> _result = new ArrayList<PowerEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerEventEntity _item_1;
        _item_1 = new PowerEventEntity();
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
        final int _tmpTotal;
        // On Android's SQLite cursor getInt and getLong read a NULL column as 0, so a NULL total
        // or battery_percentage comes back as 0.
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpBatteryPercentage;
        _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
        _item_1.setBatteryPercentage(_tmpBatteryPercentage);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPowerEventType);
        // Stored text is turned back into the enum by the same converter family used when
        // inserting.
        _item_1.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBatteryEventType);
        _item_1.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_tmp_1));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PowerEventEntity> load(long maxSize) {
    // Newest created_at first, capped at maxSize rows. A maxSize of 0 returns an empty list, and
    // SQLite treats a negative LIMIT as no limit.
    final String _sql = "SELECT * FROM power_event_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<PowerEventEntity> _result = new ArrayList<PowerEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerEventEntity _item;
        _item = new PowerEventEntity();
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
        final int _tmpBatteryPercentage;
        _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
        _item.setBatteryPercentage(_tmpBatteryPercentage);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPowerEventType);
        _item.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBatteryEventType);
        _item.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_tmp_1));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PowerEventEntity> loadCreatedAtBetween(long startTimeMillis, long stopTimeMillis,
      long maxSize) {
    // Bind order follows the placeholders: start, stop, then limit. Example: start 1000, stop 5000
    // and maxSize 2 return at most the two newest rows whose created_at lies from 1000 to 5000
    // inclusive.
    final String _sql = "SELECT * FROM power_event_entity WHERE created_at BETWEEN ? and ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stopTimeMillis);
    _argIndex = 3;
    _statement.bindLong(_argIndex, maxSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<PowerEventEntity> _result = new ArrayList<PowerEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerEventEntity _item;
        _item = new PowerEventEntity();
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
        final int _tmpBatteryPercentage;
        _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
        _item.setBatteryPercentage(_tmpBatteryPercentage);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPowerEventType);
        _item.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBatteryEventType);
        _item.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_tmp_1));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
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
    // Runs the superclass implementation inside one transaction, which is rolled back if that call
    // throws.
    __db.beginTransaction();
    try {
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PowerEventEntity loadMostRecentInsert() {
    // Picks the row with the highest created_at rather than the last row written, so a row
    // inserted later with an older timestamp is not returned; ties on created_at leave the choice
    // to SQLite. Returns null when the table is empty.
    final String _sql = "SELECT * FROM power_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final PowerEventEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PowerEventEntity();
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
        final int _tmpBatteryPercentage;
        _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
        _result.setBatteryPercentage(_tmpBatteryPercentage);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPowerEventType);
        _result.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBatteryEventType);
        _result.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_tmp_1));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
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
  public Double queryDrainOverTime(long time) {
    // The inner query joins each reading e2 to every strictly earlier reading e1, both with
    // positive percentages, and groups by b2 and t2. max(e1.created_at) picks the nearest earlier
    // reading, and SQLite fills the bare e1.battery_percentage from that same row, so b1 is the
    // preceding level. The outer expression gives the change in percentage per "time"
    // milliseconds. Only the first row is read, and ORDER BY t2 DESC makes that the newest pair.
    final String _sql = "\n"
        + "    SELECT  (b2 - b1) / ((t2 / CAST(? AS FLOAT)) - (t1 / CAST(? AS FLOAT)))\n"
        + "FROM (SELECT e2.battery_percentage as b2, e2.created_at as t2, e1.battery_percentage as b1, max(e1.created_at) as t1\n"
        + "      FROM power_event_entity e2\n"
        + "               INNER JOIN power_event_entity e1 on e2.created_at > e1.created_at\n"
        + "      WHERE e2.battery_percentage IS NOT NULL AND e2.battery_percentage > 0\n"
        + "        AND e1.battery_percentage IS NOT NULL AND e1.battery_percentage > 0\n"
        + "      GROUP BY 1, 2\n"
        + "      HAVING e1.created_at = max(e1.created_at)\n"
        + "      ORDER BY e1.created_at, e2.created_at) ORDER BY t2 DESC\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same value is bound to both placeholders because the unit appears twice in the divisor.
    // Example: time 3600000 with 80 at t1 0 and 75 at t2 1800000 gives -5 / (0.5 - 0) = -10.0 per
    // hour. A time of 0 makes SQLite divide by zero, which yields NULL.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Double _result;
      // No row comes back when there are fewer than two positive readings with different
      // timestamps, so the method returns null, as it does when the expression itself is NULL.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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
  public List<PowerEventRateOfChangeEntity> queryRateOfChange(long time) {
    // Builds the same pairs of each reading with its nearest earlier positive reading, and returns
    // every pair rather than only the newest. battery_drain is b2 - b1, so a falling battery gives
    // a negative value. The outer query sets no ORDER BY of its own.
    final String _sql = "\n"
        + "        SELECT t2                                                      as time,\n"
        + "       b2                                                      as battery_percentage,\n"
        + "       (b2 - b1)                                               as battery_drain,\n"
        + "       t2 - t1                                                 as time_difference,\n"
        + "       (b2 - b1) / ((t2 / CAST(? AS FLOAT)) - (t1 / CAST(? AS FLOAT))) as drain_over_time\n"
        + "FROM (SELECT e2.battery_percentage as b2, e2.created_at as t2, e1.battery_percentage as b1, max(e1.created_at) as t1\n"
        + "      FROM power_event_entity e2\n"
        + "               INNER JOIN power_event_entity e1 on e2.created_at > e1.created_at\n"
        + "      WHERE e2.battery_percentage IS NOT NULL AND e2.battery_percentage > 0\n"
        + "        AND e1.battery_percentage IS NOT NULL AND e1.battery_percentage > 0\n"
        + "      GROUP BY 1, 2\n"
        + "      HAVING e1.created_at = max(e1.created_at)\n"
        + "      ORDER BY e1.created_at, e2.created_at)\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Example: b1 80 at t1 1000 and b2 78 at t2 61000, with time 60000, give battery_drain -2,
    // time_difference 60000 and drain_over_time -2 / (61000/60000 - 1000/60000) = -2.0.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfBatteryDrain = _cursor.getColumnIndexOrThrow("battery_drain");
      final int _cursorIndexOfTimeDifference = _cursor.getColumnIndexOrThrow("time_difference");
      final int _cursorIndexOfDrainOverTime = _cursor.getColumnIndexOrThrow("drain_over_time");
      final List<PowerEventRateOfChangeEntity> _result = new ArrayList<PowerEventRateOfChangeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerEventRateOfChangeEntity _item;
        _item = new PowerEventRateOfChangeEntity();
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final Double _tmpBatteryPercentage;
        // The percentage and drain columns are read as nullable Double, although the WHERE clause
        // already excludes NULL readings.
        if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
          _tmpBatteryPercentage = null;
        } else {
          _tmpBatteryPercentage = _cursor.getDouble(_cursorIndexOfBatteryPercentage);
        }
        _item.setBatteryPercentage(_tmpBatteryPercentage);
        final Double _tmpBatteryDrain;
        if (_cursor.isNull(_cursorIndexOfBatteryDrain)) {
          _tmpBatteryDrain = null;
        } else {
          _tmpBatteryDrain = _cursor.getDouble(_cursorIndexOfBatteryDrain);
        }
        _item.setBatteryDrain(_tmpBatteryDrain);
        final long _tmpTimeDifference;
        // t2 - t1 is always positive here because the join keeps only strictly earlier e1 rows.
        _tmpTimeDifference = _cursor.getLong(_cursorIndexOfTimeDifference);
        _item.setTimeDifference(_tmpTimeDifference);
        final Double _tmpDrainOverTime;
        if (_cursor.isNull(_cursorIndexOfDrainOverTime)) {
          _tmpDrainOverTime = null;
        } else {
          _tmpDrainOverTime = _cursor.getDouble(_cursorIndexOfDrainOverTime);
        }
        _item.setDrainOverTime(_tmpDrainOverTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final PowerEventEntity item) {
    // The deletion adapter binds the item's id and runs the delete inside this transaction, which
    // is rolled back if it throws.
    __db.beginTransaction();
    try {
      __deletionAdapterOfPowerEventEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PowerEventEntity getById_2(long id) {
    // Reads at most one row by id; returns null when no row matches.
    final String _sql = "SELECT * FROM power_event_entity WHERE id = ? LIMIT 1";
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
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final PowerEventEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PowerEventEntity();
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
        final int _tmpBatteryPercentage;
        _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
        _result.setBatteryPercentage(_tmpBatteryPercentage);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPowerEventType);
        _result.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBatteryEventType);
        _result.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_tmp_1));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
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
  public void insertOrIgnore(PowerEventEntity entity) {
    // On a conflict the row is silently skipped and no error reaches the caller; no row id is
    // returned either way.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPowerEventEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(PowerEventEntity entity) {
    __db.beginTransaction();
    try {
      // On a conflict the existing row is replaced by this entity inside the transaction.
      __insertionAdapterOfPowerEventEntity_1.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends PowerEventEntity> items) {
    __db.beginTransaction();
    try {
      // The delete statement runs once per item within one transaction, so a failure part way
      // through rolls back the earlier deletes as well.
      __deletionAdapterOfPowerEventEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrIgnore(List<? extends PowerEventEntity> entities) {
    __db.beginTransaction();
    try {
      // All entities are inserted in one transaction; rows that conflict are skipped, while any
      // other failure rolls back the whole batch.
      __insertionAdapterOfPowerEventEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(List<? extends PowerEventEntity> entities) {
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, each replacing any row it conflicts with, and
      // a failure rolls back the whole batch.
      __insertionAdapterOfPowerEventEntity_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

/*
 * Implements SimpleEventDao over a RoomDatabase for the simple_event_entity table. The constructor
 * compiles two insert adapters and a delete-by-id adapter. The two insert adapters differ only in
 * whether they ignore or replace on conflict. It also compiles three reusable statements, and
 * every write runs inside a transaction that commits only when the statement returns without
 * throwing. Reads acquire a pooled RoomSQLiteQuery and bind their arguments. They then either map
 * rows through readSimpleEventEntities or read aggregate columns directly, always closing the
 * cursor and releasing the query in finally. Two methods wrap the base class's own bodies in a
 * single transaction.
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
import io.vallelin.tracking.core.events.db.converters.LongListTypeConverters;
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent;
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SimpleEventDao_Impl extends SimpleEventDao {
  // Database that every adapter and statement is bound to; it also supplies the transactions and
  // cursors used below.
  private final RoomDatabase __db;

  // Used by both insertOrIgnore overloads.
  private final EntityInsertionAdapter<SimpleEventEntity> __insertionAdapterOfSimpleEventEntity;

  // Used by both insertOrReplace overloads; it differs from the other insert adapter only in its
  // conflict clause.
  private final EntityInsertionAdapter<SimpleEventEntity> __insertionAdapterOfSimpleEventEntity_1;

  private final EntityDeletionOrUpdateAdapter<SimpleEventEntity> __deletionAdapterOfSimpleEventEntity;

  // Each SharedSQLiteStatement compiles its SQL once and hands out that same statement through
  // acquire, so every caller must release it afterwards, which the methods here do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDurationWithIdAndCreatedAt;

  public SimpleEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimpleEventEntity = new EntityInsertionAdapter<SimpleEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0, the entity's default, into NULL, so a new entity is
        // not inserted with a literal 0 id; OR IGNORE skips a row that breaks a uniqueness or key
        // constraint instead of failing the call.
        return "INSERT OR IGNORE INTO `simple_event_entity` (`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SimpleEventEntity value) {
        // Both insert adapters share this binding, so the column order in their SQL must match the
        // indexes 1 to 8 used there.
        bindSimpleEventEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfSimpleEventEntity_1 = new EntityInsertionAdapter<SimpleEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any existing row that conflicts, for example one with the same id,
        // and then inserts this one in its place.
        return "INSERT OR REPLACE INTO `simple_event_entity` (`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SimpleEventEntity value) {
        bindSimpleEventEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfSimpleEventEntity = new EntityDeletionOrUpdateAdapter<SimpleEventEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `simple_event_entity` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SimpleEventEntity value) {
        // Only the id selects the row to delete; the other fields of the passed entity play no
        // part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // year_month_day is compared as text, so the cutoff only follows day order if both sides
        // use the same string format.
        return "DELETE FROM simple_event_entity WHERE year_month_day < ?";
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM simple_event_entity WHERE created_at < ?";
      }
    };
    this.__preparedStmtOfUpdateDurationWithIdAndCreatedAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The duration is computed in SQL from the stored start, e.g. created_at 1000 with a bound
        // end of 4500 gives duration_millis 3500.
        return "UPDATE simple_event_entity SET duration_millis = ? - created_at WHERE id = ?";
      }
    };
  }

  // Binds the eight insert parameters in the column order of both insert queries; index 6 is the
  // id that nullif checks for 0.
  private static void bindSimpleEventEntity(SupportSQLiteStatement stmt, SimpleEventEntity value) {
    stmt.bindLong(1, value.getCreatedAt());
    stmt.bindString(2, value.getEventName());
    stmt.bindLong(3, value.getDurationMillis());
    stmt.bindString(4, value.getYearMonthDay());
    stmt.bindLong(5, value.getTotal());
    stmt.bindLong(6, value.getId());
    stmt.bindString(7, value.getUniqueId());
    stmt.bindString(8, value.getSource());
  }

  private static List<SimpleEventEntity> readSimpleEventEntities(Cursor _cursor) {
    // Column indexes are looked up once per cursor, and getColumnIndexOrThrow throws if a column
    // is missing, so any query passed here must select all eight columns, as SELECT * does.
    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
    final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
    final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
    final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
    final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
    // Sizing from the row count avoids regrowth; an empty cursor yields an empty list, never null.
    final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final SimpleEventEntity _item = new SimpleEventEntity();
      _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
      _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
      _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
      _item.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
      _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
      _item.setId(_cursor.getLong(_cursorIndexOfId));
      _item.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
      _item.setSource(_cursor.getString(_cursorIndexOfSource));
      _result.add(_item);
    }
    return _result;
  }

  private List<SimpleEventEntity> querySimpleEventEntities(RoomSQLiteQuery _statement) {
    // Fails fast when called from a suspending Room transaction on another thread, before any
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      return readSimpleEventEntities(_cursor);
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrIgnore(final SimpleEventEntity item) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; an exception skips setTransactionSuccessful, so
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimpleEventEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrIgnore(final List<? extends SimpleEventEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction, so a failure on any item rolls back the whole batch.
      __insertionAdapterOfSimpleEventEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final SimpleEventEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimpleEventEntity_1.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final List<? extends SimpleEventEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimpleEventEntity_1.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SimpleEventEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the deleted row count, which is dropped here; an id with no row deletes
      // nothing and is not an error.
      __deletionAdapterOfSimpleEventEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends SimpleEventEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSimpleEventEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(final List<SimpleEventEntity> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same adapter and call as delete(List), only with a non-wildcard list type.
      __deletionAdapterOfSimpleEventEntity.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEventsOlderThan(final String yearMonthDay) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, then released in finally
    // after it ends, so it is free for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    _stmt.bindString(1, yearMonthDay);
    __db.beginTransaction();
    try {
      // The result is the number of rows removed, 0 when none are older than the cutoff.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  @Override
  public int deleteRowsCreatedAtBefore(final long createdAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    // The comparison is strict, so a row created exactly at the cutoff is kept.
    _stmt.bindLong(1, createdAt);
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

  @Override
  public int updateDurationWithIdAndCreatedAt(final long id, final long nowMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDurationWithIdAndCreatedAt.acquire();
    // Parameter 1 is the end time and parameter 2 the id, matching the order of the ? marks in the
    // UPDATE.
    _stmt.bindLong(1, nowMillis);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      // The result is the number of rows updated, 0 when no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDurationWithIdAndCreatedAt.release(_stmt);
    }
  }

  @Override
  public int countTotalInTable() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM simple_event_entity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) returns one row; the moveToFirst check only guards the read and gives 0
      // otherwise.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SimpleEventEntity getById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM simple_event_entity WHERE id = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    final List<SimpleEventEntity> _result = querySimpleEventEntities(_statement);
    // A missing id gives null rather than an exception.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<SimpleEventEntity> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM simple_event_entity WHERE id IN (");
    final int _inputSize = ids.size();
    // Adds one ? per id, e.g. three ids give IN (?,?,?) bound at indexes 1 to 3. A null element is
    // bound as SQL NULL, which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return querySimpleEventEntities(_statement);
  }

  @Override
  public SimpleEventEntity loadMostRecentEvent(final String eventName) {
    // Returns the newest row of this name by created_at, or null when the name has no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM simple_event_entity WHERE event_name = ? ORDER BY created_at DESC LIMIT 1", 1);
    _statement.bindString(1, eventName);
    final List<SimpleEventEntity> _result = querySimpleEventEntities(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<SimpleEventEntity> loadEvents(final long limit) {
    // Rows come newest first; SQLite treats a negative LIMIT as no limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM simple_event_entity ORDER BY created_at DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    return querySimpleEventEntities(_statement);
  }

  @Override
  public List<AggregatedEntityEvent> aggregateEventsGroupedByYearMonthDay(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows are grouped only by day, so total counts the ids and total_duration_millis sums the
    // durations per day. For example, ids 1 and 2 on one day with durations 100 and 50 give total
    // 2 and 150. event_name and unique_id are taken from a row of that group.
    _stringBuilder.append("SELECT count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name as event_name, unique_id FROM simple_event_entity WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY year_month_day");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Unlike the entity reads, this maps the aggregate columns by hand into AggregatedEntityEvent.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final List<AggregatedEntityEvent> _result = new ArrayList<AggregatedEntityEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AggregatedEntityEvent _item_1 = new AggregatedEntityEvent();
        _item_1.setTotal(_cursor.getLong(_cursorIndexOfTotal));
        _item_1.setTotalDurationMillis(_cursor.getLong(_cursorIndexOfTotalDurationMillis));
        _item_1.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item_1.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item_1.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IdAggregationEntity> aggregateIdsGroupedByYearMonthDay(final String eventName) {
    // group_concat joins each day's ids with commas, e.g. ids 3, 7 and 9 on one day give the
    // string 3,7,9, which LongListTypeConverters.stringToTypeList parses into the ids list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT group_concat(id,',') as ids FROM simple_event_entity WHERE event_name = ? GROUP BY year_month_day", 1);
    _statement.bindString(1, eventName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
      final List<IdAggregationEntity> _result = new ArrayList<IdAggregationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IdAggregationEntity _item = new IdAggregationEntity();
        _item.setIds(LongListTypeConverters.stringToTypeList(_cursor.getString(_cursorIndexOfIds)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AggregatedEntityEvent> aggregateGroupedByYearMonthDayWithIds(final String eventName) {
    __db.beginTransaction();
    try {
      // Runs the base class's body inside one transaction, which commits only if that body
      // returns; an exception rolls it back.
      final List<AggregatedEntityEvent> _result = super.aggregateGroupedByYearMonthDayWithIds(eventName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IdContract> loadEventsWithLimit(final long limit) {
    __db.beginTransaction();
    try {
      // Same transaction wrapping as aggregateGroupedByYearMonthDayWithIds, around the base
      // class's body.
      final List<IdContract> _result = super.loadEventsWithLimit(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}

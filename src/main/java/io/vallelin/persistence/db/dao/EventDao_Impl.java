/*
 * Stores and reads `EventEntity` rows in the `event_entity` SQLite table through Room,
 * implementing every `EventDao` query by hand. The constructor builds three reusable statement
 * holders tied to one `RoomDatabase`: an insert-or-replace adapter, a delete-by-id adapter and a
 * shared delete-by-time statement. Writes run inside a transaction that is marked successful only
 * after the statement finishes. Reads bind arguments into a pooled `RoomSQLiteQuery`, walk the
 * returned `Cursor` column by column into new entities or a single number, and always close the
 * cursor and release the query in `finally`. Every method here is blocking, so callers decide
 * which thread runs it.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.persistence.db.entity.EventEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method maps one `EventDao` operation to a fixed SQL string; the column names used in the
 * queries and in the cursor reads must match the `event_entity` schema.
 */
public class EventDao_Impl implements EventDao {
  /**
   * The single database every adapter, statement and query in this class runs against;
   * transactions are opened and closed on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for `insert` and `insertAll`, so the INSERT text is compiled through
   * this adapter rather than rebuilt per call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEventEntity;

  /**
   * Deletes by primary key only, so only the entity's id matters to it; every other field is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEventEntity;

  /**
   * A compiled DELETE shared across calls; only one caller can hold it between `acquire` and
   * `release`.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkReportsOlderThan;

  /**
   * Only stores the database and creates the statement holders; no SQL is run until a DAO method
   * is called.
   */
  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // When the id is 0, `nullif` turns it into NULL, so the database picks the key; any other
        // id is written as given. With OR REPLACE, a row that clashes on a unique key is replaced,
        // not rejected.
        return "INSERT OR REPLACE INTO `event_entity`(`time`,`tag`,`duration_millis`,`day_month_year`,`total_sent`,`data`,`generic`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // Bind positions are 1-based and follow the column order of the INSERT above, so
        // reordering either one without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getTime());
        // String fields may be null, so each one binds SQL NULL instead of calling `bindString`
        // with a null value.
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
        // Primitive fields such as the duration and the total sent can never be null, so they bind
        // straight away.
        stmt.bindLong(3, value.getDurationMillis());
        if (value.getDayMonthYear() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayMonthYear());
        }
        stmt.bindLong(5, value.getTotalSent());
        if (value.getData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData());
        }
        if (value.getGeneric() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeneric());
        }
        // The id goes last to match the eighth placeholder, the one wrapped in `nullif`.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by `bind` below with the entity's id; rows with no
        // matching id are simply left as they are.
        return "DELETE FROM `event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteWorkReportsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose `time` is strictly below the bound value; a row at exactly that
        // time stays.
        final String _query = "DELETE FROM event_entity WHERE time < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(EventEntity event) {
    // Begin, mark successful, then end in `finally`: if the insert throws, the success flag is
    // never set, and `endTransaction` rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventEntity.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<EventEntity> event) {
    __db.beginTransaction();
    try {
      // The list form runs one insert per element inside this single transaction, so a failure
      // partway rolls back the whole batch.
      __insertionAdapterOfEventEntity.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EventEntity event) {
    __db.beginTransaction();
    try {
      // `handle` binds the entity's id and runs the DELETE; an entity whose id matches no row
      // changes nothing.
      __deletionAdapterOfEventEntity.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<EventEntity> event) {
    __db.beginTransaction();
    try {
      // All deletions share this one transaction, so they either all commit or all roll back.
      __deletionAdapterOfEventEntity.handleMultiple(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteWorkReportsOlderThan(long timestamp) {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // another caller cannot rebind it while this one is still using it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkReportsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      // `executeUpdateDelete` returns the number of rows removed; for example, rows at times 5, 10
      // and 20 with a timestamp of 15 give 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement must be released after `endTransaction` so the shared holder can be reused;
      // skipping this would leave it held.
      __preparedStmtOfDeleteWorkReportsOlderThan.release(_stmt);
    }
  }

  @Override
  public EventEntity loadMostRecentWorkReport(String tag) {
    // `LIMIT 1` after `ORDER BY time DESC` keeps only the row with the greatest time; when several
    // rows share that time, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM event_entity WHERE tag = ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL, and since `tag = NULL` is never true in SQL, no row matches and the
    // method returns null.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // The cursor is opened before the `try`, so if `query` throws there is nothing to close. The
    // pooled statement is then not released either.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read;
      // `getColumnIndexOrThrow` fails fast if the table lacks a column.
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfTotalSent = _cursor.getColumnIndexOrThrow("total_sent");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfGeneric_1 = _cursor.getColumnIndexOrThrow("generic");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final EventEntity _result;
      // `moveToFirst` is false when no row matched, which is the only way this method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new EventEntity();
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmpTag);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _result.setDayMonthYear(_tmpDayMonthYear);
        final int _tmpTotalSent;
        // `total_sent` is read as an int even though it was bound with `bindLong`; values beyond
        // the int range do not survive the round trip.
        _tmpTotalSent = _cursor.getInt(_cursorIndexOfTotalSent);
        _result.setTotalSent(_tmpTotalSent);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result.setData(_tmpData);
        final String _tmpGeneric;
        _tmpGeneric = _cursor.getString(_cursorIndexOfGeneric_1);
        _result.setGeneric(_tmpGeneric);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the normal return and
      // on an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventEntity> loadWorkReports(long limit) {
    // The limit is bound as a parameter. SQLite treats a negative LIMIT as no limit, so -1 returns
    // every row, newest first.
    final String _sql = "SELECT * FROM event_entity ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfTotalSent = _cursor.getColumnIndexOrThrow("total_sent");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfGeneric_1 = _cursor.getColumnIndexOrThrow("generic");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The list is sized from the cursor's row count, so adding rows never needs to grow it.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      // `moveToNext` starts before the first row, so the loop reads every row in order and yields
      // an empty list when nothing matched.
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        _item = new EventEntity();
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item.setDayMonthYear(_tmpDayMonthYear);
        final int _tmpTotalSent;
        _tmpTotalSent = _cursor.getInt(_cursorIndexOfTotalSent);
        _item.setTotalSent(_tmpTotalSent);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpGeneric;
        _tmpGeneric = _cursor.getString(_cursorIndexOfGeneric_1);
        _item.setGeneric(_tmpGeneric);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventEntity> loadWorkReportsBetweenTimes(String tag, long startTime, long endTime,
      long limit) {
    // Both bounds are exclusive: with a start of 100 and an end of 200, rows at time 100 or 200
    // are left out and only times 101 to 199 can match.
    final String _sql = "SELECT * FROM event_entity WHERE time > ? and time < ? and tag = ? ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Arguments are bound by placeholder position, not by parameter order: start, end, then tag,
    // then limit. That is why the tag, the first parameter, goes to index 3.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    // A null tag makes `tag = ?` false for every row, so the result is an empty list.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 4;
    // The limit applies after sorting, so the newest matching rows are the ones kept.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfTotalSent = _cursor.getColumnIndexOrThrow("total_sent");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfGeneric_1 = _cursor.getColumnIndexOrThrow("generic");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        _item = new EventEntity();
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item.setDayMonthYear(_tmpDayMonthYear);
        final int _tmpTotalSent;
        _tmpTotalSent = _cursor.getInt(_cursorIndexOfTotalSent);
        _item.setTotalSent(_tmpTotalSent);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpGeneric;
        _tmpGeneric = _cursor.getString(_cursorIndexOfGeneric_1);
        _item.setGeneric(_tmpGeneric);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventEntity> loadWorkReportsForTag(String tag, long limit) {
    // Returns up to `limit` rows for one tag, newest first; rows with a NULL tag can never match.
    final String _sql = "SELECT * FROM event_entity WHERE tag = ? ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    // The limit goes to the second placeholder, after the tag.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfTotalSent = _cursor.getColumnIndexOrThrow("total_sent");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfGeneric_1 = _cursor.getColumnIndexOrThrow("generic");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        _item = new EventEntity();
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item.setDayMonthYear(_tmpDayMonthYear);
        final int _tmpTotalSent;
        _tmpTotalSent = _cursor.getInt(_cursorIndexOfTotalSent);
        _item.setTotalSent(_tmpTotalSent);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpGeneric;
        _tmpGeneric = _cursor.getString(_cursorIndexOfGeneric_1);
        _item.setGeneric(_tmpGeneric);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventEntity> loadWorkReportsOlderThan(long timestamp, long limit) {
    final String _sql = "SELECT * FROM event_entity WHERE time > ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The timestamp and the limit bind to the two placeholders in that order.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfTotalSent = _cursor.getColumnIndexOrThrow("total_sent");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfGeneric_1 = _cursor.getColumnIndexOrThrow("generic");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // Rows are mapped exactly as in the other list queries; an empty match gives an empty list,
      // never null.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        _item = new EventEntity();
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item.setDayMonthYear(_tmpDayMonthYear);
        final int _tmpTotalSent;
        _tmpTotalSent = _cursor.getInt(_cursorIndexOfTotalSent);
        _item.setTotalSent(_tmpTotalSent);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpGeneric;
        _tmpGeneric = _cursor.getString(_cursorIndexOfGeneric_1);
        _item.setGeneric(_tmpGeneric);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long durationMillisForDay(String dayMonthYear) {
    // GROUP BY with HAVING leaves at most one group, the one for the given day, so the cursor
    // holds zero or one row.
    final String _sql = "SELECT sum(duration_millis) FROM event_entity GROUP BY day_month_year HAVING day_month_year = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dayMonthYear == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dayMonthYear);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      // No row means no event has that `day_month_year` value, so the result is null rather than
      // 0.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // `sum` over the group returns NULL only if every `duration_millis` in it is NULL; the
        // check keeps that case null instead of reading it as 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
  public Long durationMillisForTagAndDay(String tag, String dayMonthYear) {
    // WHERE filters by tag before grouping, so only that tag's durations for the day are summed; a
    // missing tag or day gives null.
    final String _sql = "SELECT sum(duration_millis) FROM event_entity WHERE tag = ? GROUP BY day_month_year HAVING day_month_year = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    // The day binds to the second placeholder, which sits in the HAVING clause after the tag in
    // WHERE.
    if (dayMonthYear == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dayMonthYear);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
  public int countWorkReports() {
    // COUNT(*) with no GROUP BY always returns exactly one row, even on an empty table, where the
    // count is 0.
    final String _sql = "SELECT COUNT(*) FROM event_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Because the aggregate always yields a row, the `else` branch below is only a fallback and
      // returns the same 0 an empty table would.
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
  public int countWorkReportsBetweenTimesForTag(String tag, long startTime, long endTime) {
    // The time bounds are exclusive, as in `loadWorkReportsBetweenTimes`; a null tag counts
    // nothing and gives 0.
    final String _sql = "SELECT COUNT(*) FROM event_entity WHERE time > ? and time < ? and tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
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
  public int countWorkReportsForTag(String tag) {
    // COUNT(id) counts only rows whose id is non-null, unlike COUNT(*) elsewhere, which counts
    // every row.
    final String _sql = "SELECT COUNT(id) FROM event_entity WHERE tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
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
  public int countWorkReportsForTagAndDay(String tag, String dayMonthYear) {
    // Unlike a plain COUNT, the GROUP BY here gives no row at all when the tag has no events on
    // that day, and the `else` branch then supplies 0.
    final String _sql = "SELECT COUNT(id) FROM event_entity WHERE tag = ? GROUP BY day_month_year HAVING day_month_year = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    if (dayMonthYear == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dayMonthYear);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // With at most one group left by HAVING, the first row holds the whole count for that tag
      // and day.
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
  public int countWorkReportsOlderThan(long timestamp) {
    // A single aggregate with no GROUP BY, so `moveToFirst` succeeds and the count is read from
    // column 0.
    final String _sql = "SELECT COUNT(*) FROM event_entity WHERE time > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The timestamp binds to the only placeholder.
    _statement.bindLong(_argIndex, timestamp);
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
      // The cursor is closed and the query released even when reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }
}

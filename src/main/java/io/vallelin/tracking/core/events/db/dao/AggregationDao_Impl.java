/*
 * Reads and writes rows of the aggregation_entity table for AggregationDao through a RoomDatabase.
 * It inserts rows with either ignore or replace on conflict, deletes them by id, date text,
 * creation time or sent flag, counts them, and reads them back as AggregationEntity objects. The
 * constructor builds reusable statement holders once. Each write acquires a statement, binds its
 * arguments, runs inside a transaction and hands the statement back in a finally block. Several
 * overrides only wrap the superclass method in a transaction, so every database call that method
 * makes commits or rolls back together.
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

import io.vallelin.tracking.core.events.db.entity.AggregationEntity;
import io.vallelin.tracking.core.events.models.types.AggregationName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AggregationDao_Impl extends AggregationDao {
  /**
   * Every query, compiled statement and transaction in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement skips rows that clash with an existing key; used only by the
   * insertOrIgnore overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAggregationEntity;

  /**
   * Insert adapter whose statement replaces a clashing row; used only by the insertOrReplace
   * overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAggregationEntity_1;

  /**
   * Delete adapter that matches on id alone, so the entity's other fields play no part in which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAggregationEntity;

  /**
   * Each SharedSQLiteStatement holder compiles its SQL once and reuses it, so every acquire must
   * be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySentStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  public AggregationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAggregationEntity = new EntityInsertionAdapter<AggregationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so an entity whose id was never set leaves its
        // key for the database to assign, while any nonzero id is stored as given; OR IGNORE drops
        // a clashing row silently and keeps the existing one.
        return "INSERT OR IGNORE INTO `aggregation_entity`(`id`,`total`,`created_at`,`year_month_day`,`event_name`,`total_duration_millis`,`unique_id`,`sent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AggregationEntity value) {
        // Bind indexes 1 to 8 must follow the column order in the query text above; reordering
        // either one shifts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTotal());
        stmt.bindLong(3, value.getCreatedAt());
        // Null strings go through bindNull because the string binder is not given null.
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearMonthDay());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventName());
        }
        stmt.bindLong(6, value.getTotalDurationMillis());
        if (value.getUniqueId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUniqueId());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, the same form the delete, update and load methods bind
        // and read back.
        _tmp = value.getSent() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__insertionAdapterOfAggregationEntity_1 = new EntityInsertionAdapter<AggregationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes the row that clashes with the new one and inserts the new values, so
        // for a matching id the whole row is overwritten.
        return "INSERT OR REPLACE INTO `aggregation_entity`(`id`,`total`,`created_at`,`year_month_day`,`event_name`,`total_duration_millis`,`unique_id`,`sent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AggregationEntity value) {
        // Binding matches the ignore adapter exactly; a column change has to be made in both bind
        // methods and both column lists.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTotal());
        stmt.bindLong(3, value.getCreatedAt());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearMonthDay());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventName());
        }
        stmt.bindLong(6, value.getTotalDurationMillis());
        if (value.getUniqueId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUniqueId());
        }
        final int _tmp;
        _tmp = value.getSent() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfAggregationEntity = new EntityDeletionOrUpdateAdapter<AggregationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id from the entity is bound.
        return "DELETE FROM `aggregation_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AggregationEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM aggregation_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compares text, not numbers, so the cut-off follows date order only when stored values
        // and the argument share one fixed-width, zero-padded form: '09' < '10', but '9' > '10'.
        final String _query = "DELETE FROM aggregation_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The sent argument is bound as 1 or 0 to match how rows store it.
        final String _query = "DELETE FROM aggregation_entity WHERE sent = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // created_at is compared as a number; rows exactly equal to the argument are kept.
        final String _query = "DELETE FROM aggregation_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * Counts every row whatever its sent status; if the cursor has no first row the result falls
   * back to 0.
   */
  @Override
  public int countEvents() {
    final String _sql = "SELECT COUNT(*) FROM aggregation_entity";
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

  /**
   * Runs the same query as countEvents and returns the same number.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM aggregation_entity";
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

  /**
   * The statement is acquired before the transaction and released after endTransaction, so it goes
   * back to its holder even when the delete throws.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Runs the superclass logic inside one transaction; if it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every delete it made.
   */
  @Override
  public void deleteAllEventsOlderThan(EventDaosContract daosContract, AggregationName name,
      String yearMonthDay, boolean synced) {
    __db.beginTransaction();
    try {
      super.deleteAllEventsOlderThan(daosContract, name, yearMonthDay, synced);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose sent flag equals the argument, e.g. false removes all rows stored with
   * sent = 0.
   */
  @Override
  public void deleteBySentStatus(boolean sent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySentStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = sent ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySentStatus.release(_stmt);
    }
  }

  /**
   * Returns the number of rows removed, as reported by executeUpdateDelete.
   */
  @Override
  public int deleteEventsOlderThan(String yearMonthDay) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds NULL, and a comparison with NULL matches no row, so the call removes
      // nothing and returns 0.
      if (yearMonthDay == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yearMonthDay);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Returns how many rows had created_at strictly below the argument and were removed.
   */
  @Override
  public int deleteRowsCreatedAtBefore(long createdAt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, createdAt);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Wraps the superclass deleteSent in a transaction so its work commits or rolls back as one
   * unit.
   */
  @Override
  public void deleteSent() {
    __db.beginTransaction();
    try {
      super.deleteSent();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Delegates to getById_2, so the result is an AggregationEntity, or null when no row has that
   * id.
   */
  @Override
  public Object getById(long id) {
    return getById_2(id);
  }

  /**
   * Builds one placeholder per id at call time, e.g. three ids give "IN (?,?,?)" with the ids
   * bound at indexes 1 to 3.
   */
  @Override
  public List<AggregationEntity> getByIds(final List<Long> eventIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM aggregation_entity WHERE id IN (");
    final int _inputSize = eventIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : eventIds) {
      // A null element binds NULL, which equals no id, so it adds no row to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; a missing column throws instead of
      // reading wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      // The list is sized from the cursor's row count.
      final List<AggregationEntity> _result = new ArrayList<AggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregationEntity _item_1;
        _item_1 = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item_1.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        // Any nonzero stored value reads back as true.
        _tmpSent = _tmp != 0;
        _item_1.setSent(_tmpSent);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most limit rows with the given sent flag, newest created_at first; SQLite column
   * names ignore case, so created_At matches created_at.
   */
  @Override
  public List<AggregationEntity> loadEntitiesBySentStatus(long limit, boolean sent) {
    final String _sql = "SELECT * FROM aggregation_entity WHERE sent = ? ORDER BY created_At DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = sent ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The limit is the second placeholder, after the sent flag at index 1.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final List<AggregationEntity> _result = new ArrayList<AggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregationEntity _item;
        _item = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp_1 != 0;
        _item.setSent(_tmpSent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most limit rows, newest created_at first, sent or not.
   */
  @Override
  public List<AggregationEntity> loadEvents(long limit) {
    final String _sql = "SELECT * FROM aggregation_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final List<AggregationEntity> _result = new ArrayList<AggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregationEntity _item;
        _item = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _item.setSent(_tmpSent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the superclass query inside a transaction and returns its list once the transaction is
   * marked successful.
   */
  @Override
  public List<AggregationEntity> loadUnsentEntities(final long limit) {
    __db.beginTransaction();
    try {
      List<AggregationEntity> _result = super.loadUnsentEntities(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass update so all given row ids are marked in one transaction.
   */
  @Override
  public void updateAsSent(final long... rowIds) {
    __db.beginTransaction();
    try {
      super.updateAsSent(rowIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets sent on every listed id in one statement, e.g. ids {4, 7} with sent true run "SET sent =
   * ? WHERE id in (?,?)" bound to 1, 4, 7.
   */
  @Override
  public void updateSentStatus(final long[] eventIds, final boolean sent) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE aggregation_entity SET sent = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id in (");
    final int _inputSize = eventIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of taken from a shared holder, because the placeholder
    // count changes with the number of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = sent ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Ids start at index 2 because index 1 holds the sent value.
    _argIndex = 2;
    for (long _item : eventIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // All binding happens before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AggregationEntity entity) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the delete-by-id statement.
      __deletionAdapterOfAggregationEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * LIMIT 1 stops after the first match; when the cursor has no row the method returns null
   * instead of an empty entity.
   */
  @Override
  public AggregationEntity getById_2(long id) {
    final String _sql = "SELECT * FROM aggregation_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final AggregationEntity _result;
      if(_cursor.moveToFirst()) {
        // Fields are copied in the same way as the list loaders, with the stored integer turned
        // into the sent boolean.
        _result = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _result.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _result.setSent(_tmpSent);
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
   * A row whose key clashes with an existing one is skipped, and the call still completes
   * normally.
   */
  @Override
  public void insertOrIgnore(AggregationEntity accu) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity.insert(accu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A clashing row is replaced by this entity's values.
   */
  @Override
  public void insertOrReplace(AggregationEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity_1.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping as the overload that takes an AggregationName, for the superclass
   * version without it.
   */
  @Override
  public void deleteAllEventsOlderThan(EventDaosContract daosContract, String yearMonthDay,
      boolean synced) {
    __db.beginTransaction();
    try {
      super.deleteAllEventsOlderThan(daosContract, yearMonthDay, synced);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the delete once per entity inside a single transaction, so if one fails none of the
   * deletes are kept.
   */
  @Override
  public void delete(List<? extends AggregationEntity> list) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAggregationEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities are inserted in one transaction; clashing ones are skipped and the rest are still
   * inserted.
   */
  @Override
  public void insertOrIgnore(List<? extends AggregationEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities are written in one transaction, each replacing any clashing row, and a failure
   * rolls back the whole list.
   */
  @Override
  public void insertOrReplace(List<? extends AggregationEntity> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

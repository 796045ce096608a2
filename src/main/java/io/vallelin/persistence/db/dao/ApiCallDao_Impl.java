/*
 * Reads and deletes rows of the api_call table for one day string. A caller can count a day's
 * rows, load them in chunks of at most limit, and delete a loaded chunk by id in one transaction.
 * Repeating this drains the day until the count reaches zero.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.vallelin.persistence.db.entity.ApiCallEntity;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCallDao_Impl implements ApiCallDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<ApiCallEntity> __deletionAdapterOfApiCallEntity;

  public ApiCallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Deletes match only on id, so other fields of the entity are ignored, and an entity whose row
    // is already gone deletes nothing.
    this.__deletionAdapterOfApiCallEntity = new EntityDeletionOrUpdateAdapter<ApiCallEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `api_call` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ApiCallEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long countApiCallsForDate(final String dayMonthYear) {
    // The day is matched as an exact string, so the argument's format must equal the one stored in
    // day_month_year.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM api_call WHERE day_month_year = ?", 1);
    _statement.bindString(1, dayMonthYear);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) always yields one row, so the 0 fallback only guards an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ApiCallEntity> loadApiCallsForDate(final String dayMonthYear, final int limit) {
    // There is no ORDER BY, so which rows a partial load returns is not fixed. SQLite treats a
    // negative limit as none: -1 returns every row of the day, and 0 returns none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM api_call WHERE day_month_year = ? LIMIT ?", 2);
    _statement.bindString(1, dayMonthYear);
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<ApiCallEntity> _result = new ArrayList<ApiCallEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ApiCallEntity _item = new ApiCallEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setDayMonthYear(_cursor.getString(_cursorIndexOfDayMonthYear));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // One transaction covers the whole list: if one delete fails, none takes effect, and an empty
  // list changes nothing.
  @Override
  public void deleteAll(final List<ApiCallEntity> apiCalls) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfApiCallEntity.handleMultiple(apiCalls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

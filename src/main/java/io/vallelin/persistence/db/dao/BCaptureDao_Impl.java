/*
 * Counts, loads and deletes rows of the b_capture table, either overall or for one exact time
 * value. Loading is capped by limit and deletion goes by id, so a caller can drain a time slot in
 * chunks. Example: with 250 rows at time T and limit 100, three load-and-delete rounds remove 100,
 * 100 and 50 rows.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.vallelin.persistence.db.entity.BCaptureEntity;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BCaptureDao_Impl implements BCaptureDao {
  private final RoomDatabase __db;

  // Only the id is bound, so deleting an entity removes the row with that id whatever its time
  // holds.
  private final EntityDeletionOrUpdateAdapter<BCaptureEntity> __deletionAdapterOfBCaptureEntity;

  public BCaptureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfBCaptureEntity = new EntityDeletionOrUpdateAdapter<BCaptureEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `b_capture` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BCaptureEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public int countBCaptures() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM b_capture", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) always yields one row; the 0 fallback only guards an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countBCapturesAtTime(final long timeMillis) {
    // The time must match exactly, so rows one millisecond apart fall in different slots and the
    // caller must pass the stored value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM b_capture WHERE time = ?", 1);
    _statement.bindLong(1, timeMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BCaptureEntity> loadBCapturesAtTime(final long timeMillis, final int limit) {
    // A negative limit means no limit in SQLite. With no ORDER BY, the subset returned when limit
    // is below the count is not fixed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM b_capture WHERE time = ? LIMIT ?", 2);
    _statement.bindLong(1, timeMillis);
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<BCaptureEntity> _result = new ArrayList<BCaptureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BCaptureEntity _item = new BCaptureEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All deletions share one transaction and are rolled back together if any of them fails.
  @Override
  public void deleteAll(final List<BCaptureEntity> captures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBCaptureEntity.handleMultiple(captures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

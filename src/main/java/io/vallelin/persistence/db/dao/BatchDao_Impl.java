/*
 * Counts batch rows, loads the oldest ones before a cutoff, and deletes given rows by id in one
 * transaction. Loaded rows come ordered by time, so repeated load-and-delete rounds consume the
 * table from its oldest batch forward.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.vallelin.persistence.db.entity.BatchEntity;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BatchDao_Impl implements BatchDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<BatchEntity> __deletionAdapterOfBatchEntity;

  public BatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfBatchEntity = new EntityDeletionOrUpdateAdapter<BatchEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `batch` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BatchEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public int countBatches() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM batch", 0);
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
  public List<BatchEntity> loadBatchesEarlierThan(final long timeMillis, final int limit) {
    // The cutoff is exclusive and the order ascending. Example: with rows at times 100, 200 and
    // 300, a cutoff of 300 and limit 1 return the row at 100, and the row at 300 is never
    // returned. Rows with equal times come back in no fixed order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM batch WHERE time < ? ORDER BY time LIMIT ?", 2);
    _statement.bindLong(1, timeMillis);
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<BatchEntity> _result = new ArrayList<BatchEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BatchEntity _item = new BatchEntity();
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

  // Rows are matched by id only, all in one transaction; an empty list changes nothing.
  @Override
  public void deleteAll(final List<BatchEntity> batches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBatchEntity.handleMultiple(batches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

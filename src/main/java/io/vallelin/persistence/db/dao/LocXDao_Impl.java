/*
 * Deletes locx rows created before a cutoff and reports how many were removed.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocXDao_Impl implements LocXDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocXEntitiesOlderThan;

  public LocXDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteLocXEntitiesOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM locx WHERE created_at < ?";
      }
    };
  }

  // Example: rows created at 100, 200 and 300 with timeMillis 300 lose two rows, and 2 is
  // returned; a cutoff at or below the oldest returns 0.
  @Override
  public int deleteLocXEntitiesOlderThan(final long timeMillis) {
    __db.assertNotSuspendingTransaction();
    // The prepared statement is shared across calls and released in finally, so a failed delete
    // still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocXEntitiesOlderThan.acquire();
    _stmt.bindLong(1, timeMillis);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocXEntitiesOlderThan.release(_stmt);
    }
  }
}

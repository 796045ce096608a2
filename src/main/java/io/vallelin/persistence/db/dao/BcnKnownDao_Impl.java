/*
 * Removes every bcn_known row whose time is strictly before a cutoff, reusing one prepared
 * statement across calls.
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
public final class BcnKnownDao_Impl implements BcnKnownDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBefore;

  public BcnKnownDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAllBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bcn_known WHERE time < ?";
      }
    };
  }

  @Override
  public void deleteAllBefore(final long timeMillis) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally, so it is returned for reuse even when the
    // delete throws. Example: rows at 5 and 10 with a cutoff of 10 lose only the first, and the
    // count is not reported.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBefore.acquire();
    _stmt.bindLong(1, timeMillis);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBefore.release(_stmt);
    }
  }
}

/*
 * Implements XTechSignalDao's created_at cutoff delete with one reused prepared statement, which
 * is bound on each call and run inside a transaction.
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
public final class XTechSignalDao_Impl implements XTechSignalDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTechSignalsOlderThan;

  public XTechSignalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteTechSignalsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM x_tech_signal WHERE created_at < ?";
      }
    };
  }

  @Override
  public void deleteTechSignalsOlderThan(final long timeMillis) {
    // Throws if this thread is inside a suspending Room transaction, where blocking DAO calls are
    // not allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTechSignalsOlderThan.acquire();
    _stmt.bindLong(1, timeMillis);
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped, matching the void interface method.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction before the release keeps the statement in use until the delete is
      // committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteTechSignalsOlderThan.release(_stmt);
    }
  }
}

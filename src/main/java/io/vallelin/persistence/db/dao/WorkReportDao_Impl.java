/*
 * Implements WorkReportDao's time-cutoff delete with one shared prepared statement. Each call
 * binds the cutoff to that statement, runs it inside a database transaction and hands the
 * statement back afterwards.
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
public final class WorkReportDao_Impl implements WorkReportDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkReportsOlderThan;

  public WorkReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery gives the SQL that the shared statement compiles; the ? placeholder is bound on
    // each call.
    this.__preparedStmtOfDeleteWorkReportsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM work_report WHERE time < ?";
      }
    };
  }

  @Override
  public int deleteWorkReportsOlderThan(final long timeMillis) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared statement if it is free, otherwise a fresh one; the release in
    // the finally block hands it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkReportsOlderThan.acquire();
    _stmt.bindLong(1, timeMillis);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted. If this throws, endTransaction rolls back, because
      // setTransactionSuccessful was never reached.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWorkReportsOlderThan.release(_stmt);
    }
  }
}

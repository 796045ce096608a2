/*
 * Implements ExceptionLogDao on a RoomDatabase with prepared SQL: an insertion adapter, an update
 * adapter, a shared delete statement and a cursor query. insert, update and delete each run in
 * their own transaction. incrementAndInsert wraps the load-then-write in an outer transaction, so
 * the lookup and the write commit together. Both adapters bind by position through
 * bindExceptionLog, so the column order in their SQL must match.
 */
package io.vallelin.xlog.persistence.exceptionlog;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.vallelin.xlog.data.ExceptionLog;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExceptionLogDao_Impl extends ExceptionLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExceptionLog> __insertionAdapterOfExceptionLog;

  private final EntityDeletionOrUpdateAdapter<ExceptionLog> __updateAdapterOfExceptionLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExceptionLogsOlderThan;

  public ExceptionLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE deletes a row that clashes on id or on the unique (error, priority) index and
    // writes the new one.
    this.__insertionAdapterOfExceptionLog = new EntityInsertionAdapter<ExceptionLog>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a fresh rowid; a nonzero id is
        // written as given.
        return "INSERT OR REPLACE INTO `exception_log` (`id`,`error`,`fatal`,`priority`,`uncaught`,`sdk_version`,`device_model`,`manufacturer`,`last_seen_at`,`total`,`first_seen_at`,`class_name`,`line_number`,`app_version`,`os_version`,`stack_trace`,`install_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ExceptionLog value) {
        bindExceptionLog(stmt, value);
      }
    };
    this.__updateAdapterOfExceptionLog = new EntityDeletionOrUpdateAdapter<ExceptionLog>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT: an update that would clash on the unique (error, priority) index fails instead
        // of replacing a row.
        return "UPDATE OR ABORT `exception_log` SET `id` = ?,`error` = ?,`fatal` = ?,`priority` = ?,`uncaught` = ?,`sdk_version` = ?,`device_model` = ?,`manufacturer` = ?,`last_seen_at` = ?,`total` = ?,`first_seen_at` = ?,`class_name` = ?,`line_number` = ?,`app_version` = ?,`os_version` = ?,`stack_trace` = ?,`install_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ExceptionLog value) {
        bindExceptionLog(stmt, value);
        // Position 18 is the WHERE id placeholder after the 17 SET values, so the update targets
        // the row with the object's own id.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteExceptionLogsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM exception_log WHERE last_seen_at < ?";
      }
    };
  }

  // Positions 1 to 17 follow the column list of both statements. Booleans become 1 or 0, and
  // priority, the only nullable column, binds NULL when absent.
  private static void bindExceptionLog(SupportSQLiteStatement stmt, ExceptionLog value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getError());
    stmt.bindLong(3, value.getFatal() ? 1 : 0);
    if (value.getPriority() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.getPriority());
    }
    stmt.bindLong(5, value.getUncaught() ? 1 : 0);
    stmt.bindString(6, value.getSdkVersion());
    stmt.bindString(7, value.getDeviceModel());
    stmt.bindString(8, value.getManufacturer());
    stmt.bindLong(9, value.getLastSeenAt());
    stmt.bindLong(10, value.getTotal());
    stmt.bindLong(11, value.getFirstSeenAt());
    stmt.bindString(12, value.getClassName());
    stmt.bindLong(13, value.getLineNumber());
    stmt.bindString(14, value.getAppVersion());
    stmt.bindString(15, value.getOsVersion());
    stmt.bindString(16, value.getStackTrace());
    stmt.bindString(17, value.getInstallId());
  }

  @Override
  public long insert(final ExceptionLog exceptionLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfExceptionLog.insertAndReturnId(exceptionLog);
      // Only marking success before endTransaction commits. If the insert throws, the finally
      // block ends the transaction unmarked and the write rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ExceptionLog exceptionLog) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfExceptionLog.handle(exceptionLog);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementAndInsert(final ExceptionLog exceptionLog) {
    // The begin and end calls made by insert or update join this outer transaction, which commits
    // only when it ends marked successful. An exception in the lookup or the write rolls back
    // both.
    __db.beginTransaction();
    try {
      super.incrementAndInsert(exceptionLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteExceptionLogsOlderThan(final long timeMillis) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the one compiled statement when it is free, and the outer finally releases it
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExceptionLogsOlderThan.acquire();
    _stmt.bindLong(1, timeMillis);
    try {
      __db.beginTransaction();
      try {
        // Deletes rows strictly older than timeMillis and returns how many it deleted. For
        // example, with 1000, a row at 999 is deleted and a row at 1000 stays.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExceptionLogsOlderThan.release(_stmt);
    }
  }

  @Override
  public ExceptionLog loadExceptionLog(final String error, final Integer priority) {
    // IS treats NULL and NULL as equal, where = would not, so a null priority finds the rows whose
    // priority is NULL.
    final String _sql = "SELECT * FROM exception_log WHERE error = ? AND priority IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, error);
    if (priority == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, priority);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ExceptionLog _result;
      // An empty result gives null. Otherwise the first row, the only one LIMIT 1 allows, is read
      // with its columns found by name.
      if (_cursor.moveToFirst()) {
        _result = new ExceptionLog(
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "error")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "fatal")) != 0,
            _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "priority")) ? null : _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "priority")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "uncaught")) != 0,
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "device_model")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen_at")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "total")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "first_seen_at")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "class_name")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "line_number")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "app_version")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "os_version")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "stack_trace")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "install_id")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released back to Room even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}

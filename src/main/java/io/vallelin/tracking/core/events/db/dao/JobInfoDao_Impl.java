/*
 * Stores JobInfoEntity objects as rows of the job_info_entity table and reads them back, working
 * against the RoomDatabase handed to the constructor. Writes go through pre-built insertion and
 * deletion adapters or shared DELETE statements. Each write is wrapped in its own begin,
 * mark-successful, end sequence, so an exception before the success mark rolls the change back.
 * Reads acquire a pooled query, run it, and turn each cursor row into a new entity, looking up all
 * twenty-one columns by name and converting nullable integers and 0/1 flags back to Long, Integer
 * and Boolean. Every acquired statement, query and cursor is released or closed in a finally block
 * so pooled objects can be reused.
 */
package io.vallelin.tracking.core.events.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.tracking.core.events.db.entity.JobInfoEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of the abstract JobInfoDao. The unchecked warning is suppressed because
 * the adapter fields are declared with the raw EntityInsertionAdapter and
 * EntityDeletionOrUpdateAdapter types, while the anonymous instances assigned to them are
 * parameterized with JobInfoEntity.
 */
@SuppressWarnings("unchecked")
public class JobInfoDao_Impl extends JobInfoDao {
  /**
   * Database that every statement and query in this class runs against. Its transaction methods
   * bracket each write, and its query method opens the cursors that the read methods walk.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses INSERT OR IGNORE; both insertOrIgnore overloads use it. A row
   * that would break a uniqueness constraint is skipped without an error, and the row already
   * stored stays as it was.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJobInfoEntity;

  /**
   * Insert adapter whose SQL uses INSERT OR REPLACE; both insertOrReplace overloads use it. On a
   * uniqueness conflict the existing row is removed and the new one written, so every column takes
   * the new entity's value, including any nulls it carries.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJobInfoEntity_1;

  /**
   * Delete adapter that matches rows on id alone; both delete overloads share it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfJobInfoEntity;

  /**
   * Reusable statement that empties the whole table; clearTable acquires it and releases it on
   * each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Reusable statement with one text placeholder for the year_month_day cutoff, used by
   * deleteEventsOlderThan.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Reusable statement with one numeric placeholder for the created_at cutoff, used by
   * deleteRowsCreatedAtBefore.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Builds every adapter and shared statement once, all against the same database, so later calls
   * only bind values and execute them. Each object supplies its SQL through a createQuery
   * override.
   */
  public JobInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholders in the SQL below fill positions 1 to 21 in the same order as the column
    // list, and bind must set exactly those positions. Adding or reordering a column therefore
    // means changing the SQL, this bind method and the one in the replace adapter together.
    this.__insertionAdapterOfJobInfoEntity = new EntityInsertionAdapter<JobInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 12 is the id, wrapped in nullif(?, 0). An entity whose id is still 0 reaches
        // the table with NULL in that column, while any other id, for example 42, is written as it
        // is.
        return "INSERT OR IGNORE INTO `job_info_entity`(`service`,`job_id`,`work_spec_id`,`work_name`,`interval_millis`,`created_at`,`total`,`source`,`event_name`,`duration_millis`,`year_month_day`,`id`,`unique_id`,`work_state_ordinal`,`work_tags`,`worker_class_name`,`work_system_id`,`work_extra_is_periodic`,`exists_in_work_db`,`work_manager_initialized`,`work_is_periodic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement. Nullable object fields go through bindNull when they
      // are null. Primitive getters (jobId, createdAt, total, durationMillis, id) are bound
      // directly. Every position is set on each call, so a value bound for an earlier entity on
      // the same reused statement cannot carry over into this one.
      @Override
      public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
        if (value.getService() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getService());
        }
        // jobId comes from an int getter and is widened to long for binding. It is read back with
        // getInt.
        stmt.bindLong(2, value.getJobId());
        if (value.getWorkSpecId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWorkSpecId());
        }
        if (value.getWorkName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkName());
        }
        // intervalMillis is a nullable Long, so a missing interval is stored as SQL NULL rather
        // than 0. The readers restore it as null in the same way.
        if (value.getIntervalMillis() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIntervalMillis());
        }
        // createdAt and total are primitive, so they are always bound with a number. An entity
        // that never set them is stored with 0.
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventName());
        }
        // durationMillis is primitive and is bound even when zero. Unlike the id, no nullif
        // applies here, so a 0 stays 0 in the row.
        stmt.bindLong(10, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYearMonthDay());
        }
        // This is the value that the nullif in the SQL receives, so an id of 0 here turns into
        // NULL in the row.
        stmt.bindLong(12, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUniqueId());
        }
        // workStateOrdinal and, below, workSystemId are nullable Integers. They are bound as long
        // and come back through getInt only when the column is not NULL.
        if (value.getWorkStateOrdinal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWorkStateOrdinal());
        }
        if (value.getWorkTags() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWorkTags());
        }
        if (value.getWorkerClassName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWorkerClassName());
        }
        if (value.getWorkSystemId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getWorkSystemId());
        }
        // Nullable Booleans are stored as 1 for true, 0 for false, and through bindNull(18) when null.
        // The three flags after this follow the same rule.
        final Integer _tmp;
        if (value.getWorkExtraIsPeriodic() == null) {
          _tmp = null;
        } else {
          _tmp = value.getWorkExtraIsPeriodic() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        final Integer _tmp_1;
        if (value.getExistsInWorkDb() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getExistsInWorkDb() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getWorkManagerInitialized() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getWorkManagerInitialized() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getWorkIsPeriodic() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getWorkIsPeriodic() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
      }
    };
    // Same column list and bind logic as the ignore adapter; only the conflict clause in the SQL
    // differs. The two bind methods must stay identical, or the same entity would be stored
    // differently depending on which insert method was called.
    this.__insertionAdapterOfJobInfoEntity_1 = new EntityInsertionAdapter<JobInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Example: when a stored row conflicts with this entity on a unique or primary key, that
        // row is deleted before the insert. A field that is null in the new entity therefore ends
        // up NULL in the table instead of keeping the old value.
        return "INSERT OR REPLACE INTO `job_info_entity`(`service`,`job_id`,`work_spec_id`,`work_name`,`interval_millis`,`created_at`,`total`,`source`,`event_name`,`duration_millis`,`year_month_day`,`id`,`unique_id`,`work_state_ordinal`,`work_tags`,`worker_class_name`,`work_system_id`,`work_extra_is_periodic`,`exists_in_work_db`,`work_manager_initialized`,`work_is_periodic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Mirrors the ignore adapter's bind position for position, including the nullable checks and
      // the primitive fields bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
        if (value.getService() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getService());
        }
        stmt.bindLong(2, value.getJobId());
        if (value.getWorkSpecId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWorkSpecId());
        }
        if (value.getWorkName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkName());
        }
        if (value.getIntervalMillis() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIntervalMillis());
        }
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventName());
        }
        stmt.bindLong(10, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYearMonthDay());
        }
        // The id again goes to the nullif position, so a replace with id 0 cannot match an
        // existing row through the id column, because NULL never equals any value.
        stmt.bindLong(12, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUniqueId());
        }
        if (value.getWorkStateOrdinal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWorkStateOrdinal());
        }
        if (value.getWorkTags() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWorkTags());
        }
        if (value.getWorkerClassName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWorkerClassName());
        }
        if (value.getWorkSystemId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getWorkSystemId());
        }
        // The four nullable Boolean flags follow the same 1, 0 or NULL mapping described in the
        // first adapter.
        final Integer _tmp;
        if (value.getWorkExtraIsPeriodic() == null) {
          _tmp = null;
        } else {
          _tmp = value.getWorkExtraIsPeriodic() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        final Integer _tmp_1;
        if (value.getExistsInWorkDb() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getExistsInWorkDb() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getWorkManagerInitialized() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getWorkManagerInitialized() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getWorkIsPeriodic() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getWorkIsPeriodic() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
      }
    };
    // Deletion adapter built on the same database. It compiles its DELETE once and rebinds only
    // the id for each entity handled.
    this.__deletionAdapterOfJobInfoEntity = new EntityDeletionOrUpdateAdapter<JobInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Only id takes part in the match. An entity whose other fields differ from the stored row
        // still deletes that row, and an entity whose id matches no row deletes nothing without
        // raising an error.
        return "DELETE FROM `job_info_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
        // No nullif applies here, so an entity whose id is still 0 is compared against 0 and
        // matches only a row stored with id 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // No WHERE clause, so executing this statement removes every row in the table.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_info_entity";
        return _query;
      }
    };
    // The cutoff is compared as text under the column's collation, not as a date or number. Only
    // the string order matters, so for example '9' sorts after '10'.
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_info_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    // Strict less-than on the numeric created_at column. A row whose created_at equals the
    // argument is kept.
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_info_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert in its own transaction. If a transaction is already open on this
   * database, this one nests inside it and the change becomes permanent only when the outer
   * transaction succeeds.
   */
  @Override
  public void insertOrIgnore(final JobInfoEntity jobInfoEntity) {
    __db.beginTransaction();
    try {
      // The adapter binds the entity, executes the INSERT OR IGNORE and releases its statement. No
      // row id is returned to the caller.
      __insertionAdapterOfJobInfoEntity.insert(jobInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally. If setTransactionSuccessful was reached, the change is
      // committed; if the insert threw before that point, the change is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction bracket as insertOrIgnore, but through the replace adapter, so a conflicting
   * stored row is overwritten instead of kept.
   */
  @Override
  public void insertOrReplace(final JobInfoEntity jobInfoEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobInfoEntity_1.insert(jobInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the one row whose id equals the entity's id, inside its own transaction.
   */
  @Override
  public void delete(final JobInfoEntity jobInfoEntity) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but this method discards it, so callers cannot
      // tell whether a row actually matched.
      __deletionAdapterOfJobInfoEntity.handle(jobInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All deletions share one transaction. If any of them throws, every row already deleted in this
   * call is restored. An empty list opens and commits a transaction without changing anything.
   */
  @Override
  public void delete(final List<? extends JobInfoEntity> jobInfoEntities) {
    __db.beginTransaction();
    try {
      // handleMultiple reuses one compiled statement, rebinding the id for each element in list
      // order.
      __deletionAdapterOfJobInfoEntity.handleMultiple(jobInfoEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Entities that hit a uniqueness conflict are skipped one by one while the others are still
   * inserted. Any exception, which is distinct from an ignored conflict, rolls back the whole
   * batch.
   */
  @Override
  public void insertOrIgnore(final List<? extends JobInfoEntity> jobInfoEntities) {
    __db.beginTransaction();
    try {
      // The list overload of insert reuses one acquired statement for every element, binding and
      // executing it once per entity.
      __insertionAdapterOfJobInfoEntity.insert(jobInfoEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch replace in a single transaction. When two entities in the same list conflict with each
   * other, the one that comes later replaces the earlier one, because the rows are inserted in
   * list order.
   */
  @Override
  public void insertOrReplace(final List<? extends JobInfoEntity> jobInfoEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobInfoEntity_1.insert(jobInfoEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in the table inside a transaction and reports nothing back to the caller.
   */
  @Override
  public void clearTable() {
    // The statement is acquired before the transaction opens and released after it closes. Both
    // happen in finally, so the shared statement returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  /**
   * Returns how many rows had a year_month_day that sorts strictly before the argument and were
   * deleted.
   */
  @Override
  public int deleteEventsOlderThan(final String yearMonthDay) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null cutoff is bound as NULL. A comparison with NULL is never true, so no rows are
      // deleted and the method returns 0.
      if (yearMonthDay == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yearMonthDay);
      }
      // The count is captured before the commit mark so it can be returned after the finally block
      // ends the transaction.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Example: with an argument of 1000, a row with created_at 999 is deleted and a row with
   * created_at 1000 stays. The return value is the number of rows removed.
   */
  @Override
  public int deleteRowsCreatedAtBefore(final long createdAt) {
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
   * Reads the row count without opening a transaction. The query object comes from a pool and is
   * given back in finally.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM job_info_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields exactly one row even on an empty table, so an empty table gives 0 through
      // this first branch. The else branch only covers a cursor with no rows.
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
   * Runs the same SQL as count, so the two methods return the same number for the same table
   * state.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM job_info_entity";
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
   * Declared to return Object; it hands back the result of getById_2, which is a JobInfoEntity or
   * null when no row has that id. Callers see only Object and must cast it.
   */
  @Override
  public Object getById(final long id) {
    return getById_2(id);
  }

  /**
   * Runs the inherited loadEventsWithLimit inside one transaction, so every read or write it
   * performs on this database either commits together or is rolled back if it throws. The list is
   * returned only after the success mark is set.
   */
  @Override
  public List<IdContract> loadEventsWithLimit(final long limit) {
    __db.beginTransaction();
    try {
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with the largest created_at, or null when the table is empty.
   */
  @Override
  public JobInfoEntity loadMostRecentEntity() {
    // When several rows share the top created_at, the query does not say which of them is
    // returned.
    final String _sql = "SELECT * FROM job_info_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name before the code checks for a row. If a column is
      // missing, IllegalArgumentException is thrown even when the result is empty.
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final JobInfoEntity _result;
      // moveToFirst is false for an empty result, which leads to the null return further down.
      if(_cursor.moveToFirst()) {
        _result = new JobInfoEntity();
        // getString returns null for a NULL column, so the nullable text fields need no separate
        // isNull check.
        _result.setService(_cursor.getString(_cursorIndexOfService));
        _result.setJobId(_cursor.getInt(_cursorIndexOfJobId));
        _result.setWorkSpecId(_cursor.getString(_cursorIndexOfWorkSpecId));
        _result.setWorkName(_cursor.getString(_cursorIndexOfWorkName));
        final Long _tmpIntervalMillis;
        // isNull is checked first because getLong returns 0 for a NULL column. Without the check,
        // a missing interval would read back as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        _result.setIntervalMillis(_tmpIntervalMillis);
        // createdAt, total, durationMillis and id are read without an isNull check, so a NULL in
        // any of them would come back as 0.
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _result.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _result.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        _result.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _result.setWorkTags(_cursor.getString(_cursorIndexOfWorkTags));
        _result.setWorkerClassName(_cursor.getString(_cursorIndexOfWorkerClassName));
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        _result.setWorkSystemId(_tmpWorkSystemId);
        // Flags are read as integers and any nonzero value becomes true: 1 reads as true, 0 as
        // false, NULL as null. A stored 2 would also read as true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        if(_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        _result.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        final Boolean _tmpExistsInWorkDb;
        if(_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        _result.setExistsInWorkDb(_tmpExistsInWorkDb);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        final Boolean _tmpWorkManagerInitialized;
        if(_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        _result.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        final Boolean _tmpWorkIsPeriodic;
        if(_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _result.setWorkIsPeriodic(_tmpWorkIsPeriodic);
      } else {
        // With no matching row the method returns null rather than throwing, so callers must check
        // for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most limit rows whose year_month_day sorts before the argument, newest created_at
   * first. Example: with limit 50 and 120 matching rows, the 50 with the largest created_at come
   * back.
   */
  @Override
  public List<JobInfoEntity> loadOlderThanWithLimit(final String yearMonthDay, final long limit) {
    final String _sql = "SELECT * FROM job_info_entity WHERE year_month_day < ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null cutoff matches nothing, because a comparison with NULL is never true, so the method
    // returns an empty list.
    if (yearMonthDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yearMonthDay);
    }
    _argIndex = 2;
    // Under SQLite's LIMIT rules, a limit of 0 returns an empty list and a negative limit removes
    // the upper bound.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      // The list is sized to the cursor's row count up front, so adding the rows never forces it
      // to grow.
      final List<JobInfoEntity> _result = new ArrayList<JobInfoEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext visits one row, and the loop
      // ends after the last row or immediately on an empty result.
      while(_cursor.moveToNext()) {
        final JobInfoEntity _item;
        // Each row gets its own new entity, so the returned objects share no state with each other
        // or with the cursor.
        _item = new JobInfoEntity();
        _item.setService(_cursor.getString(_cursorIndexOfService));
        _item.setJobId(_cursor.getInt(_cursorIndexOfJobId));
        _item.setWorkSpecId(_cursor.getString(_cursorIndexOfWorkSpecId));
        _item.setWorkName(_cursor.getString(_cursorIndexOfWorkName));
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        _item.setIntervalMillis(_tmpIntervalMillis);
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _item.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        _item.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _item.setWorkTags(_cursor.getString(_cursorIndexOfWorkTags));
        _item.setWorkerClassName(_cursor.getString(_cursorIndexOfWorkerClassName));
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        _item.setWorkSystemId(_tmpWorkSystemId);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        if(_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        _item.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        final Boolean _tmpExistsInWorkDb;
        if(_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        _item.setExistsInWorkDb(_tmpExistsInWorkDb);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        final Boolean _tmpWorkManagerInitialized;
        if(_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        _item.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        final Boolean _tmpWorkIsPeriodic;
        if(_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _item.setWorkIsPeriodic(_tmpWorkIsPeriodic);
        // Items are added in cursor order, which keeps the descending created_at order of the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, newest created_at first, with no filter. The same LIMIT rules apply
   * as in loadOlderThanWithLimit: 0 gives an empty list and a negative value gives all rows.
   */
  @Override
  public List<JobInfoEntity> loadWithLimit(final long limit) {
    final String _sql = "SELECT * FROM job_info_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is the only argument and fills placeholder 1.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final List<JobInfoEntity> _result = new ArrayList<JobInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobInfoEntity _item;
        _item = new JobInfoEntity();
        _item.setService(_cursor.getString(_cursorIndexOfService));
        _item.setJobId(_cursor.getInt(_cursorIndexOfJobId));
        _item.setWorkSpecId(_cursor.getString(_cursorIndexOfWorkSpecId));
        _item.setWorkName(_cursor.getString(_cursorIndexOfWorkName));
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        _item.setIntervalMillis(_tmpIntervalMillis);
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _item.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        _item.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _item.setWorkTags(_cursor.getString(_cursorIndexOfWorkTags));
        _item.setWorkerClassName(_cursor.getString(_cursorIndexOfWorkerClassName));
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        _item.setWorkSystemId(_tmpWorkSystemId);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        if(_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        _item.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        final Boolean _tmpExistsInWorkDb;
        if(_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        _item.setExistsInWorkDb(_tmpExistsInWorkDb);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        final Boolean _tmpWorkManagerInitialized;
        if(_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        _item.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        final Boolean _tmpWorkIsPeriodic;
        if(_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _item.setWorkIsPeriodic(_tmpWorkIsPeriodic);
        // The list can be shorter than limit when the table holds fewer rows, and it is empty when
        // the table is empty.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by id and maps it into an entity, or returns null when no row has that id.
   * getById forwards to this method.
   */
  @Override
  public JobInfoEntity getById_2(final long id) {
    // LIMIT 1 stops the read after the first match, so at most one entity is built.
    final String _sql = "SELECT * FROM job_info_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as given, with no nullif, so 0 matches only a row stored with id 0.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final JobInfoEntity _result;
      // A missing id leaves the cursor empty, and the method returns null instead of an entity.
      if(_cursor.moveToFirst()) {
        _result = new JobInfoEntity();
        _result.setService(_cursor.getString(_cursorIndexOfService));
        _result.setJobId(_cursor.getInt(_cursorIndexOfJobId));
        _result.setWorkSpecId(_cursor.getString(_cursorIndexOfWorkSpecId));
        _result.setWorkName(_cursor.getString(_cursorIndexOfWorkName));
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        _result.setIntervalMillis(_tmpIntervalMillis);
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _result.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _result.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        _result.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _result.setWorkTags(_cursor.getString(_cursorIndexOfWorkTags));
        _result.setWorkerClassName(_cursor.getString(_cursorIndexOfWorkerClassName));
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        _result.setWorkSystemId(_tmpWorkSystemId);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        if(_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        _result.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        final Boolean _tmpExistsInWorkDb;
        if(_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        _result.setExistsInWorkDb(_tmpExistsInWorkDb);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        final Boolean _tmpWorkManagerInitialized;
        if(_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        _result.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        final Boolean _tmpWorkIsPeriodic;
        if(_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _result.setWorkIsPeriodic(_tmpWorkIsPeriodic);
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
   * Loads every row whose id appears in the list, in ascending id order rather than the order of
   * the list.
   */
  @Override
  public List<JobInfoEntity> getByIds(final List<Long> ids) {
    // The SQL is built per call because the number of placeholders depends on the list. Example:
    // three ids produce SELECT * FROM job_info_entity WHERE id IN (?,?,?) ORDER BY id.
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM job_info_entity WHERE id IN (");
    // The list is read with size() without a null check, so a null list throws. An empty list
    // produces IN (), which SQLite treats as matching no rows.
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY id");
    final String _sql = _stringBuilder.toString();
    // One bound argument per id, so the pooled query is acquired with exactly as many slots as
    // there are placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order to positions 1 to n. A null element is bound as NULL, which
    // never matches any id.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // The argument index moves forward after every element, including null ones, so each later
      // id still lands in its own placeholder.
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final List<JobInfoEntity> _result = new ArrayList<JobInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The name _item_1 avoids clashing with _item, the loop variable already used for the
        // input ids above.
        final JobInfoEntity _item_1;
        _item_1 = new JobInfoEntity();
        _item_1.setService(_cursor.getString(_cursorIndexOfService));
        _item_1.setJobId(_cursor.getInt(_cursorIndexOfJobId));
        _item_1.setWorkSpecId(_cursor.getString(_cursorIndexOfWorkSpecId));
        _item_1.setWorkName(_cursor.getString(_cursorIndexOfWorkName));
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        _item_1.setIntervalMillis(_tmpIntervalMillis);
        _item_1.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item_1.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item_1.setSource(_cursor.getString(_cursorIndexOfSource));
        _item_1.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item_1.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _item_1.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        _item_1.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _item_1.setWorkTags(_cursor.getString(_cursorIndexOfWorkTags));
        _item_1.setWorkerClassName(_cursor.getString(_cursorIndexOfWorkerClassName));
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        _item_1.setWorkSystemId(_tmpWorkSystemId);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        if(_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        _item_1.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        final Boolean _tmpExistsInWorkDb;
        if(_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        _item_1.setExistsInWorkDb(_tmpExistsInWorkDb);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        final Boolean _tmpWorkManagerInitialized;
        if(_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        _item_1.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        final Boolean _tmpWorkIsPeriodic;
        if(_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _item_1.setWorkIsPeriodic(_tmpWorkIsPeriodic);
        // IN is a membership test, so an id listed twice still yields its row once, and ids with
        // no row are simply absent from the result.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

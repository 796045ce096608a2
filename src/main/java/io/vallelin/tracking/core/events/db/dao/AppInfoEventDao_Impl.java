/*
 * Stores, reads and prunes rows of the SQLite table app_info_event_entity through Room, turning
 * each row into an AppInfoEventEntity and back again. The constructor builds the write statements
 * once: two insert adapters that differ only in their conflict rule, a delete-by-id adapter, and
 * four shared UPDATE or DELETE statements. Read methods instead take a pooled query object on each
 * call. Every write runs inside its own transaction on the one RoomDatabase, so a throw rolls the
 * change back, and each acquired statement or cursor is released or closed in a finally block. Two
 * string-list fields pass through StringListTypeConverter, and two booleans are stored as 1 or 0.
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

import io.vallelin.tracking.core.events.db.converters.StringListTypeConverter;
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter and statement fields are declared with raw types, so calls on them are unchecked;
 * the warning is silenced for the whole class instead of at each call.
 */
@SuppressWarnings("unchecked")
public class AppInfoEventDao_Impl extends AppInfoEventDao {
  /**
   * The database that every statement, query and transaction in this class runs against; it is
   * only set in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter using INSERT OR IGNORE: a row that breaks a primary-key or uniqueness
   * constraint is skipped without an error, and the stored row keeps its old values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppInfoEventEntity;

  /**
   * Insert adapter using INSERT OR REPLACE: on a constraint conflict SQLite deletes the existing
   * row and inserts the new one, so every column is overwritten, including any the caller left at
   * default values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppInfoEventEntity_1;

  /**
   * Delete adapter that matches on id alone; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppInfoEventEntity;

  /**
   * Shared statements hand out a compiled statement through acquire and take it back through
   * release, so each caller must release exactly once, after its transaction has ended, as the
   * methods below do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSent;

  /**
   * Backs clearTable; it has no parameters, so nothing is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Backs deleteEventsOlderThan and compares year_month_day as text.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Backs deleteRowsCreatedAtBefore and compares created_at as a number.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Only creates the holder objects; no SQL runs against the database here.
   */
  public AppInfoEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfoEventEntity = new EntityInsertionAdapter<AppInfoEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The 18 placeholders are filled by bind below in exactly this column order. nullif(?, 0)
        // sends NULL instead of an id of 0, so when id is an integer primary key SQLite picks the
        // key itself, while any nonzero id is stored as given.
        return "INSERT OR IGNORE INTO `app_info_event_entity`(`os_version_int`,`os_version_string`,`min_sdk_version`,`target_sdk_version`,`permissions_granted`,`permissions_denied`,`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`source`,`sent`,`id`,`unique_id`,`model`,`manufacturer`,`android_x`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEventEntity value) {
        // Bind indices are 1-based and must match the column list in createQuery; adding a column
        // means shifting every later index here and in the replace adapter too.
        stmt.bindLong(1, value.getOsVersionInt());
        // Each nullable string is checked first because bindString does not accept null; NULL is
        // bound explicitly in its place.
        if (value.getOsVersionString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOsVersionString());
        }
        stmt.bindLong(3, value.getMinSdkVersion());
        stmt.bindLong(4, value.getTargetSdkVersion());
        final String _tmp;
        // The granted permission list is stored as one text value produced by the converter; a
        // null result from the converter becomes SQL NULL.
        _tmp = StringListTypeConverter.typeListToString(value.getPermissionsGranted());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        // Same handling for the denied list, bound at index 6 right after the granted one.
        _tmp_1 = StringListTypeConverter.typeListToString(value.getPermissionsDenied());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // Primitive fields such as created_at, duration_millis and total need no null check and
        // are always bound as integers.
        stmt.bindLong(7, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventName());
        }
        stmt.bindLong(9, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYearMonthDay());
        }
        stmt.bindLong(11, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp_2;
        // Booleans are written as 1 for true and 0 for false; the readers below treat any nonzero
        // value as true.
        _tmp_2 = value.getSent() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // The id lands on the nullif placeholder, so an id of 0 reaches the table as NULL and
        // never as 0.
        stmt.bindLong(14, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUniqueId());
        }
        if (value.getModel() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getModel());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getManufacturer());
        }
        final int _tmp_3;
        _tmp_3 = value.getAndroidX() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
      }
    };
    // Second insert adapter for the same table; only the conflict keyword in its SQL differs from
    // the first.
    this.__insertionAdapterOfAppInfoEventEntity_1 = new EntityInsertionAdapter<AppInfoEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and placeholder layout as the ignore adapter, so a change to one SQL
        // string must be copied to the other.
        return "INSERT OR REPLACE INTO `app_info_event_entity`(`os_version_int`,`os_version_string`,`min_sdk_version`,`target_sdk_version`,`permissions_granted`,`permissions_denied`,`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`source`,`sent`,`id`,`unique_id`,`model`,`manufacturer`,`android_x`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEventEntity value) {
        // Binding mirrors the ignore adapter step for step, including the converter calls, 1/0
        // booleans and the id at index 14.
        stmt.bindLong(1, value.getOsVersionInt());
        if (value.getOsVersionString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOsVersionString());
        }
        stmt.bindLong(3, value.getMinSdkVersion());
        stmt.bindLong(4, value.getTargetSdkVersion());
        final String _tmp;
        _tmp = StringListTypeConverter.typeListToString(value.getPermissionsGranted());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = StringListTypeConverter.typeListToString(value.getPermissionsDenied());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventName());
        }
        stmt.bindLong(9, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYearMonthDay());
        }
        stmt.bindLong(11, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp_2;
        _tmp_2 = value.getSent() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        stmt.bindLong(14, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUniqueId());
        }
        if (value.getModel() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getModel());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getManufacturer());
        }
        final int _tmp_3;
        _tmp_3 = value.getAndroidX() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
      }
    };
    // Built like the insert adapters, but its statement binds only the key.
    this.__deletionAdapterOfAppInfoEventEntity = new EntityDeletionOrUpdateAdapter<AppInfoEventEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `app_info_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the sent flag and parameter 2 the row id, matching the bind order in
        // updateSent.
        final String _query = "UPDATE app_info_event_entity SET sent = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM app_info_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL argument makes the comparison unknown for every row, so nothing is deleted.
        final String _query = "DELETE FROM app_info_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than, so a row stamped exactly at the bound survives.
        final String _query = "DELETE FROM app_info_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * Removes every row. The statement is acquired before the transaction starts and released after
   * it ends; if executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
   * rolls the delete back.
   */
  @Override
  public void clearTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  /**
   * Returns the number of rows. COUNT(*) always yields one row, so on an empty table the value 0
   * comes from that row; the else branch is only a fallback for a cursor with no rows.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM app_info_event_entity";
    // The pooled query is sized for zero arguments; its release in finally comes after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
   * Runs the same COUNT(*) query as count and returns the same number.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM app_info_event_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
   * Returns how many rows were deleted. The comparison is textual, so it follows calendar order
   * only when every year_month_day and the argument share one fixed-width, zero-padded layout; for
   * example "9" sorts after "10". A null argument binds NULL, which deletes nothing and returns 0,
   * and rows whose year_month_day is NULL are never deleted by this method.
   */
  @Override
  public int deleteEventsOlderThan(String yearMonthDayPrior) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (yearMonthDayPrior == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yearMonthDayPrior);
      }
      // executeUpdateDelete gives the changed-row count, which is returned once the commit has
      // been marked.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Deletes rows whose created_at is strictly below the bound and returns their count: with
   * timeMillisPrior = 1000, a row at 999 is removed and a row at 1000 stays.
   */
  @Override
  public int deleteRowsCreatedAtBefore(long timeMillisPrior) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timeMillisPrior);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Returns the same entity, or null, as getById_2; the Object return type comes from the
   * overridden declaration, so callers must cast.
   */
  @Override
  public Object getById(long id) {
    return getById_2(id);
  }

  @Override
  public List<AppInfoEventEntity> getByIds(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM app_info_event_entity WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per element and no others, so the pooled query is sized to the list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query, before the loop; getColumnIndexOrThrow
      // fails at once if the table lacks one of the 18 columns instead of reading the wrong one.
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      // Presized from the cursor's row count so the list does not grow while rows are appended.
      final List<AppInfoEventEntity> _result = new ArrayList<AppInfoEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEventEntity _item_1;
        // Each row becomes a new entity built through its no-argument constructor and setters;
        // string columns read back as null where the stored value is NULL.
        _item_1 = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _item_1.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _item_1.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _item_1.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _item_1.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        // Stored permission text is turned back into a list by the matching converter method; what
        // a NULL column yields depends on StringListTypeConverter.
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsGranted));
        _item_1.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsDenied));
        _item_1.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item_1.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        // sent was written as 1 or 0; any nonzero stored value reads back as true.
        _tmpSent = _tmp != 0;
        _item_1.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item_1.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _item_1.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAndroidX);
        // android_x follows the same nonzero-is-true rule as sent.
        _tmpAndroidX = _tmp_1 != 0;
        _item_1.setAndroidX(_tmpAndroidX);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most limit rows, newest first by created_at. A limit of 0 gives an empty list, and
   * a negative LIMIT means no limit in SQLite, so -1 returns every row. Rows that share a
   * created_at value come back in no set order, so which of them fall inside the limit is not
   * fixed.
   */
  @Override
  public List<AppInfoEventEntity> loadAppInfoEventEntities(long limit) {
    final String _sql = "SELECT * FROM app_info_event_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is the only argument and is bound as an integer at index 1.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      // Reads the same 18 columns and builds entities the same way as getByIds.
      final List<AppInfoEventEntity> _result = new ArrayList<AppInfoEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEventEntity _item;
        _item = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _item.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _item.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _item.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _item.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsGranted));
        _item.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsDenied));
        _item.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _item.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _item.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_1 != 0;
        _item.setAndroidX(_tmpAndroidX);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest created_at, or null when the table is empty; among rows tied
   * on created_at any one may be picked.
   */
  @Override
  public AppInfoEventEntity loadAppInfoEventEntity() {
    final String _sql = "SELECT * FROM app_info_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      final AppInfoEventEntity _result;
      // moveToFirst is false only for an empty result, which becomes null instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _result.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _result.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _result.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _result.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsGranted));
        _result.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsDenied));
        _result.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _result.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _result.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _result.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_1 != 0;
        _result.setAndroidX(_tmpAndroidX);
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
   * Runs the base-class implementation inside one transaction, so whatever it reads or writes on
   * this database commits together, or rolls back if it throws before setTransactionSuccessful.
   */
  @Override
  public List<IdContract> loadEventsWithLimit(long limit) {
    __db.beginTransaction();
    try {
      // The result is captured before the commit is marked so it can be returned after
      // endTransaction runs in finally.
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns rows whose sent column equals the argument converted to 1 or 0: passing false gives
   * rows stored with 0, passing true gives rows stored with 1. The query has no ORDER BY, so the
   * rows come back in no set order.
   */
  @Override
  public List<AppInfoEventEntity> loadUnsentAppInfoEvents(boolean sent) {
    final String _sql = "SELECT * FROM app_info_event_entity WHERE sent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // Converted the same way the insert adapters write sent, so the comparison matches stored
    // values.
    _tmp = sent ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      final List<AppInfoEventEntity> _result = new ArrayList<AppInfoEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEventEntity _item;
        _item = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _item.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _item.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _item.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _item.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsGranted));
        _item.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsDenied));
        _item.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSent);
        // Here the temporary for sent is _tmp_1, because _tmp already holds the bound argument.
        _tmpSent = _tmp_1 != 0;
        _item.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _item.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_2 != 0;
        _item.setAndroidX(_tmpAndroidX);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the flag first and the id second, matching the SET and WHERE order of the shared
   * statement. Returns the number of rows changed, which is 0 when no row has that id; the change
   * commits only if executeUpdateDelete returns without throwing.
   */
  @Override
  public int updateSent(final long id, final boolean sent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSent.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = sent ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSent.release(_stmt);
    }
  }

  /**
   * Deletes one entity by its id inside a transaction; handle acquires the delete statement, binds
   * the id, runs it and releases it.
   */
  @Override
  public void delete(final AppInfoEventEntity t) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppInfoEventEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up a single row by id and returns null when none matches; LIMIT 1 stops the scan at the
   * first match.
   */
  @Override
  public AppInfoEventEntity getById_2(final long id) {
    final String _sql = "SELECT * FROM app_info_event_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      final AppInfoEventEntity _result;
      // Rows are mapped exactly as in loadAppInfoEventEntity, including the converter calls and
      // the nonzero-is-true booleans.
      if(_cursor.moveToFirst()) {
        _result = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _result.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _result.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _result.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _result.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsGranted));
        _result.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_cursor.getString(_cursorIndexOfPermissionsDenied));
        _result.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _result.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _result.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _result.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_1 != 0;
        _result.setAndroidX(_tmpAndroidX);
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
   * Inserts one entity and leaves any conflicting row untouched. An ignored conflict is not an
   * error, so the transaction commits whether or not a row was written.
   */
  @Override
  public void insertOrIgnore(AppInfoEventEntity item) {
    __db.beginTransaction();
    try {
      // The adapter acquires, binds, executes and releases its own shared statement inside the
      // open transaction.
      __insertionAdapterOfAppInfoEventEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one entity or overwrites the row it conflicts with. An id of 0 still passes through
   * nullif, so a replace happens only on a nonzero id or on a conflict with another constraint.
   */
  @Override
  public void insertOrReplace(AppInfoEventEntity item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEventEntity_1.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each item by id with the same compiled statement; all deletes share one transaction,
   * so a throw partway through undoes the earlier ones as well.
   */
  @Override
  public void delete(List<? extends AppInfoEventEntity> items) {
    __db.beginTransaction();
    try {
      // handleMultiple goes through the items in iteration order, binding and running the delete
      // statement for each.
      __deletionAdapterOfAppInfoEventEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts items in list order inside one transaction; conflicting items are skipped one by one,
   * while a throw from any other failure rolls back the whole batch.
   */
  @Override
  public void insertOrIgnore(List<? extends AppInfoEventEntity> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEventEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch form of insertOrReplace; within one call a later item that conflicts with an earlier one
   * replaces it, so the last duplicate wins.
   */
  @Override
  public void insertOrReplace(List<? extends AppInfoEventEntity> items) {
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, unlike insertOrIgnore, which uses the IGNORE one; the batch
      // commits only after every item has been written.
      __insertionAdapterOfAppInfoEventEntity_1.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

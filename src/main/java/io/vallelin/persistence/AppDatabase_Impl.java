/*
 * Implements the database's schema and DAO access from one table list. TABLES drives table
 * creation, dropping, schema validation, change tracking and clearing, so each of these touches
 * the same nine tables in the same order. createOpenHelper wires these steps into a RoomOpenHelper
 * at schema version 1 that checks IDENTITY_HASH against the hash stored in the file. Each DAO is
 * created lazily, once per database, and shares its connection and transactions.
 */
package io.vallelin.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import io.vallelin.persistence.db.dao.ApiCallDao;
import io.vallelin.persistence.db.dao.ApiCallDao_Impl;
import io.vallelin.persistence.db.dao.BCaptureDao;
import io.vallelin.persistence.db.dao.BCaptureDao_Impl;
import io.vallelin.persistence.db.dao.BatchDao;
import io.vallelin.persistence.db.dao.BatchDao_Impl;
import io.vallelin.persistence.db.dao.BcnKnownDao;
import io.vallelin.persistence.db.dao.BcnKnownDao_Impl;
import io.vallelin.persistence.db.dao.EventDao;
import io.vallelin.persistence.db.dao.EventDao_Impl;
import io.vallelin.persistence.db.dao.LocXDao;
import io.vallelin.persistence.db.dao.LocXDao_Impl;
import io.vallelin.persistence.db.dao.SignalDao;
import io.vallelin.persistence.db.dao.SignalDao_Impl;
import io.vallelin.persistence.db.dao.WorkReportDao;
import io.vallelin.persistence.db.dao.WorkReportDao_Impl;
import io.vallelin.persistence.db.dao.XTechSignalDao;
import io.vallelin.persistence.db.dao.XTechSignalDao_Impl;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table when tables are created, and given to RoomOpenHelper as both
  // current and legacy hash. An existing file whose stored hash differs is therefore not accepted
  // as this schema.
  private static final String IDENTITY_HASH = "5b1c0f6e2d4a49c3a8e7f1d0c2b3a4e5";

  /**
   * Each table: its name, then its columns as name, type, not null ("1"/"0"), primary key position.
   */
  private static final String[][] TABLES = {
    {"locx", "id", "INTEGER", "1", "1", "created_at", "INTEGER", "1", "0"},
    {"x_tech_signal", "id", "INTEGER", "1", "1", "created_at", "INTEGER", "1", "0"},
    {"signal", "id", "INTEGER", "1", "1", "mac", "TEXT", "0", "0", "name", "TEXT", "0", "0", "tech", "TEXT", "0", "0",
        "rssi", "INTEGER", "1", "0", "loc_at", "INTEGER", "1", "0", "lat", "REAL", "1", "0", "lng", "REAL", "1", "0",
        "start_run_time", "INTEGER", "1", "0", "horizontal_accuracy", "REAL", "0", "0"},
    {"work_report", "id", "INTEGER", "1", "1", "tag", "TEXT", "0", "0", "time", "INTEGER", "1", "0"},
    {"bcn_known", "id", "INTEGER", "1", "1", "time", "INTEGER", "1", "0"},
    {"event_entity", "time", "INTEGER", "1", "0", "tag", "TEXT", "0", "0", "duration_millis", "INTEGER", "1", "0",
        "day_month_year", "TEXT", "0", "0", "total_sent", "INTEGER", "1", "0", "data", "TEXT", "0", "0",
        "generic", "TEXT", "0", "0", "id", "INTEGER", "1", "1"},
    {"batch", "id", "INTEGER", "1", "1", "time", "INTEGER", "1", "0"},
    {"b_capture", "id", "INTEGER", "1", "1", "time", "INTEGER", "1", "0"},
    {"api_call", "id", "INTEGER", "1", "1", "day_month_year", "TEXT", "1", "0", "time", "INTEGER", "1", "0"},
  };

  // Cached DAOs, one per table, filled by the accessors below; volatile so the unlocked read there
  // sees a DAO only once it is fully built.
  private volatile LocXDao _locXDao;

  private volatile XTechSignalDao _xTechSignalDao;

  private volatile SignalDao _signalDao;

  private volatile WorkReportDao _workReportDao;

  private volatile BcnKnownDao _bcnKnownDao;

  private volatile EventDao _eventDao;

  private volatile BatchDao _batchDao;

  private volatile BCaptureDao _bCaptureDao;

  private volatile ApiCallDao _apiCallDao;

  // Turns one TABLES row into a CREATE statement, reading columns in groups of four from index 1,
  // so a row must hold 1 + 4n entries. Example: the batch row gives CREATE TABLE IF NOT EXISTS
  // `batch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL). Columns
  // appear in row order, so event_entity gets its id last.
  private static String createTableSql(String[] table) {
    final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
    for (int i = 1; i < table.length; i += 4) {
      if (i > 1) {
        sql.append(", ");
      }
      sql.append('`').append(table[i]).append("` ").append(table[i + 1]);
      // Only a key position of exactly "1" yields a key clause, so a key spread over several
      // columns would get none. SQLite allows AUTOINCREMENT only on an INTEGER PRIMARY KEY, so a
      // column marked "1" must be INTEGER.
      if ("1".equals(table[i + 3])) {
        sql.append(" PRIMARY KEY AUTOINCREMENT");
      }
      if ("1".equals(table[i + 2])) {
        sql.append(" NOT NULL");
      }
    }
    return sql.append(")").toString();
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version the open helper gives the file; the @Database annotation on AppDatabase
    // also says version 1.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // CREATE IF NOT EXISTS leaves tables already present untouched.
        for (String[] table : TABLES) {
          db.execSQL(createTableSql(table));
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running creation again overwrites
        // the hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops every table of TABLES and then notifies any registered callbacks;
        // room_master_table is not dropped here.
        for (String[] table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is recorded and change tracking set up before the callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // For each row, rebuilds the expected table description, with no foreign keys or indices,
        // and compares it with what TableInfo.read finds in the file. The first table that differs
        // ends the check, and the message gives both descriptions. Changing a row's type, null
        // flag or key position therefore makes a file built from the old row fail here.
        for (String[] table : TABLES) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
          for (int i = 1; i < table.length; i += 4) {
            // Columns are keyed by name, so their order within a row does not affect this check;
            // the key position is parsed as a number, and a non-numeric entry throws
            // NumberFormatException.
            _columns.put(table[i], new TableInfo.Column(table[i], table[i + 1], "1".equals(table[i + 2]),
                Integer.parseInt(table[i + 3]), null, TableInfo.CREATED_FROM_ENTITY));
          }
          final TableInfo _info = new TableInfo(table[0], _columns, new HashSet<TableInfo.ForeignKey>(0),
              new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(db, table[0]);
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + "(io.vallelin.persistence).\n"
                + " Expected:\n" + _info + "\n"
                + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file is opened under the configured name, vallelin_app.db from AppDatabase, with the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks changes on the nine table names of TABLES; there are no shadow tables or views to
    // map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    final String[] _tables = new String[TABLES.length];
    for (int i = 0; i < TABLES.length; i++) {
      _tables[i] = TABLES[i][0];
    }
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tables);
  }

  // Empties every table in one transaction and throws on the main thread unless main-thread
  // queries were allowed on the builder. DELETE keeps SQLite's AUTOINCREMENT counters, so new rows
  // continue after the highest id used before. If a DELETE fails, everything is rolled back, but
  // the cleanup below still runs.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the write-ahead log into the file, and VACUUM then shrinks it. VACUUM
      // cannot run inside a transaction, so a call nested in an outer transaction leaves the file
      // unshrunk.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked creation: the unlocked read returns an existing DAO, and the locked re-check
  // lets two first callers build only one. Every accessor below follows this pattern.
  @Override
  public LocXDao locXDao() {
    if (_locXDao != null) {
      return _locXDao;
    }
    // Locks on this database, the same monitor for every accessor, so creating DAOs for different
    // tables is serialized too.
    synchronized (this) {
      if (_locXDao == null) {
        _locXDao = new LocXDao_Impl(this);
      }
      return _locXDao;
    }
  }

  @Override
  public XTechSignalDao xTechSignalDao() {
    if (_xTechSignalDao != null) {
      return _xTechSignalDao;
    }
    synchronized (this) {
      if (_xTechSignalDao == null) {
        _xTechSignalDao = new XTechSignalDao_Impl(this);
      }
      return _xTechSignalDao;
    }
  }

  @Override
  public SignalDao signalDao() {
    if (_signalDao != null) {
      return _signalDao;
    }
    synchronized (this) {
      if (_signalDao == null) {
        _signalDao = new SignalDao_Impl(this);
      }
      return _signalDao;
    }
  }

  @Override
  public WorkReportDao workReportDao() {
    if (_workReportDao != null) {
      return _workReportDao;
    }
    synchronized (this) {
      if (_workReportDao == null) {
        _workReportDao = new WorkReportDao_Impl(this);
      }
      return _workReportDao;
    }
  }

  @Override
  public BcnKnownDao bcnKnownDao() {
    if (_bcnKnownDao != null) {
      return _bcnKnownDao;
    }
    synchronized (this) {
      if (_bcnKnownDao == null) {
        _bcnKnownDao = new BcnKnownDao_Impl(this);
      }
      return _bcnKnownDao;
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    }
    synchronized (this) {
      if (_eventDao == null) {
        _eventDao = new EventDao_Impl(this);
      }
      return _eventDao;
    }
  }

  @Override
  public BatchDao batchDao() {
    if (_batchDao != null) {
      return _batchDao;
    }
    synchronized (this) {
      if (_batchDao == null) {
        _batchDao = new BatchDao_Impl(this);
      }
      return _batchDao;
    }
  }

  @Override
  public BCaptureDao bCaptureDao() {
    if (_bCaptureDao != null) {
      return _bCaptureDao;
    }
    synchronized (this) {
      if (_bCaptureDao == null) {
        _bCaptureDao = new BCaptureDao_Impl(this);
      }
      return _bCaptureDao;
    }
  }

  @Override
  public ApiCallDao apiCallDao() {
    if (_apiCallDao != null) {
      return _apiCallDao;
    }
    synchronized (this) {
      if (_apiCallDao == null) {
        _apiCallDao = new ApiCallDao_Impl(this);
      }
      return _apiCallDao;
    }
  }
}

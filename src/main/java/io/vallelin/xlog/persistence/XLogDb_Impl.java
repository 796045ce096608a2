/*
 * Room database for a single exception_log table: it builds the open helper that creates,
 * validates and opens the schema, ties the invalidation tracker to that table, and lazily hands
 * out one ExceptionLogDao. RoomOpenHelper calls the delegate's createAllTables on a fresh file,
 * validateMigration after migrations, and onOpen once the connection is ready. clearAllTables
 * empties the table inside a Room transaction and then compacts the file.
 */
package io.vallelin.xlog.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class XLogDb_Impl extends XLogDb {
    /**
     * Volatile so the unlocked null check in exceptionLogDao sees an instance that was fully built
     * under the lock.
     */
    private volatile ExceptionLogDao _exceptionLogDao;

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were enabled in the
        // configuration.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `exception_log`");
            super.setTransactionSuccessful();
        } finally {
            // Because these steps sit in finally, the checkpoint and VACUUM run even if the DELETE
            // failed; the FULL checkpoint flushes the write-ahead log so VACUUM can shrink the
            // file, and VACUUM is skipped while an outer transaction is open since SQLite refuses
            // it inside one.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "exception_log");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 21300 is the schema version; the two strings after the delegate are the identity hash
        // and the legacy hash that RoomOpenHelper compares with room_master_table on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21300) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `exception_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `error` TEXT NOT NULL, `fatal` INTEGER NOT NULL, `priority` INTEGER, `uncaught` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `last_seen_at` INTEGER NOT NULL, `total` INTEGER NOT NULL, `first_seen_at` INTEGER NOT NULL, `class_name` TEXT NOT NULL, `line_number` INTEGER NOT NULL, `app_version` TEXT NOT NULL, `os_version` TEXT NOT NULL, `stack_trace` TEXT NOT NULL, `install_id` TEXT NOT NULL)");
                // At most one row per (error, priority) pair, but because priority is nullable and
                // SQLite treats NULLs as distinct in unique indexes, rows with a null priority can
                // repeat the same error.
                db.execSQL("CREATE UNIQUE INDEX `index_exception_log_error_priority` ON `exception_log` (`error`, `priority`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"67c48294485b850c3bad1413fd65b1f1\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // On a destructive migration RoomOpenHelper calls this and then createAllTables to
                // rebuild the schema.
                db.execSQL("DROP TABLE IF EXISTS `exception_log`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (XLogDb_Impl.this.mCallbacks != null) {
                    int size = XLogDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) XLogDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before user callbacks run, so an
                // onOpen callback that queries or observes the database finds them ready.
                XLogDb_Impl.this.mDatabase = db;
                XLogDb_Impl.this.internalInitInvalidationTracker(db);
                if (XLogDb_Impl.this.mCallbacks != null) {
                    int size = XLogDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) XLogDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // For each Column the boolean is NOT NULL, false only for priority, and the last
                // int is the primary-key position, so 1 makes id the sole key column.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(17);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("error", new TableInfo.Column("error", "TEXT", true, 0));
                hashMap.put("fatal", new TableInfo.Column("fatal", "INTEGER", true, 0));
                hashMap.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
                hashMap.put("uncaught", new TableInfo.Column("uncaught", "INTEGER", true, 0));
                hashMap.put("sdk_version", new TableInfo.Column("sdk_version", "TEXT", true, 0));
                hashMap.put("device_model", new TableInfo.Column("device_model", "TEXT", true, 0));
                hashMap.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0));
                hashMap.put("last_seen_at", new TableInfo.Column("last_seen_at", "INTEGER", true, 0));
                hashMap.put("total", new TableInfo.Column("total", "INTEGER", true, 0));
                hashMap.put("first_seen_at", new TableInfo.Column("first_seen_at", "INTEGER", true, 0));
                hashMap.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0));
                hashMap.put("line_number", new TableInfo.Column("line_number", "INTEGER", true, 0));
                hashMap.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0));
                hashMap.put("os_version", new TableInfo.Column("os_version", "TEXT", true, 0));
                hashMap.put("stack_trace", new TableInfo.Column("stack_trace", "TEXT", true, 0));
                hashMap.put("install_id", new TableInfo.Column("install_id", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(1);
                hashSet2.add(new TableInfo.Index("index_exception_log_error_priority", true, Arrays.asList("error", "priority")));
                TableInfo expected = new TableInfo("exception_log", hashMap, hashSet, hashSet2);
                TableInfo found = TableInfo.read(db, "exception_log");
                // Any drift between the migrated table and the shape createAllTables builds, such
                // as a missing index, fails here with both shapes in the message.
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle exception_log(io.vallelin.xlog.data.ExceptionLog).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
            }
        }, "67c48294485b850c3bad1413fd65b1f1", "8f1d434e6f4b79b28d74087983819de8");
        // Installing the RoomOpenHelper as the callback makes the factory's helper forward create,
        // upgrade and open events to the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public ExceptionLogDao exceptionLogDao() {
        ExceptionLogDao exceptionLogDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the lock keeps two threads from each creating an ExceptionLogDao_Impl.
        if (this._exceptionLogDao != null) {
            return this._exceptionLogDao;
        }
        synchronized (this) {
            if (this._exceptionLogDao == null) {
                this._exceptionLogDao = new ExceptionLogDao_Impl(this);
            }
            exceptionLogDao = this._exceptionLogDao;
        }
        return exceptionLogDao;
    }
}

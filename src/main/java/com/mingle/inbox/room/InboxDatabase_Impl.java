/*
 * Supplies the Room machinery behind InboxDatabase: an open helper that creates, checks and drops
 * the single inbox_conversation table at schema version 1, an invalidation tracker over that
 * table, a routine that clears all rows, and a lazily created DAO. Room calls createOpenHelper and
 * createInvalidationTracker while it initialises the database. The helper's delegate then runs on
 * create, open and migration events and passes each event on to any registered callbacks.
 */
package com.mingle.inbox.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class InboxDatabase_Impl extends InboxDatabase {
  /**
   * volatile so that the double-checked creation in inboxConversationDao makes a fully built DAO
   * visible to other threads.
   */
  private volatile InboxConversationDao _inboxConversationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration
                                   configuration) {
    // Delegate(1) sets the schema version, and the hash strings passed after the delegate are
    // checked against the one stored in room_master_table when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This DDL must match onValidateSchema exactly in column types, nullability and primary
        // key, or opening fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_conversation` (`id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `status` TEXT, `last_message_created_at` TEXT, `users` TEXT, `messages` TEXT, `seen_timestamp` TEXT, `profile_photo_name` TEXT, `allow_inviting` INTEGER NOT NULL, `new_messages_count` INTEGER NOT NULL, `left_user_ids` TEXT, `should_mark_conversation_as_seen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash so that later opens can compare it with the hash handed to the
        // helper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf0aa6f99a42d77bb49911754f8604a5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped and room_master_table stays; the callbacks are then told
        // that a destructive migration took place.
        _db.execSQL("DROP TABLE IF EXISTS `inbox_conversation`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection and starts invalidation tracking on it before the callbacks
        // run, so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema: each Column gives its name, type, not-null flag and primary-key
        // position (1 for id, 0 for the rest), with no default value.
        final HashMap<String, TableInfo.Column> _columnsInboxConversation = new HashMap<String, TableInfo.Column>(13);
        _columnsInboxConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInboxConversation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("last_message_created_at", new TableInfo.Column("last_message_created_at", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("users", new TableInfo.Column("users", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("seen_timestamp", new TableInfo.Column("seen_timestamp", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("profile_photo_name", new TableInfo.Column("profile_photo_name", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("allow_inviting", new TableInfo.Column("allow_inviting", "INTEGER", true, 0, null, 1));
        _columnsInboxConversation.put("new_messages_count", new TableInfo.Column("new_messages_count", "INTEGER", true, 0, null, 1));
        _columnsInboxConversation.put("left_user_ids", new TableInfo.Column("left_user_ids", "TEXT", false, 0, null, 1));
        _columnsInboxConversation.put("should_mark_conversation_as_seen", new TableInfo.Column("should_mark_conversation_as_seen", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInboxConversation = new TableInfo("inbox_conversation", _columnsInboxConversation, _foreignKeysInboxConversation, _indicesInboxConversation);
        // Reads the live schema from SQLite, and any difference, such as an extra column or
        // changed nullability, returns a failed result whose message shows both versions.
        final TableInfo _existingInboxConversation = TableInfo.read(_db, "inbox_conversation");
        if (! _infoInboxConversation.equals(_existingInboxConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "inbox_conversation(com.mingle.inbox.model.InboxConversation).\n"
                  + " Expected:\n" + _infoInboxConversation + "\n"
                  + " Found:\n" + _existingInboxConversation);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf0aa6f99a42d77bb49911754f8604a5", "03c129ee500d44fc45abf79c611ac87a");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory from the configuration builds the real SQLite helper, which then calls the
    // callback above on create, open and upgrade.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only inbox_conversation, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "inbox_conversation");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE removes the rows but keeps the table and its schema.
      _db.execSQL("DELETE FROM `inbox_conversation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the commit, a full WAL checkpoint writes the logged pages back to the main file, and
      // VACUUM then shrinks it; VACUUM runs only outside a transaction because SQLite refuses it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InboxConversationDao inboxConversationDao() {
    // Once the DAO exists this path takes no lock, and the synchronized block checks again so two
    // threads can't each build a DAO.
    if (_inboxConversationDao != null) {
      return _inboxConversationDao;
    } else {
      synchronized(this) {
        if(_inboxConversationDao == null) {
          _inboxConversationDao = new InboxConversationDaoImpl(this);
        }
        return _inboxConversationDao;
      }
    }
  }
}

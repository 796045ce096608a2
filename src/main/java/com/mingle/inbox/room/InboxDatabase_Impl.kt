/*
 * Defines the SQLite schema for the inbox store at version 16: an `inbox_conversation` table keyed
 * by `id` and an `inbox_message_reported` table keyed by `messageId`. Room calls
 * `createOpenDelegate` when the database opens. The delegate it returns creates, drops and
 * validates those two tables, and it starts invalidation tracking on every open.
 * `createInvalidationTracker` and `clearAllTables` name the same two tables, so any change to the
 * table names must be made in every one of these places. The DAO is built once, on first use, and
 * its type converters are declared through `getRequiredTypeConverterClasses`.
 */
package com.mingle.inbox.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

class InboxDatabase_Impl : InboxDatabase() {
  /**
   * `lazy` runs in its default synchronized mode, so concurrent first calls to `getInboxDao` still
   * build only one `InboxDao_Impl` bound to this database.
   */
  private val inboxDaoLazy: Lazy<InboxDao> = lazy {
    createInboxDao()
  }

  private fun createInboxDao(): InboxDao_Impl = InboxDao_Impl(this)
  protected open override fun createOpenDelegate(): RoomOpenDelegate {
    // The number is the schema version. The first string is the identity hash that
    // `createAllTables` writes into `room_master_table`, and Room compares that stored value on
    // open to decide whether the on-disk schema matches these entities.
    val delegate = object : RoomOpenDelegate(16,
        "4a61e12cddbda6b78f804dd879cf51f8", "f8f5cab079cb0d2f4e2e71e098e2afea") {
      override fun createAllTables(connection: SQLiteConnection) {
        // `users` and `messages` are collections in the model but TEXT columns here, so their
        // values pass through the DAO's registered type converters. Flags such as
        // `isConversationRequest` are stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inbox_conversation` (`id` INTEGER NOT NULL, `name` TEXT, `status` TEXT, `conversationSource` TEXT, `compatibilityDescription` TEXT, `users` TEXT NOT NULL, `messages` TEXT NOT NULL, `seenTimestamp` TEXT, `lastMessageCreatedAt` TEXT, `newMessagesCount` INTEGER NOT NULL, `encounterLikeByUserIds` TEXT, `isConversationRequest` INTEGER NOT NULL, `conversationPrompts` TEXT NOT NULL, `shouldMarkConversationAsSeen` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This table has a single column. Inserting a `messageId` that already exists conflicts
        // with the primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `inbox_message_reported` (`messageId` INTEGER NOT NULL, PRIMARY KEY(`messageId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash is kept under a fixed row id, and INSERT OR REPLACE makes a repeated create
        // step overwrite that row instead of adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a61e12cddbda6b78f804dd879cf51f8')")
      }

      // Only the entity tables are dropped; `room_master_table` stays. Room calls this when it
      // rebuilds the schema destructively.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `inbox_conversation`")
        connection.execSQL("DROP TABLE IF EXISTS `inbox_message_reported`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Invalidation tracking is set up on every open, so observers of either table only get
      // change notifications once this has run.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Full-text-search sync triggers are removed before any migration step runs.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Builds the expected `TableInfo` for each table and compares it with what `TableInfo.read`
      // finds in the live database. The first mismatch returns false with an Expected/Found
      // message naming the table and its entity class, and any later table is not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsInboxConversation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, type affinity, NOT NULL flag, primary-key position (1 for
        // `id`, 0 for the others) and default value. Any difference from the CREATE statement in
        // `createAllTables` makes validation fail.
        _columnsInboxConversation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("status", TableInfo.Column("status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("conversationSource", TableInfo.Column("conversationSource",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("compatibilityDescription",
            TableInfo.Column("compatibilityDescription", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("users", TableInfo.Column("users", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("messages", TableInfo.Column("messages", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("seenTimestamp", TableInfo.Column("seenTimestamp", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("lastMessageCreatedAt",
            TableInfo.Column("lastMessageCreatedAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("newMessagesCount",
            TableInfo.Column("newMessagesCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("encounterLikeByUserIds",
            TableInfo.Column("encounterLikeByUserIds", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("isConversationRequest",
            TableInfo.Column("isConversationRequest", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("conversationPrompts",
            TableInfo.Column("conversationPrompts", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInboxConversation.put("shouldMarkConversationAsSeen",
            TableInfo.Column("shouldMarkConversationAsSeen", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The empty foreign-key and index sets require the live table to have none either. An
        // index added to the SQL without a matching entry here fails validation.
        val _foreignKeysInboxConversation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInboxConversation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInboxConversation: TableInfo = TableInfo("inbox_conversation",
            _columnsInboxConversation, _foreignKeysInboxConversation, _indicesInboxConversation)
        val _existingInboxConversation: TableInfo =
            TableInfo.read(connection, "inbox_conversation")
        if (!_infoInboxConversation.equals(_existingInboxConversation)) {
          return ValidationResult(false, """
              |inbox_conversation(com.mingle.inbox.model.InboxConversation).
              | Expected:
              |""".trimMargin() + _infoInboxConversation + """
              |
              | Found:
              |""".trimMargin() + _existingInboxConversation)
        }
        val _columnsInboxMessageReported: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInboxMessageReported.put("messageId", TableInfo.Column("messageId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInboxMessageReported: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInboxMessageReported: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInboxMessageReported: TableInfo = TableInfo("inbox_message_reported",
            _columnsInboxMessageReported, _foreignKeysInboxMessageReported,
            _indicesInboxMessageReported)
        val _existingInboxMessageReported: TableInfo =
            TableInfo.read(connection, "inbox_message_reported")
        if (!_infoInboxMessageReported.equals(_existingInboxMessageReported)) {
          return ValidationResult(false, """
              |inbox_message_reported(com.mingle.inbox.model.InboxMessageReported).
              | Expected:
              |""".trimMargin() + _infoInboxMessageReported + """
              |
              | Found:
              |""".trimMargin() + _existingInboxMessageReported)
        }
        return ValidationResult(true, null)
      }
    }
    return delegate
  }

  /**
   * There are no shadow tables or views; the tracker watches the two entity tables by name.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "inbox_conversation",
        "inbox_message_reported")
  }

  /**
   * The false flag tells `performClear` that these tables have no foreign keys, which matches the
   * empty foreign-key sets used in validation.
   */
  public override fun clearAllTables() {
    super.performClear(false, "inbox_conversation", "inbox_message_reported")
  }

  /**
   * Maps the DAO interface to the converter classes its implementation requires, so the database
   * can supply those converter instances.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(InboxDao::class, InboxDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override
      /**
       * No auto-migration specs are declared.
       */
      fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No auto-migrations are produced, so a move away from version 16 depends on migrations or a
       * fallback configured when the database is built.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same DAO instance.
   */
  public override fun getInboxDao(): InboxDao = inboxDaoLazy.value
}

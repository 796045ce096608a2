/*
 * Supplies the concrete GlobalDatabase. It holds a lazily created GlobalDao_Impl and an open
 * delegate that creates, drops and validates the single ActionTokenSettingResponse table. It also
 * provides an invalidation tracker over that table and empty migration and converter lists. The
 * schema in the create step has the same shape that the validation step rebuilds as TableInfo, so
 * the two must change together or validation of an existing table fails.
 */
package com.mingle.global.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION")
public class GlobalDatabase_Impl : GlobalDatabase() {
  /**
   * Built on the first getGlobalDao call and reused afterwards, so every caller shares one DAO and
   * its adapters.
   */
  private val dao: GlobalDao_Impl by lazy {
    GlobalDao_Impl(this)
  }


  protected override fun q(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "0e5e30e5ff3b0c04a2fb5c146ef0ee02", "c1adee2c4e8b08cd5eb6266f1d3e4638") {
      public override fun a(connection: SQLiteConnection) {
        // lastChangedAt is the primary key, which lets the DAO's INSERT OR REPLACE overwrite a row
        // and its DELETE target a single row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ActionTokenSettingResponse` (`settings` TEXT NOT NULL, `lastChangedAt` TEXT NOT NULL, PRIMARY KEY(`lastChangedAt`))")
        // room_master_table holds one row, id 42, carrying the identity hash given to this
        // delegate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e5e30e5ff3b0c04a2fb5c146ef0ee02')")
      }

      public override fun b(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ActionTokenSettingResponse`")
      }

      public override fun f(connection: SQLiteConnection) {
      }

      public override fun g(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun h(connection: SQLiteConnection) {
      }

      public override fun i(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun j(connection: SQLiteConnection): ValidationResult {
        // Each column is TEXT NOT NULL with no default; settings has primary-key position 0, so it
        // is not part of the key, and lastChangedAt has position 1, matching PRIMARY
        // KEY(`lastChangedAt`) above.
        val _columnsActionTokenSettingResponse: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsActionTokenSettingResponse.put("settings", TableInfo.Column("settings", "TEXT", true, 0, null,
            1))
        _columnsActionTokenSettingResponse.put("lastChangedAt", TableInfo.Column("lastChangedAt", "TEXT", true,
            1, null, 1))
        val _foreignKeysActionTokenSettingResponse: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesActionTokenSettingResponse: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoActionTokenSettingResponse: TableInfo = TableInfo("ActionTokenSettingResponse",
            _columnsActionTokenSettingResponse, _foreignKeysActionTokenSettingResponse,
            _indicesActionTokenSettingResponse)
        val _existingActionTokenSettingResponse: TableInfo = TableInfo.read(connection,
            "ActionTokenSettingResponse")
        // Any difference from the table read from the connection, such as a changed type or key,
        // returns a failed result that lists both the expected and the found layouts.
        if (!_infoActionTokenSettingResponse.equals(_existingActionTokenSettingResponse)) {
          return ValidationResult(false,
              "ActionTokenSettingResponse(com.mingle.global.model.response.ActionTokenSettingResponse).\n Expected:\n" +
              "${_infoActionTokenSettingResponse}\n Found:\n${_existingActionTokenSettingResponse}")
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun p(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Tracks only ActionTokenSettingResponse, with no shadow or view tables to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ActionTokenSettingResponse")
  }

  public override fun k() {
    // Deletes all rows of the one table; GlobalDataBaseHelper.closeDatabase reaches this through
    // k.
    super@GlobalDatabase_Impl.performClear(false, "ActionTokenSettingResponse")
  }

  public override fun z(): Set<Class<*>> {
    // No auto-migration specs or auto migrations exist, so both z and m return empty collections.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun m(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  protected override fun B(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // GlobalDao needs no converter classes, so it maps to an empty list.
    _typeConvertersMap.put(GlobalDao::class, GlobalDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getGlobalDao(): GlobalDao = dao
}

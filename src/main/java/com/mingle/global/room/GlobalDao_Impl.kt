/*
 * Stores and reads ActionTokenSettingResponse rows for Room. Two statement adapters, built once in
 * init, turn an entity into an INSERT OR REPLACE or a DELETE statement, and queryLatest reads one
 * row back by stepping a prepared statement. The settings list crosses the table as text through
 * ActionTokenListConverter in both directions. lastChangedAt is the key that ties insert, delete
 * and lookup together.
 */
package com.mingle.global.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.SQLiteStatementUtil
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.mingle.global.model.ActionTokenSetting
import com.mingle.global.model.converters.ActionTokenListConverter
import com.mingle.global.model.response.ActionTokenSettingResponse

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION")
public class GlobalDao_Impl(
  __db: RoomDatabase,
) : GlobalDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfActionTokenSettingResponse:
      EntityInsertAdapter<ActionTokenSettingResponse>

  private val __deleteAdapterOfActionTokenSettingResponse:
      EntityDeleteOrUpdateAdapter<ActionTokenSettingResponse>

  init {
    this.__db = __db
    // Because lastChangedAt is the table's primary key, inserting an entity whose lastChangedAt
    // already exists replaces that row instead of adding a second one.
    this.__insertAdapterOfActionTokenSettingResponse = object :
        EntityInsertAdapter<ActionTokenSettingResponse>() {
      protected override fun b(): String =
          "INSERT OR REPLACE INTO `ActionTokenSettingResponse` (`settings`,`lastChangedAt`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ActionTokenSettingResponse) {
        val _tmp: String? = ActionTokenListConverter.fromActionTokenList(entity.settings)
        if (_tmp == null) {
          statement.l(1)
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindText(2, entity.lastChangedAt)
      }
    }
    this.__deleteAdapterOfActionTokenSettingResponse = object :
        EntityDeleteOrUpdateAdapter<ActionTokenSettingResponse>() {
      // Only lastChangedAt is bound, so the row with that key is deleted whatever its settings
      // hold.
      protected override fun b(): String =
          "DELETE FROM `ActionTokenSettingResponse` WHERE `lastChangedAt` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ActionTokenSettingResponse) {
        statement.bindText(1, entity.lastChangedAt)
      }
    }
  }

  public override fun insert(entity: ActionTokenSettingResponse): Long {
    // Runs as a writable call inside a transaction, blocking the calling thread until the insert
    // completes.
    val _result: Long = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfActionTokenSettingResponse.d(_connection, entity)
    }
    return _result
  }

  public override fun delete(entity: ActionTokenSettingResponse) {
    performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfActionTokenSettingResponse.handle(_connection, entity)
    }
  }

  public override fun queryLatest(): ActionTokenSettingResponse? {
    // Ordering is on a TEXT column, so newest means greatest in string order: "9" sorts after
    // "10", while fixed-width timestamps sort by time.
    val _sql: String = "SELECT * FROM ActionTokenSettingResponse ORDER BY lastChangedAt DESC LIMIT 1"
    // Read-only and outside a transaction, unlike insert and delete.
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfSettings: Int = SQLiteStatementUtil.c(_stmt, "settings")
          val _columnIndexOfLastChangedAt: Int = SQLiteStatementUtil.c(_stmt,
              "lastChangedAt")
          val _result: ActionTokenSettingResponse?
          if (_stmt.step()) {
            val _tmpSettings: ArrayList<ActionTokenSetting>?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfSettings)) {
              _tmp = null
            } else {
              _tmp = _stmt.m2(_columnIndexOfSettings)
            }
            val _tmpConverted: ArrayList<ActionTokenSetting>? = ActionTokenListConverter.toActionTokenList(_tmp)
            // A null text column, or a converter that returns null, makes this throw
            // IllegalStateException instead of returning null; the finally block still closes the
            // statement.
            if (_tmpConverted == null) {
              error("Expected NON-NULL 'java.util.ArrayList<com.mingle.global.model.ActionTokenSetting>', but it was NULL.")
            } else {
              _tmpSettings = _tmpConverted
            }
            val _tmpLastChangedAt: String
            _tmpLastChangedAt = _stmt.m2(_columnIndexOfLastChangedAt)
            _result = ActionTokenSettingResponse(settings = _tmpSettings, lastChangedAt =
                _tmpLastChangedAt)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  public companion object {
    /**
     * GlobalDatabase_Impl reports this empty list as the converter classes GlobalDao needs.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

package io.vallelin.xlog.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One kind of error seen by the SDK, counted in [total] from [firstSeenAt] to [lastSeenAt].
 */
@Entity(tableName = "exception_log", indices = [Index(value = ["error", "priority"], unique = true)])
data class ExceptionLog(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    @ColumnInfo(name = "error") var error: String = "",
    @ColumnInfo(name = "fatal") var fatal: Boolean = false,
    @ColumnInfo(name = "priority") var priority: Int? = null,
    @ColumnInfo(name = "uncaught") var uncaught: Boolean = false,
    @ColumnInfo(name = "sdk_version") var sdkVersion: String = "",
    @ColumnInfo(name = "device_model") var deviceModel: String = "",
    @ColumnInfo(name = "manufacturer") var manufacturer: String = "",
    @ColumnInfo(name = "last_seen_at") var lastSeenAt: Long = 0,
    @ColumnInfo(name = "total") var total: Long = 1,
    @ColumnInfo(name = "first_seen_at") var firstSeenAt: Long = 0,
    @ColumnInfo(name = "class_name") var className: String = "",
    @ColumnInfo(name = "line_number") var lineNumber: Int = 0,
    @ColumnInfo(name = "app_version") var appVersion: String = "",
    @ColumnInfo(name = "os_version") var osVersion: String = "",
    @ColumnInfo(name = "stack_trace") var stackTrace: String = "",
    @ColumnInfo(name = "install_id") var installId: String = ""
)

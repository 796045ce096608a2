/*
 * Reads and writes the exception log table, folding repeats of an error into one counted row. Rows
 * are matched on error text and priority, using IS so that a null priority matches rows whose
 * priority is null.
 */
package io.vallelin.xlog.persistence.exceptionlog

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.vallelin.xlog.data.ExceptionLog

@Dao
abstract class ExceptionLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(exceptionLog: ExceptionLog): Long

    @Update
    abstract fun update(exceptionLog: ExceptionLog): Int

    @Query("SELECT * FROM exception_log WHERE error = :error AND priority IS :priority LIMIT 1")
    abstract fun loadExceptionLog(error: String, priority: Int?): ExceptionLog?

    @Query("DELETE FROM exception_log WHERE last_seen_at < :timeMillis")
    abstract fun deleteExceptionLogsOlderThan(timeMillis: Long): Int

    /**
     * Stores [exceptionLog], or counts one more of the same error and priority when it is known.
     */
    @Transaction
    open fun incrementAndInsert(exceptionLog: ExceptionLog) {
        val known = loadExceptionLog(exceptionLog.error, exceptionLog.priority)
        if (known == null) {
            insert(exceptionLog)
        } else {
            // The copy keeps the known row's id, firstSeenAt and other columns, so the update hits
            // that row. For example, total 3 becomes 4, and fatal stays true once any occurrence
            // was fatal.
            update(known.copy(
                total = known.total + 1,
                lastSeenAt = exceptionLog.lastSeenAt,
                fatal = known.fatal || exceptionLog.fatal
            ))
        }
    }
}

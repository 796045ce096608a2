/*
 * Deletes rows older than one cutoff time from three databases: the tracking database, the
 * exception log database and the app database. cleanDatabases launches each database's cleanup in
 * parallel inside a coroutineScope, so it returns only when all finish, and a failure in one
 * cancels the rest and propagates unless cleanDatabasesSafely is used. Most app tables are cleared
 * by one delete-older-than call, while batches, their captures and API calls go through
 * cleanTableInChunks, which repeatedly loads a bounded list and deletes it. Batches are deleted
 * before captures because capture cleanup is keyed by the batch times collected during batch
 * deletion.
 */
package io.vallelin.locs.work.workers.db

import android.content.Context
import io.vallelin.persistence.AppDatabase
import io.vallelin.persistence.db.dao.ApiCallDao
import io.vallelin.persistence.db.dao.BCaptureDao
import io.vallelin.persistence.db.dao.BatchDao
import io.vallelin.persistence.db.dao.BcnKnownDao
import io.vallelin.persistence.db.dao.EventDao
import io.vallelin.persistence.db.dao.LocXDao
import io.vallelin.persistence.db.dao.SignalDao
import io.vallelin.persistence.db.dao.WorkReportDao
import io.vallelin.persistence.db.dao.XTechSignalDao
import io.vallelin.persistence.db.entity.ApiCallEntity
import io.vallelin.persistence.db.entity.BCaptureEntity
import io.vallelin.persistence.db.entity.BatchEntity
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.time.DateUtils
import io.vallelin.utils.logging.getXLog
import io.vallelin.xlog.persistence.XLogDb
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal object DbCleaner {

    suspend fun cleanDatabases(
        context: Context?,
        database: TrackingDatabase?,
        chunkSize: Int,
        maximumAgeInMillis: Long,
        apiDaoMaxDaysBack: Int
    ) {
        coroutineScope {
            // The cutoff is computed once so every database uses the same time; with a maximum age
            // of one day (86400000 ms), rows stamped before now minus that are removed.
            val deleteBeforeTime = System.currentTimeMillis() - maximumAgeInMillis
            // With a null tracking database this coroutine does nothing, and the other two still
            // run.
            launch { database?.let { it.cleanTablesConcurrently(deleteBeforeTime) } }
            launch { XLogDb.instance(context).cleanTables(deleteBeforeTime) }
            launch {
                AppDatabase.getInstance(context).cleanTablesConcurrently(
                    chunkSize,
                    apiDaoMaxDaysBack,
                    deleteBeforeTime
                )
            }
        }
    }

    suspend fun cleanDatabasesSafely(
        context: Context?,
        database: TrackingDatabase?,
        chunkSize: Int,
        maximumAgeInMillis: Long,
        apiDaoMaxDaysBack: Int
    ) {
        // runCatching catches every Throwable from the whole cleanup and only logs it at debug
        // level, so the caller never sees the exception.
        runCatching {
            cleanDatabases(context, database, chunkSize, maximumAgeInMillis, apiDaoMaxDaysBack)
        }.onFailure { getXLog().d(it) }
    }

    fun <T> cleanTableInChunks(
        count: Int,
        chunkSize: Int,
        deleteAllAction: (List<T>) -> Unit,
        loadFilteredAction: (Int) -> List<T>,
        countAction: () -> Int
    ) {
        // The count is split into chunk sizes, e.g. count 25 and chunkSize 10 give 10, 10, 5,
        // which caps the rounds at the initial count. Each round recounts the table and loads then
        // deletes up to that many rows. A non-positive chunkSize makes chunked throw, which the
        // runCatching below catches.
        val action = {
            var lastCount: Int? = null
            (0 until count)
                .chunked(chunkSize)
                .map { it.size }
                .forEach { size ->
                    val currentCount = countAction()
                    // Skip remaining chunks once the table is empty or the last delete removed nothing
                    if (currentCount != 0 && lastCount != currentCount) {
                        lastCount = currentCount
                        deleteAllAction(loadFilteredAction(size))
                    }
                }
        }
        // Errors are logged and swallowed, so a failing table does not stop the caller's next
        // table.
        kotlin.runCatching { action() }.onFailure { getXLog().d(it) }
    }

    fun XLogDb.cleanTables(deleteBeforeTime: Long) {
        exceptionLogDao().deleteExceptionLogsOlderThan(deleteBeforeTime)
    }

    suspend fun TrackingDatabase.cleanTablesConcurrently(deleteBeforeTime: Long) {
        coroutineScope {
            // Each DAO from allDaos gets its own coroutine, and joinAll waits for every one of
            // them.
            allDaos()
                .map { launch { it.deleteRowsCreatedAtBefore(deleteBeforeTime) } }
                .joinAll()
        }
    }

    suspend fun AppDatabase.cleanTablesConcurrently(
        chunkSize: Int,
        apiDaoMaxDaysBack: Int,
        deleteBeforeTime: Long
    ) {
        coroutineScope {
            launch { locXDao().deleteBefore(deleteBeforeTime) }
            launch { xTechSignalDao().deleteBefore(deleteBeforeTime) }
            launch { signalDao().deleteBefore(deleteBeforeTime) }
            launch { workReportDao().deleteBefore(deleteBeforeTime) }
            launch { bcnKnownDao().deleteBefore(deleteBeforeTime) }
            launch { eventDao().deleteBefore(deleteBeforeTime) }
            // Batches, their captures and then API calls run one after another in this coroutine,
            // in parallel with the single-call tables above.
            launch {
                deleteBatchesAndBCapturesBefore(
                    batchDao(), bCaptureDao(), chunkSize, deleteBeforeTime
                )
                apiCallDao().deleteBefore(chunkSize, apiDaoMaxDaysBack, deleteBeforeTime)
            }
        }
    }

    fun deleteBatchesAndBCapturesBefore(
        batchDao: BatchDao,
        bCaptureDao: BCaptureDao,
        chunkSize: Int,
        deleteBeforeTime: Long
    ) {
        // Collects the time of every batch loaded for deletion; being a set, each time is cleaned
        // once even if many batches share it.
        val times = mutableSetOf<Long>()
        batchDao.run {
            cleanTableInChunks<BatchEntity>(
                countBatches(), chunkSize,
                { deleteAll(it) },
                { size -> loadFiltered(size, deleteBeforeTime).also { batches -> times.addAll(batches.map { batch -> batch.time }) } },
                { countBatches() }
            )
        }

        // The total capture count only bounds the rounds; the per-time count decides when cleanup
        // for that time stops.
        times.forEach { time ->
            bCaptureDao.run {
                cleanTableInChunks<BCaptureEntity>(
                    countBCaptures(), chunkSize,
                    { deleteAll(it) },
                    { loadBCapturesAtTime(time, it) },
                    { countBCapturesAtTime(time) }
                )
            }
        }
    }

    fun BatchDao.loadFiltered(chunkSize: Int, deleteBeforeTime: Long): List<BatchEntity> {
        return loadBatchesEarlierThan(deleteBeforeTime, chunkSize)
    }

    /**
     * Adapters giving each DAO a common deleteBefore name; some return the DAO's Int result,
     * others discard it.
     */
    fun LocXDao.deleteBefore(deleteBeforeTime: Long): Int = deleteLocXEntitiesOlderThan(deleteBeforeTime)
    fun XTechSignalDao.deleteBefore(deleteBeforeTime: Long) { deleteTechSignalsOlderThan(deleteBeforeTime) }
    fun SignalDao.deleteBefore(deleteBeforeTime: Long) { deleteSignalsOlderThan(deleteBeforeTime) }
    fun WorkReportDao.deleteBefore(deleteBeforeTime: Long): Int = deleteWorkReportsOlderThan(deleteBeforeTime)
    fun BcnKnownDao.deleteBefore(deleteBeforeTime: Long) { deleteAllBefore(deleteBeforeTime) }
    fun EventDao.deleteBefore(deleteBeforeTime: Long): Int = deleteWorkReportsOlderThan(deleteBeforeTime)

    /**
     * Builds one day string per day from 1 to apiDaoMaxDaysBack before the cutoff, e.g. 3 gives
     * the three days before it; the cutoff's own day is not included, and a value of 0 or less
     * cleans nothing.
     */
    fun ApiCallDao.deleteBefore(chunkSize: Int, apiDaoMaxDaysBack: Int, deleteBeforeTime: Long) {
        (1L until apiDaoMaxDaysBack + 1L).map {
            DateUtils.formatDayMonthYear(deleteBeforeTime - TimeUnit.DAYS.toMillis(it))
        }.forEach { day ->
            cleanTableInChunks<ApiCallEntity>(
                countApiCallsForDate(day).toInt(), chunkSize,
                { deleteAll(it) },
                { chunkSize: Int -> loadFiltered(chunkSize, day) },
                { countApiCallsForDate(day).toInt() }
            )
        }
    }

    fun ApiCallDao.loadFiltered(chunkSize: Int, dayMonthYear: String): List<ApiCallEntity> {
        return loadApiCallsForDate(dayMonthYear, chunkSize)
    }
}

/*
 * Room DAO interfaces for the persistence tables. EventDao and SignalDao write, delete, load and
 * count rows. LocXDao, XTechSignalDao, WorkReportDao and BcnKnownDao each only delete rows older
 * than a cutoff time. BatchDao, BCaptureDao and ApiCallDao each pair a count and a capped load
 * with a delete of a loaded list. Times are millisecond values, and each query states whether its
 * bounds are strict or inclusive. Day keys are compared as exact text.
 */
package io.vallelin.persistence.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.vallelin.persistence.db.entity.ApiCallEntity
import io.vallelin.persistence.db.entity.BCaptureEntity
import io.vallelin.persistence.db.entity.BatchEntity
import io.vallelin.persistence.db.entity.EventEntity
import io.vallelin.persistence.db.entity.SignalEntity

/**
 * Reads and writes event_entity rows; every read here that orders its rows does so by time, newest
 * first.
 */
@Dao
interface EventDao {
    /**
     * REPLACE: a row whose id already exists is overwritten, and an id of 0 lets Room generate a
     * new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: EventEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(event: List<EventEntity>)

    /**
     * Matches on the primary key id only; entities with no matching row are skipped.
     */
    @Delete
    fun delete(event: EventEntity)

    @Delete
    fun deleteAll(event: List<EventEntity>)

    /**
     * Deletes rows strictly before timestamp and returns how many were deleted.
     */
    @Query("DELETE FROM event_entity WHERE time < :timestamp")
    fun deleteWorkReportsOlderThan(timestamp: Long): Int

    /**
     * Null when the tag has no rows.
     */
    @Query("SELECT * FROM event_entity WHERE tag = :tag ORDER BY time DESC LIMIT 1")
    fun loadMostRecentWorkReport(tag: String): EventEntity?

    @Query("SELECT * FROM event_entity ORDER BY time DESC LIMIT :limit")
    fun loadWorkReports(limit: Long): List<EventEntity>

    /**
     * Both time bounds are exclusive, so a row at exactly startTime or endTime is left out.
     */
    @Query("SELECT * FROM event_entity WHERE time > :startTime and time < :endTime and tag = :tag ORDER BY time DESC LIMIT :limit")
    fun loadWorkReportsBetweenTimes(tag: String, startTime: Long, endTime: Long, limit: Long): List<EventEntity>

    @Query("SELECT * FROM event_entity WHERE tag = :tag ORDER BY time DESC LIMIT :limit")
    fun loadWorkReportsForTag(tag: String, limit: Long): List<EventEntity>

    @Query("SELECT * FROM event_entity WHERE time > :timestamp LIMIT :limit")
    fun loadWorkReportsOlderThan(timestamp: Long, limit: Long): List<EventEntity>

    /**
     * HAVING keeps only the group for the given day, so the result is that day's total, or null
     * when the day has no rows at all.
     */
    @Query("SELECT sum(duration_millis) FROM event_entity GROUP BY day_month_year HAVING day_month_year = :dayMonthYear")
    fun durationMillisForDay(dayMonthYear: String): Long?

    @Query("SELECT sum(duration_millis) FROM event_entity WHERE tag = :tag GROUP BY day_month_year HAVING day_month_year = :dayMonthYear")
    fun durationMillisForTagAndDay(tag: String, dayMonthYear: String): Long?

    @Query("SELECT COUNT(*) FROM event_entity")
    fun countWorkReports(): Int

    /**
     * Uses the same exclusive bounds as loadWorkReportsBetweenTimes, so this count matches that
     * list whenever limit is not reached.
     */
    @Query("SELECT COUNT(*) FROM event_entity WHERE time > :startTime and time < :endTime and tag = :tag")
    fun countWorkReportsBetweenTimesForTag(tag: String, startTime: Long, endTime: Long): Int

    @Query("SELECT COUNT(id) FROM event_entity WHERE tag = :tag")
    fun countWorkReportsForTag(tag: String): Int

    @Query("SELECT COUNT(id) FROM event_entity WHERE tag = :tag GROUP BY day_month_year HAVING day_month_year = :dayMonthYear")
    fun countWorkReportsForTagAndDay(tag: String, dayMonthYear: String): Int

    @Query("SELECT COUNT(*) FROM event_entity WHERE time > :timestamp")
    fun countWorkReportsOlderThan(timestamp: Long): Int
}

/**
 * Reads and writes scanned signal rows, which are keyed by two times: loc_at and start_run_time.
 */
@Dao
interface SignalDao {
    /**
     * REPLACE on an id conflict, as in EventDao.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(signal: SignalEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(signals: List<SignalEntity>)

    @Delete
    fun delete(signal: SignalEntity)

    @Delete
    fun deleteAll(signals: List<SignalEntity>)

    /**
     * Cuts by start_run_time, not loc_at, and reports no count.
     */
    @Query("DELETE FROM signal WHERE start_run_time < :runTimeInMillis")
    fun deleteSignalsOlderThan(runTimeInMillis: Long)

    /**
     * Room re-runs this query and emits a new list whenever the signal table changes; with no
     * ORDER BY, the row order is not fixed.
     */
    @Query("SELECT * FROM signal LIMIT :sampleLimit")
    fun loadLiveSignals(sampleLimit: Long): LiveData<List<SignalEntity>>

    /**
     * Unlike the DELETE and count cutoffs, both loc_at bounds here are inclusive.
     */
    @Query("SELECT * FROM signal WHERE loc_at >= :startTimeMillis AND loc_at <= :endTimeMillis LIMIT :sampleLimit")
    fun loadLiveSignalsWithDatesBetween(startTimeMillis: Long, endTimeMillis: Long, sampleLimit: Long): LiveData<List<SignalEntity>>

    @Query("SELECT * FROM signal ORDER BY loc_at DESC LIMIT :limit")
    fun loadSignals(limit: Int): List<SignalEntity>

    @Query("SELECT * FROM signal WHERE start_run_time < :runTimeInMillis LIMIT :sampleLimit")
    fun loadSignalsOlderThan(runTimeInMillis: Long, sampleLimit: Long): List<SignalEntity>

    /**
     * All returned rows share one loc_at, so the ORDER BY does not change their order.
     */
    @Query("SELECT * FROM signal WHERE loc_at = :startedAtTime ORDER BY loc_at DESC LIMIT :limit")
    fun loadSignalsAtTime(startedAtTime: Long, limit: Long): List<SignalEntity>

    @Query("SELECT COUNT(*) FROM signal")
    fun countSignals(): Int

    @Query("SELECT COUNT(*) FROM signal WHERE start_run_time < :thresholdTimeInMillis")
    fun countSignalsOlderThan(thresholdTimeInMillis: Long): Int

    /**
     * The query returns a single aggregate row, so the ORDER BY has no effect on the count.
     */
    @Query("SELECT COUNT(DISTINCT(start_run_time)) FROM signal ORDER BY start_run_time DESC")
    fun countDistinctStartRunTimes(): Int

    @Query("SELECT COUNT(DISTINCT(loc_at)) FROM signal")
    fun countDistinctLocAt(): Int

    @Query("SELECT COUNT(*) FROM signal WHERE start_run_time = :startRunTime")
    fun countSignalsAtRunTime(startRunTime: Long): Int

    @Query("SELECT COUNT(*) FROM signal WHERE loc_at = :locationAt")
    fun countSignalsAtTime(locationAt: Long): Int

    /**
     * Newest run times come first; sampleSize caps how many distinct values are returned, not how
     * many rows are read.
     */
    @Query("SELECT DISTINCT(start_run_time) FROM signal ORDER BY start_run_time DESC LIMIT :sampleSize")
    fun loadDistinctStartRunTimes(sampleSize: Long): List<Long>

    @Query("SELECT DISTINCT(loc_at) FROM signal ORDER BY loc_at DESC LIMIT :sampleSize")
    fun loadDistinctLocAt(sampleSize: Long): List<Long>

    /**
     * No limit: returns every row of the run.
     */
    @Query("SELECT * FROM signal WHERE start_run_time = :runTimeInMillis ORDER BY start_run_time DESC")
    fun loadSignalsAtRunTime(runTimeInMillis: Long): List<SignalEntity>

    @Query("SELECT * FROM signal WHERE start_run_time = :startTimeInMillis ORDER BY start_run_time DESC LIMIT :sampleLimit")
    fun loadSignalsAtStartRunTime(startTimeInMillis: Long, sampleLimit: Long): List<SignalEntity>
}

/**
 * Prunes locx by created_at, strictly before timeMillis, and returns the deleted count.
 */
@Dao
interface LocXDao {
    @Query("DELETE FROM locx WHERE created_at < :timeMillis")
    fun deleteLocXEntitiesOlderThan(timeMillis: Long): Int
}

/**
 * Same prune on x_tech_signal, without returning a count.
 */
@Dao
interface XTechSignalDao {
    @Query("DELETE FROM x_tech_signal WHERE created_at < :timeMillis")
    fun deleteTechSignalsOlderThan(timeMillis: Long)
}

/**
 * Prunes work_report by time, strictly before timeMillis, and returns the deleted count.
 */
@Dao
interface WorkReportDao {
    @Query("DELETE FROM work_report WHERE time < :timeMillis")
    fun deleteWorkReportsOlderThan(timeMillis: Long): Int
}

/**
 * Prunes bcn_known by time, strictly before timeMillis.
 */
@Dao
interface BcnKnownDao {
    @Query("DELETE FROM bcn_known WHERE time < :timeMillis")
    fun deleteAllBefore(timeMillis: Long)
}

@Dao
interface BatchDao {
    @Query("SELECT COUNT(*) FROM batch")
    fun countBatches(): Int

    /**
     * Oldest first, so deleting what this returns removes the earliest batches before later ones.
     */
    @Query("SELECT * FROM batch WHERE time < :timeMillis ORDER BY time LIMIT :limit")
    fun loadBatchesEarlierThan(timeMillis: Long, limit: Int): List<BatchEntity>

    @Delete
    fun deleteAll(batches: List<BatchEntity>)
}

@Dao
interface BCaptureDao {
    @Query("SELECT COUNT(*) FROM b_capture")
    fun countBCaptures(): Int

    @Query("SELECT COUNT(*) FROM b_capture WHERE time = :timeMillis")
    fun countBCapturesAtTime(timeMillis: Long): Int

    /**
     * Exact match on time; with no ORDER BY, which rows fall within limit is not fixed.
     */
    @Query("SELECT * FROM b_capture WHERE time = :timeMillis LIMIT :limit")
    fun loadBCapturesAtTime(timeMillis: Long, limit: Int): List<BCaptureEntity>

    @Delete
    fun deleteAll(captures: List<BCaptureEntity>)
}

@Dao
interface ApiCallDao {
    /**
     * Exact text match on the day key; this count returns a Long, while the other counts return
     * Int.
     */
    @Query("SELECT COUNT(*) FROM api_call WHERE day_month_year = :dayMonthYear")
    fun countApiCallsForDate(dayMonthYear: String): Long

    /**
     * No ORDER BY, so when more rows than limit match, which ones come back is not fixed.
     */
    @Query("SELECT * FROM api_call WHERE day_month_year = :dayMonthYear LIMIT :limit")
    fun loadApiCallsForDate(dayMonthYear: String, limit: Int): List<ApiCallEntity>

    @Delete
    fun deleteAll(apiCalls: List<ApiCallEntity>)
}

/*
 * Stores location events and derives motion and cadence figures from them. Range reads come back
 * newest first by loc_time. The Kotlin helpers load every match, re-sort oldest first and work on
 * neighbouring pairs to get the mean gap between updates, the acceleration between speeds, and a
 * thinned list under a rate cap. A speed of -1.0 marks a location without speed and is left out of
 * speed figures. Per-run counts come from pairing each range with countTotals.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.LocationEventEntity
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedTotal
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventCounts
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventEntitiesRange
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRange
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRateOfChangeEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
abstract class LocationEventDao : BaseDao<LocationEventEntity> {

    @Query("DELETE FROM location_event_entity")
    abstract fun deleteAll()

    abstract fun getAccelerationsSql(startTime: Long, endTime: Long): List<Double>

    /**
     * BETWEEN is inclusive at both ends; AVG gives null when no row with a speed falls in range.
     */
    @Query("SELECT AVG(speed) FROM location_event_entity WHERE loc_time BETWEEN :startTimeInMillis and :endTimeInMillis AND speed != -1.0")
    abstract fun getAverageSpeedLocTimeBetween(startTimeInMillis: Long, endTimeInMillis: Long): Float?

    @Query("SELECT COUNT(*) as total FROM location_event_entity WHERE loc_time BETWEEN :startTime AND :endTime AND passive_request = :passiveRequest")
    abstract fun countTotals(startTime: Long, endTime: Long, passiveRequest: Boolean): AggregatedTotal?

    @Query("SELECT COUNT(*) FROM location_event_entity")
    abstract fun count(): Int

    abstract fun getIncomingLocationFrequency(): LocationEventCounts?

    abstract fun getLocationEventRanges(): List<LocationEventRange>

    abstract fun getLocationEventsRangesAtFrequency(frequency: Int, startTime: Long, endTime: Long): List<LocationEventEntitiesRange>

    abstract fun getLocationsRateOfChangeList(startTime: Long, endTime: Long): List<LocationEventRateOfChangeEntity>

    /**
     * Newest created_at first, at most count rows; this backs loadEventsWithLimit.
     */
    @Query("SELECT * FROM location_event_entity ORDER BY created_at DESC LIMIT :count")
    abstract fun load(count: Long): List<LocationEventEntity>

    /**
     * Inclusive: ids 5 to 7 return rows 5, 6 and 7, and a start above the end returns nothing.
     */
    @Query("SELECT * FROM location_event_entity WHERE id BETWEEN :idStartInclusive AND :idEndInclusive")
    abstract fun loadEventsForIdRange(idStartInclusive: Long, idEndInclusive: Long): List<LocationEventEntity>

    /**
     * Inclusive bounds, newest loc_time first; the helpers below pass Int.MAX_VALUE to take every
     * match.
     */
    @Query("SELECT * FROM location_event_entity WHERE loc_time BETWEEN :startTime and :endTime ORDER BY loc_time DESC LIMIT :limit")
    abstract fun loadLocTimeBetween(startTime: Long, endTime: Long, limit: Int): List<LocationEventEntity>

    /**
     * Orders by created_at, not loc_time; null when the table is empty.
     */
    @Query("SELECT * FROM location_event_entity ORDER BY created_at DESC LIMIT 1")
    abstract fun loadMostRecentInsert(): LocationEventEntity?

    @Query("SELECT * FROM location_event_entity WHERE id = :id LIMIT 1")
    abstract override fun getById(id: Long): LocationEventEntity?

    /**
     * Accelerations (m/s^2) between consecutive locations with a speed, oldest first.
     */
    @Transaction
    open fun getAccelerationsManually(startTime: Long, endTime: Long): List<Double> =
        loadLocTimeBetween(startTime, endTime, Int.MAX_VALUE)
            .filter { it.speed != -1.0f }
            .sortedBy { it.locTime }
            .zipWithNext()
            .filter { (first, second) -> second.locTime > first.locTime }
            .map { (first, second) ->
                (second.speed - first.speed) / ((second.locTime - first.locTime) / 1000.0)
            }

    /**
     * The mean time between consecutive locations, or null with fewer than two.
     */
    @Transaction
    open fun getAvgMillisBetweenLocationUpdates(startTime: Long, endTime: Long): Double? =
        loadLocTimeBetween(startTime, endTime, Int.MAX_VALUE)
            .map { it.locTime }
            .sorted()
            .zipWithNext { first, second -> (second - first).toDouble() }
            .takeIf { it.isNotEmpty() }
            ?.average()

    /**
     * For each run of passive or active locations, how many came in.
     */
    @Transaction
    open fun getLocationEventCounts(): List<LocationEventCounts> =
        getLocationEventRanges().mapNotNull { range ->
            countTotals(range.first, range.last, range.firstPassiveRequest)?.let {
                // Ranges whose count comes back null are dropped by mapNotNull.
                LocationEventCounts(range.firstPassiveRequest, range.first, range.last, it.total)
            }
        }

    /**
     * The locations between the two times, at most [hz] a second.
     */
    @Transaction
    open fun getLocationEventsAtHz(startTime: Long, endTime: Long, hz: Int): List<LocationEventEntity> {
        // Uses integer division, so hz 4 gives 250 ms and hz 3 gives 333 ms. An hz of 0 or less,
        // or above 1000, gives 0 and keeps every location.
        val minGapMillis = if (hz > 0) 1000L / hz else 0L
        // Holds the time of the last kept location; it starts as null, so the first location is
        // always kept.
        var lastTime: Long? = null
        // Sorted oldest first because the gap check only works forward in time. With hz 4 and
        // times 0, 100, 260, 400 and 520, it keeps 0, 260 and 520.
        return loadLocTimeBetween(startTime, endTime, Int.MAX_VALUE)
            .sortedBy { it.locTime }
            .filter { location ->
                val keep = lastTime.let { it == null || location.locTime - it >= minGapMillis }
                // The gap is measured from the last kept location, not the last one seen, so 400
                // is only 140 ms after 260 and is dropped.
                if (keep) lastTime = location.locTime
                keep
            }
    }

    /**
     * Newest first by created_at, through load.
     */
    @Transaction
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = load(limit)
}

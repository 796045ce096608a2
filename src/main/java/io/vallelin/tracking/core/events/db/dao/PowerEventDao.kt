/*
 * Stores power events with a battery percentage and a duration, and builds per-day totals for an
 * event name in two steps. First, the ids of each day are joined into one comma list per
 * year_month_day. Then each day's ids are counted and their durations summed. Battery reads skip
 * percentages of 0 or less and use inclusive created_at bounds.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.PowerEventEntity
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity
import io.vallelin.tracking.core.events.db.entity.aggregation.PowerEventRateOfChangeEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
abstract class PowerEventDao : BaseDao<PowerEventEntity> {

    /**
     * Each ids list from one day yields one row. event_name and unique_id are bare columns, so
     * SQLite takes their values from one row of the group.
     */
    @Query("SELECT count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name as event_name, unique_id FROM power_event_entity WHERE id in (:ids) GROUP BY year_month_day")
    abstract fun aggregateEventsGroupedByYearMonthDay(ids: List<Long>): List<AggregatedEntityEvent>

    /**
     * group_concat builds one comma-joined id string per day, such as 3,4,9; days with no row for
     * eventName do not appear.
     */
    @Query("SELECT group_concat(id,',') as ids FROM power_event_entity WHERE event_name = :eventName GROUP BY year_month_day")
    abstract fun aggregateIdsGroupedByYearMonthDay(eventName: String): List<IdAggregationEntity>

    @Query("SELECT COUNT(*) FROM power_event_entity")
    abstract fun count(): Int

    @Query("DELETE FROM power_event_entity")
    abstract fun deleteAll()

    /**
     * Newest first; zero and negative readings are excluded.
     */
    @Query("SELECT battery_percentage FROM power_event_entity WHERE created_at BETWEEN :startTimeMillis and :stopTimeMillis AND battery_percentage > 0 ORDER BY created_at DESC")
    abstract fun getAllBatteryPercentages(startTimeMillis: Long, stopTimeMillis: Long): List<Int>

    /**
     * Null when no reading above 0 falls in the range.
     */
    @Query("SELECT AVG(battery_percentage) FROM power_event_entity WHERE created_at BETWEEN :startTimeMillis and :stopTimeMillis AND battery_percentage > 0")
    abstract fun getAverageBatteryPercentage(startTimeMillis: Long, stopTimeMillis: Long): Float?

    @Query("SELECT * FROM power_event_entity ORDER BY created_at DESC LIMIT :maxSize")
    abstract fun load(maxSize: Long): List<PowerEventEntity>

    @Query("SELECT * FROM power_event_entity WHERE created_at BETWEEN :startTimeMillis and :stopTimeMillis ORDER BY created_at DESC LIMIT :maxSize")
    abstract fun loadCreatedAtBetween(startTimeMillis: Long, stopTimeMillis: Long, maxSize: Long): List<PowerEventEntity>

    /**
     * Null when the table is empty.
     */
    @Query("SELECT * FROM power_event_entity ORDER BY created_at DESC LIMIT 1")
    abstract fun loadMostRecentInsert(): PowerEventEntity?

    abstract fun queryDrainOverTime(time: Long): Double?

    abstract fun queryRateOfChange(time: Long): List<PowerEventRateOfChangeEntity>

    @Query("SELECT * FROM power_event_entity WHERE id = :id LIMIT 1")
    abstract fun getById_2(id: Long): PowerEventEntity?

    /**
     * One count per day of the events named [eventName].
     */
    @Transaction
    open fun aggregateGroupedByYearMonthDayWithIds(eventName: String): List<AggregatedEntityEvent> =
        aggregateIdsGroupedByYearMonthDay(eventName).flatMap { day ->
            aggregateEventsGroupedByYearMonthDay(day.ids.filterNotNull())
        }

    @Transaction
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = load(limit)
}

/*
 * Stores named simple events and can set an event's duration to the time since it was created. It
 * builds per-day totals for a name in the same two steps as PowerEventDao: one comma list of ids
 * per year_month_day, then a count and duration sum for each list.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
abstract class SimpleEventDao : BaseDao<SimpleEventEntity> {

    /**
     * The bare event_name and unique_id columns take their values from one row of each day group.
     */
    @Query("SELECT count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name as event_name, unique_id FROM simple_event_entity WHERE id in (:ids) GROUP BY year_month_day")
    abstract fun aggregateEventsGroupedByYearMonthDay(ids: List<Long>): List<AggregatedEntityEvent>

    @Query("SELECT group_concat(id,',') as ids FROM simple_event_entity WHERE event_name = :eventName GROUP BY year_month_day")
    abstract fun aggregateIdsGroupedByYearMonthDay(eventName: String): List<IdAggregationEntity>

    /**
     * Deletes by primary key id; the other fields of the passed entities are ignored.
     */
    @Delete
    abstract fun deleteEvents(events: List<SimpleEventEntity>)

    /**
     * Sets the event's duration to the time since it was created.
     */
    @Query("UPDATE simple_event_entity SET duration_millis = :nowMillis - created_at WHERE id = :id")
    abstract fun updateDurationWithIdAndCreatedAt(id: Long, nowMillis: Long = System.currentTimeMillis()): Int

    /**
     * Returns the newest row by created_at for that name, or null when the name has no rows.
     */
    @Query("SELECT * FROM simple_event_entity WHERE event_name = :eventName ORDER BY created_at DESC LIMIT 1")
    abstract fun loadMostRecentEvent(eventName: String): SimpleEventEntity?

    @Query("SELECT * FROM simple_event_entity ORDER BY created_at DESC LIMIT :limit")
    abstract fun loadEvents(limit: Long): List<SimpleEventEntity>

    /**
     * Overrides the Any? return of BaseDao.getById with the entity type.
     */
    @Query("SELECT * FROM simple_event_entity WHERE id = :id LIMIT 1")
    abstract override fun getById(id: Long): SimpleEventEntity?

    /**
     * One count per day of the events named [eventName].
     */
    @Transaction
    open fun aggregateGroupedByYearMonthDayWithIds(eventName: String): List<AggregatedEntityEvent> =
        aggregateIdsGroupedByYearMonthDay(eventName).flatMap { day ->
            aggregateEventsGroupedByYearMonthDay(day.ids.filterNotNull())
        }

    /**
     * Newest first by created_at, through loadEvents.
     */
    @Transaction
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = loadEvents(limit)
}

/*
 * Stores signal events and reads them newest first by created_at, either the whole table or within
 * a time range.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.SignalEventEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
abstract class SignalEventDao : BaseDao<SignalEventEntity> {

    @Query("DELETE FROM signal_event_entity")
    abstract fun deleteAll()

    /**
     * Null when the table is empty.
     */
    @Query("SELECT * FROM signal_event_entity ORDER BY created_at DESC LIMIT 1")
    abstract fun loadMostRecentInsert(): SignalEventEntity?

    @Query("SELECT * FROM signal_event_entity WHERE id = :id LIMIT 1")
    abstract override fun getById(id: Long): SignalEventEntity?

    @Query("SELECT * FROM signal_event_entity ORDER BY created_at DESC LIMIT :limit")
    abstract fun load(limit: Long): List<SignalEventEntity>

    /**
     * Both created_at bounds are inclusive; returns at most limit rows.
     */
    @Query("SELECT * FROM signal_event_entity WHERE created_at BETWEEN :startDate and :endDate ORDER BY created_at DESC LIMIT :limit")
    abstract fun loadCreatedAtBetween(startDate: Long, endDate: Long, limit: Long): List<SignalEventEntity>

    @Query("SELECT COUNT(*) FROM signal_event_entity")
    abstract fun count(): Int

    /**
     * Backs BaseDao.loadEventsWithLimit with load, newest first.
     */
    @Transaction
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = load(limit)
}

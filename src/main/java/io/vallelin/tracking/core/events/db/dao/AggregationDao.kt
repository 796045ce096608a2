/*
 * Keeps aggregation rows with a sent flag and ties their upload state to pruning of the raw event
 * tables. Unsent rows are loaded newest first and marked sent by id. When a caller passes synced
 * as true, each aggregation name's events older than a day key are deleted through the DAO that
 * the name provides, and then every sent aggregation row is removed. The open methods run their
 * bodies in a Room transaction.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract
import io.vallelin.tracking.core.events.models.types.AggregationName

@Dao
abstract class AggregationDao : BaseDao<AggregationEntity> {

    @Query("SELECT COUNT(*) FROM aggregation_entity")
    abstract fun countEvents(): Int

    @Query("DELETE FROM aggregation_entity")
    abstract fun deleteAll()

    @Query("DELETE FROM aggregation_entity WHERE sent = :sent")
    abstract fun deleteBySentStatus(sent: Boolean)

    /**
     * sent is bound as 1 or 0; rows come back newest first by created_at.
     */
    @Query("SELECT * FROM aggregation_entity WHERE sent = :sent ORDER BY created_At DESC LIMIT :limit")
    abstract fun loadEntitiesBySentStatus(limit: Long, sent: Boolean): List<AggregationEntity>

    @Query("SELECT * FROM aggregation_entity ORDER BY created_at DESC LIMIT :limit")
    abstract fun loadEvents(limit: Long): List<AggregationEntity>

    /**
     * Room expands eventIds into the IN list, with one bound value per id.
     */
    @Query("UPDATE aggregation_entity SET sent = :sent WHERE id in (:eventIds)")
    abstract fun updateSentStatus(eventIds: LongArray, sent: Boolean)

    @Query("SELECT * FROM aggregation_entity WHERE id = :id LIMIT 1")
    abstract fun getById_2(id: Long): AggregationEntity?

    override fun loadEventsWithLimit(limit: Long): List<IdContract> = loadEvents(limit)

    /**
     * Once [name]'s aggregations are [synced], its events older than [yearMonthDay] are no longer needed.
     */
    @Transaction
    open fun deleteAllEventsOlderThan(
        daosContract: EventDaosContract,
        name: AggregationName,
        yearMonthDay: String,
        synced: Boolean
    ) {
        // With synced false, nothing is deleted for this name.
        if (synced) {
            name.eventName.provideDao(daosContract).deleteEventsOlderThan(yearMonthDay)
        }
    }

    @Transaction
    open fun deleteAllEventsOlderThan(daosContract: EventDaosContract, yearMonthDay: String, synced: Boolean) {
        // Runs the per-name delete for every AggregationName and then clears the sent rows, all
        // within this one transaction.
        AggregationName.values().forEach { deleteAllEventsOlderThan(daosContract, it, yearMonthDay, synced) }
        if (synced) {
            deleteSent()
        }
    }

    @Transaction
    open fun deleteSent() = deleteBySentStatus(true)

    @Transaction
    open fun loadUnsentEntities(limit: Long): List<AggregationEntity> = loadEntitiesBySentStatus(limit, false)

    @Transaction
    open fun updateAsSent(vararg rowIds: Long) = updateSentStatus(rowIds, true)
}

/*
 * Stores app-info events with a sent flag. It reads rows newest first by created_at, lists unsent
 * rows, and changes the flag one id at a time.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
abstract class AppInfoEventDao : BaseDao<AppInfoEventEntity> {

    @Query("DELETE FROM app_info_event_entity")
    abstract fun clearTable()

    @Query("SELECT COUNT(*) FROM app_info_event_entity")
    abstract fun count(): Int

    @Query("SELECT * FROM app_info_event_entity ORDER BY created_at DESC LIMIT :limit")
    abstract fun loadAppInfoEventEntities(limit: Long): List<AppInfoEventEntity>

    /**
     * Returns the newest row, or null when the table is empty.
     */
    @Query("SELECT * FROM app_info_event_entity ORDER BY created_at DESC LIMIT 1")
    abstract fun loadAppInfoEventEntity(): AppInfoEventEntity?

    @Query("SELECT * FROM app_info_event_entity WHERE sent = :sent")
    abstract fun loadUnsentAppInfoEvents(sent: Boolean = false): List<AppInfoEventEntity>

    /**
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    @Query("UPDATE app_info_event_entity SET sent = :sent WHERE id = :id")
    abstract fun updateSent(id: Long, sent: Boolean): Int

    /**
     * Returns the concrete entity type, unlike BaseDao.getById, which is typed Any?.
     */
    @Query("SELECT * FROM app_info_event_entity WHERE id = :id LIMIT 1")
    abstract fun getById_2(id: Long): AppInfoEventEntity?

    @Transaction
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = loadAppInfoEventEntities(limit)
}

/*
 * Stores job info rows and reads them newest first by created_at; one read also filters by a day
 * key compared as text.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
abstract class JobInfoDao : BaseDao<JobInfoEntity> {

    @Query("DELETE FROM job_info_entity")
    abstract fun clearTable()

    @Query("SELECT COUNT(*) FROM job_info_entity")
    abstract fun count(): Int

    /**
     * Null when the table is empty.
     */
    @Query("SELECT * FROM job_info_entity ORDER BY created_at DESC LIMIT 1")
    abstract fun loadMostRecentEntity(): JobInfoEntity?

    @Query("SELECT * FROM job_info_entity WHERE year_month_day < :yearMonthDay ORDER BY created_at DESC LIMIT :limit")
    abstract fun loadOlderThanWithLimit(yearMonthDay: String, limit: Long): List<JobInfoEntity>

    /**
     * Backs loadEventsWithLimit; in SQLite, a negative limit means no limit.
     */
    @Query("SELECT * FROM job_info_entity ORDER BY created_at DESC LIMIT :limit")
    abstract fun loadWithLimit(limit: Long): List<JobInfoEntity>

    /**
     * Returns the entity type, whereas BaseDao.getById is typed Any?.
     */
    @Query("SELECT * FROM job_info_entity WHERE id = :id LIMIT 1")
    abstract fun getById_2(id: Long): JobInfoEntity?

    @Transaction
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = loadWithLimit(limit)
}

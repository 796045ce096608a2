/*
 * Collects the scheduler's pending jobs, tags each with this tracker's type and event name, and
 * saves them only when enough exist. startTracking first loads the newest stored row, and collects
 * only when there is no row or that row is older than the interval. stopTracking does nothing.
 */
package io.vallelin.tracking.events.trackers.jobinfo

import android.content.Context
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.contracts.TrackerContract
import io.vallelin.tracking.core.events.db.dao.JobInfoDao
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.persistence.db.TrackingDatabase
import kotlin.coroutines.cancellation.CancellationException

internal class JobInfoTracker(
    context: Context,
    val jobInfoTrackerIntervalMillis: Long,
    val minJobInfoCount: Int,
    val jobSchedulerHelperContract: JobSchedulerHelperContract,

    val trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(context),
    val jobInfoDao: JobInfoDao = trackingDatabase.jobInfoDao(),
    override val dbEntityListener: DbEntityListener? = null

) : TrackerContract {

    override val trackerType: TrackerType = TrackerType.JOB_INFO_TRACKER


    private fun shouldCollectJobInfo(entity: JobInfoEntity): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // The check is strict. With an interval of 60000, a row created 60000 ms ago is not yet
        // stale, but one created 60001 ms ago triggers collection.
        return currentTimeMillis - entity.createdAt > jobInfoTrackerIntervalMillis
    }


    override suspend fun startTracking(callback: (Result<Unit>) -> Unit) {
        try {
            val entity = jobInfoDao.loadMostRecentEntity()
            if (entity == null || shouldCollectJobInfo(entity)) {
                jobSchedulerHelperContract.getAllPendingJobs().map {
                    it.copy(
                        trackerType = trackerType.name,
                        eventName = EventName.JOB_INFO_COLLECTED.name
                    )

                }.also {
                    // Strict comparison: with minJobInfoCount 3, three jobs are discarded and four
                    // are saved.
                    if (it.size > minJobInfoCount) {
                        jobInfoDao.insertOrReplace(it)
                    }
                }
            }
            callback(Result.success(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other failures reach the callback and are also rethrown to the caller.
            callback(Result.failure(e))
            throw e
        }

    }

    override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {
    }


}

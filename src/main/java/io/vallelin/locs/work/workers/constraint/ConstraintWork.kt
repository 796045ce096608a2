/*
 * One constraint-worker run. sendEvents delivers tracked events through EventWork, then
 * cleanDatabases trims the tracking database using the chunk size, maximum age and API-call days
 * from WorkSettings. doAllEligibleWork runs both steps in that order behind a single flag.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.Context
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.db.DbCleaner
import io.vallelin.locs.work.workers.event.EventWork
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.persistence.AppDatabase
import io.vallelin.tracking.persistence.db.TrackingDatabase
import kotlinx.coroutines.runBlocking

/**
 * The work a constraint worker run does: send the tracked events, then clean out old data.
 */
class ConstraintWork(
    val context: Context,
    val database: AppDatabase,
    val service: NetworkService,
    val settings: WorkSettings,
    val event: ConstraintWorkerEvent,
    val info: WorkEventInfo
) {
    fun sendEvents() {
        EventWork(context).doWork()
    }

    /**
     * runBlocking holds the calling worker thread until the suspend cleanup finishes.
     */
    fun cleanDatabases() = runBlocking {
        DbCleaner.cleanDatabasesSafely(
            context = context,
            database = TrackingDatabase.getInstance(context),
            chunkSize = settings.dbCleanChunkSize,
            maximumAgeInMillis = settings.dbMaxAgeMillis,
            apiDaoMaxDaysBack = settings.apiCallsMaxDaysBack
        )
    }

    companion object {
        /**
         * Runs [work]'s steps; with [shouldRunConstraintWorkActions] false nothing runs.
         */
        fun doAllEligibleWork(work: ConstraintWork, shouldRunConstraintWorkActions: Boolean) {
            if (!shouldRunConstraintWorkActions) return
            // A failure while sending is swallowed so cleaning still runs, but a failure while
            // cleaning propagates to the caller.
            runCatching { work.sendEvents() }
            work.cleanDatabases()
        }
    }
}

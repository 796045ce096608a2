/*
 * Runs one background pass that sends tracked event data and tidies job-info records. doWork
 * blocks on the IO dispatcher and does nothing if no event service is found. Otherwise it sends
 * aggregations and app info at the same time and waits for both. It then runs the job-info
 * tracker, sends job-info entities and deletes old job-info rows, in that order.
 * StandaloneJobInfoWork holds the database helpers, which take a Context directly and need no
 * EventWork instance.
 */
package io.vallelin.locs.work.workers.event

import android.app.job.JobInfo
import android.content.Context
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.common.utils.InstallationIdUtils
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.JobSchedulerHelper
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.work.WorkContract
import io.vallelin.tracking.core.events.db.dao.JobInfoDao
import io.vallelin.tracking.events.contracts.EventNetworkingContract
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.events.trackers.jobinfo.JobInfoTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.time.DateUtils
import io.vallelin.utils.logging.getXLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EventWork(val context: Context) : WorkContract  {


    /**
     * runBlocking holds the calling thread until every step below has finished, so the caller sees
     * the work as done only when doWork returns.
     */
    override fun doWork() {
        runBlocking(context = Dispatchers.IO) {

            // With no event service, every later step is skipped, the cleanup included.
            val eventService = EntityFinder.getEventServiceOrNull()
                ?: return@runBlocking

            val eventNetworking = eventService.eventNetworkingContract


            // awaitAll waits for both sends. If either one throws, the exception leaves doWork and
            // the steps after this call do not run.
            awaitAll(
                    async { sendTrackedAggregationsIfNeeded(eventNetworking) },
                    async {
                        eventNetworking.sendAppInfoEventEntityIfNeeded(
                                onSuccess = { getXLog().i("successfully sent app info") },
                                onError = { getXLog().d("failed to send app info because $it") })
                    })


            // Errors are caught inside this call, so a tracker failure cannot stop the job-info
            // send or the cleanup that follow.
            runJobInfoTrackerSafelyIfNeeded(contract = eventNetworking.eventServiceSettings)


            eventNetworking.sendJobInfoEntitiesIfNeeded(
                    onSuccess = { getXLog().i("successfully sent job info entities") },
                    onError = { getXLog().d("failed to send job info entities $it") })

            // The cleanup runs after the send is attempted, whatever its outcome, because both
            // callbacks above only log.
            StandaloneJobInfoWork.cleanupJobInfoDaoSafely(context, eventNetworking.trackingDatabase.jobInfoDao())

        }
    }


    /**
     * Runs [JobInfoTracker] to track [JobInfo]s, logging any error.
     */
    suspend fun runJobInfoTrackerSafelyIfNeeded(
            config: MainConfig = MainConfigUtil.provideMainConfig(context),
            contract: EventServiceSettingsContract = MainConfigUtil.createEventServiceSettings(context, config)) {

        // Catching Throwable also covers failures in the JobInfoTracker constructor, not just in
        // startTracking.
        try {

            val jobInfoTracker = JobInfoTracker(context, contract.jobInfoTrackerIntervalMillis,
                    contract.minJobInfoCount, contract.jobSchedulerHelperContract)

            jobInfoTracker.startTracking()

        } catch (ignored: Throwable) {
            getXLog().e(ignored)
        }
    }


    object StandaloneJobInfoWork {

        /**
         * Stamps each JobInfo with the installation id, which is generated if none exists yet.
         * insertOrReplace then overwrites any rows that clash instead of failing.
         */
        suspend fun saveJobInfoToTrackingDatabase(context: Context, jobInfos: List<JobInfo>) {

            val jobInfoDao = TrackingDatabase.getInstance(context).jobInfoDao()

            val installationId = InstallationIdUtils.currentInstallIdAndGenerateIfNeededWithSuffix(context)

            val jobInfoEntities = JobSchedulerHelper.toJobInfoEntities(jobInfos, installationId)

            jobInfoDao.insertOrReplace(jobInfoEntities)
        }


        /**
         * Deletes `JobInfoDao` entries dated earlier than the configured
         * `eventConfig.maxJobInfoAgeDays`, logging any error.
         */
        fun cleanupJobInfoDaoSafely(
                context: Context,
                jobInfoDao: JobInfoDao = TrackingDatabase.getInstance(context).jobInfoDao()) {

            try {

                val mainConfig = MainConfigUtil.provideMainConfig(context).android

                // For example, a maxJobInfoAgeDays of 7 gives 604,800,000 ms. The cutoff is then
                // the year-month-day string of the moment seven days before now.
                val timeMillisToTrack = TimeUnit.DAYS.toMillis(mainConfig.eventConfig.maxJobInfoAgeDays)
                val formattedInstant = DateUtils.formatYearMonthDay(System.currentTimeMillis() - timeMillisToTrack)

                jobInfoDao.deleteEventsOlderThan(formattedInstant)

            } catch (ignored: Throwable) {
                getXLog().e(ignored)
            }
        }

    }


    /**
     * Marks rows as sent only after the network reports success and only for the returned ids. On
     * error, the rows stay unsent for a later pass.
     */
    suspend fun sendTrackedAggregationsIfNeeded(eventNetworking: EventNetworkingContract) {

        /* Update the tracked aggregations stored in the table. */
        eventNetworking.updateTrackedAggregationsInTable()

        /* Load unsent aggregations up to the configured limit; nothing to send if none. */
        val trackedAggregations = eventNetworking.trackingDatabase.aggregationDao()
                .loadUnsentEntities(eventNetworking.eventServiceSettings.aggregationLimit)

        // Returning here skips both the network call and the timeout.
        if (trackedAggregations.isEmpty()) return

        // If neither callback fires within 60 seconds, withTimeout cancels the suspension and
        // throws TimeoutCancellationException out of this method.
        withTimeout(60_000L) {

            /* Suspend until the aggregations are sent over the network or sending fails.
            On success, the returned ids are marked as sent. */
            suspendCancellableCoroutine<Unit> { continuation ->

                with(eventNetworking) {
                    sendAggregationsOverNetwork(trackedAggregations,
                            onSuccess = { successfullySentAggregationIds ->

                                val aggregationDao = eventNetworking.trackingDatabase.aggregationDao()
                                aggregationDao.updateAsSent(*successfullySentAggregationIds.toLongArray())

                                continuation.resume(Unit)
                            },
                            onError = { error ->
                                continuation.resumeWithException(error)
                            })
                }
            }
        }
    }
}

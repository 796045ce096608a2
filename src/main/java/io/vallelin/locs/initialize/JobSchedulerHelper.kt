/*
 * Turns the jobs pending in Android's JobScheduler into JobInfoEntity rows, each tagged with the
 * current installation id. getAllPendingJobs blocks its caller on an IO dispatcher and reads
 * allPendingJobs. The companion's toJobInfoEntities then waits up to 20 seconds for a WorkManager
 * and maps each JobInfo. For each job it looks up the WorkInfo named by the job's
 * EXTRA_WORK_SPEC_ID extra, allowing 10 seconds per lookup. Failures at each step become null
 * fields or an empty list instead of exceptions. The companion factory picks this class on
 * Lollipop and above and EmptyJobSchedulerHelper below that.
 */
package io.vallelin.locs.initialize

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import androidx.annotation.RequiresApi
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.vallelin.locs.common.utils.AndroidApiUtils
import io.vallelin.locs.common.utils.InstallationIdUtils
import io.vallelin.locs.utils.SimpleExecutor
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.types.EventName
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Helper class to obtain all pending scheduled jobs.
 */
@SuppressLint("NewApi")
class JobSchedulerHelper(
    context: Context,
    private val appContext: Context = context.applicationContext
) : JobSchedulerHelperContract {

    companion object {
        /**
         * [jobInfos] as stored job-info rows of installation [currentInstallId].
         */
        @RequiresApi(21)
        @JvmName("toJobInfoEntitiesOf")
        internal suspend fun toJobInfoEntities(jobInfos: List<JobInfo>, currentInstallId: String): List<JobInfoEntity> =
            jobInfos.toJobInfoEntities(currentInstallId)

        /**
         * Besides serving as a tag, this value is written as appliedEventName on every row built
         * here.
         */
        const val TAG = "JobSchedulerHelper"

        @Volatile
        private var INSTANCE: JobSchedulerHelperContract? = null

        /**
         * WorkManager.getInstance throws while WorkManager is not yet initialised, and runCatching
         * turns that into null so the caller can keep polling.
         */
        private fun getWorkManagerOrNull() = runCatching {
            WorkManager.getInstance()
        }.getOrNull()

        fun createJobSchedulerHelper(context: Context): JobSchedulerHelperContract {
            // The JobScheduler and JobInfo calls in this class need API 21, so older devices get
            // EmptyJobSchedulerHelper instead.
            return if (AndroidApiUtils.isLollipopAndAbove()) {
                JobSchedulerHelper(context)
            } else {
                EmptyJobSchedulerHelper()
            }
        }

        /**
         * Creates a new [JobSchedulerHelperContract] and stores it as the current instance.
         *
         * @param context context
         * @return JobSchedulerHelperContract
         */
        fun getInstance(context: Context): JobSchedulerHelperContract {
            // Locking on the class makes concurrent assignments to INSTANCE happen one at a time,
            // yet each call still builds a new helper and replaces the stored one.
            synchronized(JobSchedulerHelper::class) {
                return createJobSchedulerHelper(context).also { contract ->
                    INSTANCE = contract
                }
            }
        }

        /**
         * Polls for a [WorkManager] instance until it is available or [timeoutMillis] elapses.
         */
        private suspend fun waitForWorkManagerOrNull(timeoutMillis: Long): WorkManager? {
            return withTimeoutOrNull(timeoutMillis) {
                var workManager = getWorkManagerOrNull()

                // A first successful attempt returns at once; otherwise the loop retries about
                // every 100 ms. If WorkManager becomes ready 350 ms in, it is picked up at roughly
                // the 400 ms attempt. When 20 s pass with no instance, withTimeoutOrNull yields
                // null.
                when (workManager) {
                    null -> {
                        while (isActive && workManager == null) {
                            workManager = getWorkManagerOrNull()
                            delay(100)
                        }
                        workManager
                    }
                    else -> {
                        workManager
                    }
                }
            }
        }

        @RequiresApi(21)
        @Suppress("TYPE_ALIAS")
        internal suspend fun List<JobInfo>.toJobInfoEntities(
            currentInstallId: String
        ): List<JobInfoEntity> {
            // The wait happens once per list, before mapping, so all rows share one WorkManager
            // result; even an empty list goes through this wait.
            val workManagerOrNull = waitForWorkManagerOrNull(20000L)
            return this.map { jobInfo ->
                jobInfo.toJobInfoEntity(workManagerOrNull, currentInstallId)
            }
        }

        /**
         * jobInfoFromWorkManager holds only whether a WorkManager was obtained for the whole
         * batch, so every row of one call carries the same value; tags are filled only when the
         * job's extras hold a work-spec id that WorkManager resolves in time.
         */
        @RequiresApi(21)
        private suspend fun JobInfo.toJobInfoEntity(
            workManagerOrNull: WorkManager?,
            currentInstallId: String
        ): JobInfoEntity {

            // NOTE: Obtain WorkSpecId
            val extraWorkSpecId: String? = extras.getString("EXTRA_WORK_SPEC_ID", null)

            // NOTE: Obtain value for isV2
            val isV2 = workManagerOrNull != null

            // NOTE: Obtain WorkInfo from WorkSpecId.
            val extraWorkInfoOrNull: WorkInfo? = getWorkInfo(workManagerOrNull, extraWorkSpecId)

            // NOTE: Obtain value for extraWorkTagsOrNull from WorkInfo.
            val extraWorkTagsOrNull: String? = extraWorkInfoOrNull?.getTagsOrNull()

            // NOTE: Obtain value for extraIsPeriodicOrNull
            val extraIsPeriodicOrNull: Boolean? = getExtraIsPeriodicOrNull()

            // NOTE: Obtain value for extraServiceClassName
            val extraServiceClassName: String = this.service.flattenToString()

            // NOTE: Obtain value for extraJobId
            val extraJobId: Int = this.id

            // NOTE: Obtain value for extraIntervalMillis
            val extraIntervalMillis: Long? = this.intervalMillis

            // NOTE: Obtain value for collectedEventNameProp
            val collectedEventNameProp = EventName.JOB_INFO_COLLECTED.name

            // NOTE: Obtain value for appliedEventName
            val appliedEventName: String? = TAG

            // NOTE: Instantiate JobInfoEntity
            return JobInfoEntity(
                extraServiceClassName = extraServiceClassName,
                extraJobId = extraJobId,
                extraWorkSpecId = extraWorkSpecId,
                extraWorkTagsOrNull = extraWorkTagsOrNull,
                extraIntervalMillis = extraIntervalMillis,
                collectedEventName = collectedEventNameProp,
                appliedEventName = appliedEventName,
                installationId = currentInstallId,
                extraIsPeriodicOrNull = extraIsPeriodicOrNull,
                jobInfoFromWorkManager = isV2
            )
        }

        /**
         * Obtains [WorkInfo] for [workSpecId], or `null` if [workSpecId] was not set
         * in [JobInfo], or if [WorkInfo] or [WorkManager] instances cannot be obtained.
         */
        private suspend fun getWorkInfo(workManager: WorkManager?, workSpecId: String?): WorkInfo? {
            // Without WorkManager there is nothing to query, so the lookup and its timeout are
            // skipped.
            if (workManager == null) return null

            return runCatching {
                // Running past 10 s gives null through withTimeoutOrNull, and runCatching maps
                // every other failure to null; that includes UUID.fromString throwing on a missing
                // or malformed id.
                withTimeoutOrNull(10000L) { // 10s

                    val futureWorkInfo = workManager.getWorkInfoById(UUID.fromString(workSpecId))

                    // An already finished future is read directly, and an ExecutionException is
                    // unwrapped so its original cause is what runCatching sees.
                    when (futureWorkInfo.isDone) {
                        true -> {
                            try {
                                futureWorkInfo.get()
                            } catch (e: ExecutionException) {
                                throw e.cause ?: e
                            }
                        }
                        // An unfinished future suspends the coroutine until its listener runs on
                        // SimpleExecutor; if the 10 s timeout fires first, the cancellable
                        // continuation is cancelled.
                        false -> suspendCancellableCoroutine<WorkInfo> { continuation ->
                            futureWorkInfo.addListener(Runnable {
                                try {
                                    continuation.resume(futureWorkInfo.get())
                                } catch (throwable: Throwable) {
                                    val cause = throwable.cause ?: throwable
                                    // A cancelled future cancels the continuation, and other
                                    // errors resume it with their cause; the outer runCatching
                                    // turns both into null.
                                    if (throwable is CancellationException) {
                                        continuation.cancel(cause)
                                    } else {
                                        continuation.resumeWithException(cause)
                                    }
                                }
                            }, SimpleExecutor)
                        }
                    }
                }
            }.getOrNull()
        }

        /**
         * @return the sorted tags of the [WorkInfo] joined by commas, or NULL if there are none.
         */
        @RequiresApi(14)
        @Suppress("TYPE_ALIAS")
        private fun WorkInfo.getTagsOrNull(): String? = when (tags.isEmpty()) {
            true -> null
            // Sorting makes the result independent of set order, so tags {"b","a"} give "a,b".
            false -> tags.sorted().joinToString(",")
        }

        /**
         * @return [Boolean] from EXTRA_IS_PERIODIC or NULL...
         */
        @RequiresApi(21)
        @Suppress("TYPE_ALIAS")
        private fun JobInfo.getExtraIsPeriodicOrNull(): Boolean? = runCatching {

            // A missing key gives null, and a value that is not a Boolean fails the cast, which
            // runCatching also turns into null.
            when (extras.containsKey("EXTRA_IS_PERIODIC")) {
                true -> {
                    extras.get("EXTRA_IS_PERIODIC") as Boolean
                }
                else -> {
                    null
                }
            }
        }.getOrNull()
    }

    @Suppress("TYPE_ALIAS")
    override fun getAllPendingJobs(): List<JobInfoEntity> {
        // The id is read once, outside the blocking section, and copied into every row this call
        // returns.
        val currentInstallId = InstallationIdUtils
            .currentInstallIdAndGenerateIfNeededWithSuffix(appContext)

        val forceEvent = runCatching {
            // runBlocking holds the calling thread until mapping ends, which can take up to 20 s
            // for the WorkManager wait plus up to 10 s per job lookup. Any exception here leaves
            // forceEvent null.
            runBlocking(Dispatchers.IO) {
                // The labelled return makes a missing JobScheduler service produce an empty list
                // without touching WorkManager.
                val jobScheduler = provideJobScheduler()
                    // NOTE: Return if JobScheduler is NULL...
                    ?: return@runBlocking emptyList<JobInfoEntity>()

                @Suppress("TYPE_ALIAS")
                val allPendingJobsInfoList = jobScheduler.allPendingJobs

                allPendingJobsInfoList.toJobInfoEntities(
                    currentInstallId = currentInstallId
                )
            }
        }.getOrNull()

        // A null result from a failure becomes an empty list, so callers never receive null.
        return forceEvent.orEmpty()
    }

    /**
     * The safe cast yields null when the service is absent or has another type, and
     * getAllPendingJobs relies on that null check.
     */
    fun provideJobScheduler(): JobScheduler? = appContext
            .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
}

/*
 * Wraps one periodic WorkManager job. Constructor arguments decide constraints, retry backoff and
 * first-run delay. enqueue builds the request, submits it as unique periodic work and records the
 * enqueue time in a preference file under the work type name.
 */
package io.vallelin.locs.work.workers

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import io.vallelin.locs.utils.addTagIfNotInitialize
import io.vallelin.locs.utils.asPeriodicWorkType
import io.vallelin.locs.utils.createInputData
import io.vallelin.utils.core.persistence.SharedPreferences
import java.util.concurrent.TimeUnit

/**
 * Periodic work of [worker] every [interval] milliseconds, as unique work named [periodicWorkType].
 */
open class PeriodicSchedule(
    val name: String,
    val interval: Long,
    val retry: Boolean = true,
    val runImmediately: Boolean = true,
    val worker: Class<out Worker>,
    val replaceExisting: Boolean = false,
    val enqueuePeriodicSharedPrefs: SharedPreferences,
    val constraints: Constraints? = null
) {
    /**
     * Open so subclasses can change it. It is the unique work name, the value given to
     * addTagIfNotInitialize and the preference key enqueue writes.
     */
    open val periodicWorkType: String = asPeriodicWorkType(name)

    fun enqueue(workManager: WorkManager): Operation {
        val request = PeriodicWorkRequest.Builder(worker, interval, TimeUnit.MILLISECONDS)
            .setInputData(createInputData(name))
            .addTagIfNotInitialize(periodicWorkType)
            .apply {
                constraints?.let { setConstraints(it) }
                if (retry) setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                // Without an immediate run, the first execution waits one full interval, for
                // example 3,600,000 ms for an hourly schedule.
                if (!runImmediately) setInitialDelay(interval, TimeUnit.MILLISECONDS)
            }
            .build()
        // UPDATE swaps in this request for an existing schedule, while KEEP leaves an already
        // scheduled one untouched.
        val policy = if (replaceExisting) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP
        return workManager.enqueueUniquePeriodicWork(periodicWorkType, policy, request).also {
            // Written with apply right after submitting, whether or not the operation later
            // succeeds.
            enqueuePeriodicSharedPrefs.edit().putLong(periodicWorkType, System.currentTimeMillis()).apply()
        }
    }

    companion object {
        private const val BACKOFF_MILLIS = 30_000L
    }
}

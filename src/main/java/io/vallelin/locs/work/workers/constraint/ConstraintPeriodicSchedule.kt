/*
 * Describes a periodic schedule for one constraint event. It passes the event's name as the
 * schedule name to PeriodicSchedule, along with the interval, retry and immediate-run flags,
 * worker class, replace flag, preferences and optional constraints.
 */
package io.vallelin.locs.work.workers.constraint

import androidx.work.Worker
import androidx.work.Constraints

import io.vallelin.locs.work.workers.PeriodicSchedule
import io.vallelin.utils.core.persistence.SharedPreferences

class ConstraintPeriodicSchedule(
    constraintWorkerEvent: ConstraintWorkerEvent,
    interval: Long,
    retry: Boolean = true,
    runImmediately: Boolean = true,
    worker: Class<out Worker> = ConstraintWorker::class.java,
    replaceExisting: Boolean = false,
    enqueuePeriodicSharedPrefs: SharedPreferences,
    constraints: Constraints? = null
) : PeriodicSchedule(
    constraintWorkerEvent.name,
    interval,
    retry,
    runImmediately,
    worker,
    replaceExisting,
    enqueuePeriodicSharedPrefs,
    constraints
) {
    /**
     * Derived from the event, so the work type always matches the event's name.
     */
    override val periodicWorkType: String = constraintWorkerEvent.periodicWorkType
}

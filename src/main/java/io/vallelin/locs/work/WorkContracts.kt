package io.vallelin.locs.work

import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent

/**
 * A piece of the SDK's background work.
 */
interface WorkContract {
    fun doWork()
}

/**
 * How often each kind of constraint work may run.
 */
class WorkEventInfo(private val workSettings: WorkSettings) {
    /**
     * The shortest time allowed between two runs of [event]'s work.
     */
    fun provideShortestDuration(event: ConstraintWorkerEvent): Long = when (event) {
        ConstraintWorkerEvent.UNCONSTRAINED -> workSettings.constraintWorkIntervalMillis
        ConstraintWorkerEvent.UNMETERED -> workSettings.unmeteredWorkIntervalMillis
    }
}

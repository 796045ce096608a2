/*
 * Lists the two network conditions constraint work runs under, each with a periodic work type
 * derived from its name.
 */
package io.vallelin.locs.work.workers.constraint

import io.vallelin.locs.utils.WorkManagerUtils

enum class ConstraintWorkerEvent {

    UNCONSTRAINED,
    UNMETERED;

    companion object {
        const val TAG = "ConstraintWorkerEvent"
    }

    val periodicWorkType: String = WorkManagerUtils.asPeriodicWorkType(name)

}

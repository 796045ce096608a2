/*
 * Configures an EventEnforcer for one constraint event. It passes the event's name, a key prefix
 * that defaults to the event TAG, the one-time enqueue preferences, the interval and optional
 * constraints, and keeps the worker class as a public property.
 */
package io.vallelin.locs.work.workers.constraint

import androidx.work.Worker
import androidx.work.Constraints

import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.utils.core.persistence.SharedPreferences

class ConstraintWorkerEventEnforcer(
    constraintWorkerEvent: ConstraintWorkerEvent,
    val worker: Class<out Worker> = ConstraintWorker::class.java,
    keyPrefix: String = ConstraintWorkerEvent.TAG,
    enqueueOneTimeSharedPrefs: SharedPreferences,
    interval: Long,
    constraints: Constraints? = null
) : EventEnforcer(constraintWorkerEvent.name,
        keyPrefix,
        enqueueOneTimeSharedPrefs,
        interval,
        constraints)

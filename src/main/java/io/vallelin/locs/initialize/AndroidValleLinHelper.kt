/*
 * Schedules the SDK's background work from a coroutine in GlobalScope. First it requires
 * WorkManager to be initialized. Then, if the frequency enforcer allows it, it enqueues one
 * periodic job per constraint event, sets an inexact alarm and records the time of the run. Status
 * callbacks and the result callback receive success or failure. A separate helper reports a
 * missing location permission, and an empty job scheduler helper stands in where there are no
 * jobs.
 */
package io.vallelin.locs.initialize

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.utils.await
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.locs.work.workers.constraint.ConstraintPeriodicSchedule
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Schedules the SDK's recurring work.
 */
class AndroidValleLinHelper(
    val context: Context,
    val sharedPrefsHolder: SharedPrefsHolder
) {
    /**
     * Schedules the periodic constraint work and the alarm that backs it up, unless initialization
     * did so less than the enforcer's limit ago. The callback gets the outcome.
     */
    fun initialize(
        workSettings: WorkSettings,
        initFrequencyEnforcer: EventEnforcer,
        resultCallback: ResultCallback<InitializationResult>
    ): Job = GlobalScope.launch {
        // Any exception, including the failed check below, goes to onFailure. A run the enforcer
        // skips still counts as success.
        runCatching {
            check(WorkManagerUtils.workManagerIsInitialized()) { "WorkManager is not initialized." }
            if (initFrequencyEnforcer.canRun()) {
                val workManager = WorkManager.getInstance(context)
                // Enqueues one schedule per ConstraintWorkerEvent, in enum order. Each enqueue is
                // awaited before the next one starts.
                ConstraintWorkerEvent.values().forEach { event ->
                    ConstraintPeriodicSchedule(
                        constraintWorkerEvent = event,
                        interval = intervalOf(event, workSettings),
                        enqueuePeriodicSharedPrefs = sharedPrefsHolder.enqueuePeriodicSharedPrefs,
                        constraints = constraintsOf(event)
                    ).enqueue(workManager).await()
                }
                // The alarm repeats at the unconstrained work interval, which is 900,000 ms
                // (fifteen minutes) with the default WorkConfig.
                NonWakeupAlarmReceiver.scheduleInexactAlarm(context, workSettings.constraintWorkIntervalMillis)
                // The time is stored only after every enqueue and the alarm have succeeded, so a
                // failure leaves the next initialization free to try again.
                initFrequencyEnforcer.storeTimeOfRunInSharedPrefs()
            }
        }.fold(
            onSuccess = {
                AndroidValleLinImpl.sendInitializationSuccessStatus()
                resultCallback.onResult(InitializationResult("Successfully initialized.", null))
            },
            onFailure = {
                AndroidValleLinImpl.sendInitializationFailedStatus(it)
                resultCallback.onResult(InitializationResult("Failed to initialize.", it))
            }
        )
    }

    /**
     * This when expression is exhaustive over the enum, so any new ConstraintWorkerEvent will not
     * compile until it has a branch here.
     */
    private fun intervalOf(event: ConstraintWorkerEvent, workSettings: WorkSettings): Long = when (event) {
        ConstraintWorkerEvent.UNCONSTRAINED -> workSettings.constraintWorkIntervalMillis
        ConstraintWorkerEvent.UNMETERED -> workSettings.unmeteredWorkIntervalMillis
    }

    /**
     * UNCONSTRAINED work gets no constraints. UNMETERED work runs only on a network that is not
     * metered.
     */
    private fun constraintsOf(event: ConstraintWorkerEvent): Constraints? = when (event) {
        ConstraintWorkerEvent.UNCONSTRAINED -> null
        ConstraintWorkerEvent.UNMETERED -> Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()
    }
}

internal object AndroidValleLinStatusHelper {
    /**
     * Tells the status callbacks when the app holds no location permission.
     */
    fun notifyLocationPermissionMissingIfNeeded(context: Context) {
        // Either fine or coarse location is enough to count as granted.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        // Sends a status only when the permission is missing. A granted permission produces no
        // status.
        if (!granted) {
            AndroidValleLinImpl.sendAndroidValleLinStatus(
                AndroidValleLinResultImpl(
                    status = AndroidValleLinStatus.LOCATION_PERMISSION_MISSING,
                    message = "The app holds no location permission."
                )
            )
        }
    }
}

/**
 * The job scheduler helper of devices without a JobScheduler: no jobs.
 */
class EmptyJobSchedulerHelper : JobSchedulerHelperContract {
    /**
     * Always returns an empty list.
     */
    override fun getAllPendingJobs(): List<JobInfoEntity> = emptyList()
}

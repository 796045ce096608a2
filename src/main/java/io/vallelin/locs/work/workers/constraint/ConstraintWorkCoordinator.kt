/*
 * Runs the constraint work pass, serialised by one mutex and throttled by the shared lastRun
 * timestamp. The public doWork initialises EntityFinder and returns 0 when AndroidValleLinImpl
 * reports the feature not enabled. Otherwise it blocks the calling thread while the private doWork
 * runs under the lock. The private doWork skips the actions if the last run is too recent;
 * otherwise it runs every eligible ConstraintWork action and stamps the time.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.Context

import io.vallelin.locs.common.utils.ConnMngrHelper
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.persistence.AppDatabase
import io.vallelin.utils.logging.getXLog

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ConstraintWorkCoordinator {

    /**
     * Held for the whole private pass, so two callers never run the actions or update lastRun at
     * the same time.
     */
    private val mutex = Mutex()

    @Volatile
    var lastRun = 0L

    fun doWork(
        context: Context,
        shouldRunConstraintWorkActions: Boolean = true,
        workSettings: WorkSettings = MainConfigUtil.provideWorkSettings(context),
        workEventInfo: WorkEventInfo = WorkEventInfo(workSettings),
        event: ConstraintWorkerEvent? = null
    ): Long{

        EntityFinder.initIfNeeded(context)

        if (AndroidValleLinImpl.isNotEnabled(context)) return 0L

        return runBlocking {
            mutex.withLock {
                // Without an explicit event, a Wi-Fi connection that is not roaming gives
                // UNMETERED, and anything else gives UNCONSTRAINED.
                doWork(
                    context = context,
                    event = event ?: if (ConnMngrHelper.isConnectedToWiFiAndNotRoamingSafely(context))
                                              ConstraintWorkerEvent.UNMETERED
                                     else
                                              ConstraintWorkerEvent.UNCONSTRAINED,
                    settings = workSettings,
                    info = workEventInfo,
                    shouldRunConstraintWorkActions = shouldRunConstraintWorkActions,
                    database = EntityFinder.appDatabase,
                    service = EntityFinder.networkService
                )
            }
        }

    }

    private fun doWork(
        context: Context,
        event: ConstraintWorkerEvent,
        settings: WorkSettings,
        info: WorkEventInfo,
        database: AppDatabase,
        shouldRunConstraintWorkActions: Boolean,
        service: NetworkService,
        doFinally: () -> Unit = {}
    ): Long {

        val workStartTime = System.currentTimeMillis()

        var actionsDuration: Long? = null

        // The window always comes from UNCONSTRAINED, whichever event is running.
        val requiredMSBeforeNextAction =
            info.provideShortestDuration(ConstraintWorkerEvent.UNCONSTRAINED)

        // E.g. lastRun 10000, now 70000 and a window of 120000: 60000 is less than 120000, so the
        // pass is skipped.
        val timeSinceLastRun = System.currentTimeMillis() - lastRun

        // Skip the actions if the previous run is more recent than the shortest allowed interval
        if (lastRun != 0L && timeSinceLastRun < requiredMSBeforeNextAction) {
            getXLog().i("will NOT run")
        } else {
            getXLog().i("will run")
            SafeActionUtils.tryCatchThrowable(priority = 7, action = {
                val actionsStartTime = System.currentTimeMillis()

                ConstraintWork.doAllEligibleWork(
                    ConstraintWork(context, database, service, settings, event, info),
                    shouldRunConstraintWorkActions = shouldRunConstraintWorkActions
                )

                actionsDuration = System.currentTimeMillis() - actionsStartTime
            })

            // Stamped after the wrapped call even when actionsDuration stayed null.
            lastRun = System.currentTimeMillis()

        }

        doFinally()

        // Gives the actions' own duration when they finished; otherwise it gives the time spent in
        // this call, so a skipped pass returns only a few millis.
        return actionsDuration ?: System.currentTimeMillis() - workStartTime

    }

}

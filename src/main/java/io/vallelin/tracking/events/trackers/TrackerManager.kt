/*
 * Builds the trackers the settings enable and starts or stops them together on one coroutine
 * scope. The list is built lazily on first use and then kept, so the trackers that get stopped are
 * the same objects that were started. Both calls are synchronized and keyed on scope: start does
 * nothing while running, and stop does nothing while stopped.
 */
package io.vallelin.tracking.events.trackers

import android.content.Context
import io.vallelin.tracking.core.contracts.TrackerContract
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.events.trackers.inmemory.InMemoryTracker
import io.vallelin.tracking.events.trackers.lifecycle.AppStateTracker
import io.vallelin.tracking.events.trackers.uimode.UiModeChannelReceiverTracker
import io.vallelin.tracking.events.trackers.uimode.UiModeTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Runs the trackers the settings enable. The job-info tracker is run by the event work instead.
 */
class TrackerManager(
    context: Context,
    val settings: EventServiceSettingsContract,
    val db: TrackingDatabase
) {
    private val appContext: Context = context.applicationContext

    private var scope: CoroutineScope? = null

    val trackers: List<TrackerContract> by lazy {
        settings.enabledTrackers.mapNotNull { trackerType ->
            when (trackerType) {
                TrackerType.APP_STATE_TRACKER ->
                    AppStateTracker(appContext, db, settings.appStateTrackerDelayMillis, settings.dbEntityListener)
                TrackerType.IN_MEMORY_TRACKER ->
                    InMemoryTracker(db, settings.inMemoryIntervalMillis, settings.dbEntityListener)
                TrackerType.UI_MODE_TRACKER ->
                    UiModeTracker(appContext, db, settings.uiModeTrackerIntervalMillis, settings.dbEntityListener)
                TrackerType.UI_MODE_RECEIVER_TRACKER ->
                    UiModeChannelReceiverTracker(appContext, trackingDatabase = db, dbEntityListener = settings.dbEntityListener)
                // Job-info tracking gets no tracker here; mapNotNull drops the null.
                TrackerType.JOB_INFO_TRACKER -> null
            }
        }
    }

    @Synchronized
    fun startTrackers() {
        if (scope != null) return
        // SupervisorJob keeps one failing tracker coroutine from cancelling the other trackers.
        val trackerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO).also { scope = it }
        trackers.forEach { tracker ->
            trackerScope.launch {
                tracker.startTracking { result ->
                    result.exceptionOrNull()?.let { xLog.d(it) }
                }
            }
        }
    }

    @Synchronized
    fun stopTrackers() {
        val trackerScope = scope ?: return
        scope = null
        // Blocks the calling thread until each stopTracking returns. runCatching keeps one
        // throwing tracker from skipping the rest, and only after that is the scope cancelled,
        // which cancels the coroutines launched in startTrackers.
        runBlocking {
            trackers.forEach { tracker -> runCatching { tracker.stopTracking() } }
        }
        trackerScope.cancel()
    }
}

/*
 * Records a repeating in-memory event. Starting launches an IO coroutine that builds one entity,
 * saves it at once, then saves it again after each interval until stopped. Every save stamps the
 * entity with the time elapsed since the start and reports through the caller's onResult, so that
 * callback runs once per save.
 */
package io.vallelin.tracking.events.trackers.inmemory

import android.os.SystemClock
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.getXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class InMemoryTracker(
    trackingDatabase: TrackingDatabase,
    intervalMillis: Long,
    override val dbEntityListener: DbEntityListener?
) : BaseEventEntityIntervalTracker(intervalMillis, trackingDatabase) {

    /**
     * One scope serves the tracker's whole lifetime; stopTracking cancels only its children, so a
     * later startTracking can launch on it again.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    override val trackerType: TrackerType = TrackerType.IN_MEMORY_TRACKER

    var startTimeMillis: Long = 0

    /**
     * Measured on the monotonic boot clock: a start at 10_000 and a read at 70_000 give 60_000.
     * Before any start, startTimeMillis is 0, so this is the time since boot.
     */
    val elapsedTime: Long get() = SystemClock.elapsedRealtime() - startTimeMillis

    override suspend fun provideEntityOrNull(): SimpleEventEntity {
        return SimpleEventEntity(
            eventName = EventName.IN_MEMORY.name,
            sourceOfEvent = provideSourceOfEvent()
        )
    }

    /**
     * Returns as soon as the coroutine is launched, and onResult is called later, once for each
     * save.
     */
    override suspend fun startTracking(onResult: (Result<Unit>) -> Unit) {
        ioScope.launch {
            startTimeMillis = SystemClock.elapsedRealtime()

            val entity = provideEntityOrNull()

            /**
             * Persist once before the first interval delay.
             */
            persist(entity, onResult)

            while (isActive) {

                // delay based on intervalMillis
                delay(delayIntervalMillis)

                // Each save runs as its own child coroutine, so a slow save does not push back the
                // next tick.
                ioScope.launch { persist(entity, onResult) }
            }
        }
    }

    override suspend fun stopTracking(onResult: (Result<Unit>) -> Unit) {
        onResult(runCatching {
            // Cancelling the scope's children stops the loop and any saves still running; the scope
            // stays usable for a later start.
            ioScope.coroutineContext.cancelChildren()
        })
    }

    override suspend fun saveEvent(entity: SimpleEventEntity) {
        // Storage errors are logged and not rethrown, so the result reported by persist reflects
        // only the listener and notification steps below.
        runCatching { super.saveEvent(entity) }
            .onFailure { getXLog().e(it) }
            .onSuccess { getXLog().d("Success") }

        runCatching {
            dbEntityListener?.onDbEntity(entity)
        }
        ListenerManager.notifyAllEventName(EventName.valueOf(entity.eventName))
    }

    private suspend fun persist(
        entity: SimpleEventEntity,
        onResult: (Result<Unit>) -> Unit
    ) {
        entity.durationMillis = elapsedTime
        onResult(runCatching { saveEvent(entity) })
    }
}

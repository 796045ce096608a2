/*
 * Polls for car mode at the interval handed to the base class. Each time the device is in car mode
 * it yields a UI_MODE_TYPE_CAR entity. saveEvent first persists the entity through the base class,
 * then calls the optional listener, then notifies ListenerManager. This order differs from the
 * broadcast tracker, which calls the listener first. Every step is guarded separately, so a failed
 * save still lets both notifications run.
 */
package io.vallelin.tracking.events.trackers.uimode

import android.content.Context

import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.xLog

class UiModeTracker(
        context: Context,
        trackingDatabase: TrackingDatabase,
        interval: Long,
        dbEntityListener: DbEntityListener?
): BaseEventEntityIntervalTracker(interval, trackingDatabase) {

    override val dbEntityListener: DbEntityListener? = dbEntityListener
    /**
     * Only the application context is kept, so the tracker holds no reference to a shorter-lived
     * context.
     */
    private val appContext: Context = context.applicationContext
    override val trackerType: TrackerType = TrackerType.UI_MODE_TRACKER


    /**
     * Returns null when the device is not in car mode or UiModeManager is unavailable. Otherwise
     * sourceOfEvent is the tracker type's name, "UI_MODE_TRACKER".
     */
    override suspend fun provideEntityOrNull(): SimpleEventEntity? =
            if (UiModeHelper.isInCarMode(appContext)) SimpleEventEntity(
                    eventName = EventName.UI_MODE_TYPE_CAR.name,
                    sourceOfEvent = trackerType.name) else null


    override suspend fun saveEvent(entity: SimpleEventEntity) {
        // A failure in the base save is logged here rather than thrown, so the listener calls
        // below still run.
        runCatching { super.saveEvent(entity) }.onFailure { throwable ->
            xLog.d(throwable)
        }.onSuccess {
            xLog.d("Success")
        }

        runCatching { dbEntityListener?.onDbEntity(entity) }.onFailure { throwable ->
            xLog.d(throwable)
        }
        runCatching {
            // For entities built by provideEntityOrNull the name is always a valid constant; any
            // other name is caught and logged.
            ListenerManager.notifyAllEventName(EventName.valueOf(entity.eventName))
        }.onFailure { throwable ->
            xLog.d(throwable)
        }
    }
}

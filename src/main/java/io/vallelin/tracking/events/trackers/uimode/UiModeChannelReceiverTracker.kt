/*
 * Records car-mode changes announced by broadcast as simple events. The default filter admits only
 * the two car-mode actions. convertOrNull turns a received intent into an Element wrapping a
 * SimpleEventEntity, or returns null. saveEvent then performs three steps in order: it passes the
 * entity to the optional listener, stores it through the simple-event DAO, and notifies
 * ListenerManager. Each step runs in its own runCatching, so a failure in one step does not stop
 * the steps after it.
 */
package io.vallelin.tracking.events.trackers.uimode

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.events.trackers.base.BaseEventsBroadcastReceiverChannelElementListener
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.ChannelElement
import io.vallelin.utils.core.coroutines.base.Element
import io.vallelin.utils.logging.xLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel

class UiModeChannelReceiverTracker(
        context: Context,
        broadcastReceiverScope: CoroutineScope = GlobalScope,
        intentFilter: IntentFilter = IntentFilter().apply {
            /**
             * These actions must match the ones UiModeHelper.getCarModeOrNull recognizes;
             * otherwise convertOrNull returns null for the broadcasts they admit.
             */
            addAction(UiModeManager.ACTION_ENTER_CAR_MODE)
            addAction(UiModeManager.ACTION_EXIT_CAR_MODE)
        },
        channel: Channel<ChannelElement<*>> = Channel(-2),
        trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(context),
        dbEntityListener: DbEntityListener?
): BaseEventsBroadcastReceiverChannelElementListener<SimpleEventEntity>(
        context, broadcastReceiverScope),
        EventTrackerContract<SimpleEventEntity> {

    // These overrides expose the constructor arguments to the base class under the names it
    // declares.
    override val intentFilter: IntentFilter = intentFilter
    override val channel: Channel<ChannelElement<*>> = channel

    override val trackingDatabase: TrackingDatabase = trackingDatabase
    override val dbEntityListener: DbEntityListener? = dbEntityListener
    override val trackerType: TrackerType = TrackerType.UI_MODE_RECEIVER_TRACKER


    // Returns null for a null intent and for any action other than entering or exiting car mode.
    // For example, an ACTION_EXIT_CAR_MODE intent yields an entity whose eventName is
    // "EXIT_CAR_MODE".
    override fun convertOrNull(intent: Intent?): Element<SimpleEventEntity>? {
        xLog.d("convertOrNull = $intent")

        if (intent != null) {
            // The return inside let exits convertOrNull itself, so the final null is reached only
            // when no event name was found.
            UiModeHelper.getCarModeOrNull(intent = intent)?.let { eventName ->
                return Element(SimpleEventEntity(
                        eventName = eventName.name,
                        sourceOfEvent = provideSourceOfEvent()
                ))
            }
        }

        return null
    }


    override suspend fun saveEvent(entity: SimpleEventEntity) {
        xLog.d("saveEvent = $entity")
        // The listener is called before the insert, so it still sees the entity if the database
        // write fails. Its failures are dropped without logging.
        runCatching { dbEntityListener?.onDbEntity(entity) }

        runCatching {
            val simpleEventDao = trackingDatabase.simpleEventDao()
            // What gets stored is the result of interceptEvent, which may differ from the entity
            // passed in.
            simpleEventDao.insertOrReplace(interceptEvent(entity))
        }.onFailure { throwable ->
            xLog.d(throwable)
        }.onSuccess {
            xLog.d("Success inserted $entity")
        }

        runCatching {
            // valueOf throws if eventName matches no EventName constant. That failure is caught
            // and logged.
            ListenerManager.notifyAllEventName(EventName.valueOf(entity.eventName))
        }.onFailure { throwable ->
            xLog.d("Failed to notify via listener manager: $throwable")
        }
    }
}

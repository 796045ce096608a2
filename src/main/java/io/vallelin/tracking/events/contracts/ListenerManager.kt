package io.vallelin.tracking.events.contracts

import io.vallelin.tracking.core.events.models.types.EventName
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Told about each event name a tracker records.
 */
interface EventNameListener {
    fun onEventName(eventName: EventName)
}

/**
 * Passes the events trackers record on to whoever listens.
 */
object ListenerManager {
    private val listeners = CopyOnWriteArrayList<EventNameListener>()

    fun registerEventListener(listener: EventNameListener) {
        listeners.addIfAbsent(listener)
    }

    fun notifyAllEventName(eventName: EventName) {
        listeners.forEach { it.onEventName(eventName) }
    }
}

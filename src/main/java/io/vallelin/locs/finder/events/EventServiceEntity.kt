/*
 * Makes sure the shared EventService singleton exists, initializing it with the context and
 * settings on first use and otherwise reinitializing it with new settings. get() returns that
 * shared instance cast to EventService.
 */
package io.vallelin.locs.finder.events

import android.content.Context
import io.vallelin.locs.R
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.createEventServiceSettings
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.events.EventServiceSettings

class EventServiceEntity(context: Context) : IEntity {

    init {
        ensureEventServiceInitialization(context)
    }

    override fun get(): EventService {
        return EventService.get() as EventService
    }

    companion object {

        /**
         * Reinitialization passes only the settings, while first-time initialization also needs
         * the context. The companion's lock serializes concurrent calls.
         */
        @Synchronized
        fun ensureEventServiceInitialization(
            context: Context,
            eventServiceSettings: EventServiceSettings = createEventServiceSettings(context),
            debug: Boolean = context.resources.getBoolean(R.bool.xm_consent_debug)
        ) {
            if (EventService.isInitialized()) {
                EventService.get().reinitialize(eventServiceSettings)
            } else {
                EventService.initialize(context, eventServiceSettings)
            }
        }
    }
}

/*
 * Gives the event listener a SimpleEventEntity store: saveEvent runs each entity through
 * interceptEvent and writes it with the simpleEventDao's insertOrReplace. Without an argument, the
 * channel is a new buffered Channel.
 */
package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.ChannelElement
import kotlinx.coroutines.channels.Channel

abstract class BaseEventEntityListener(
        override val channel: Channel<ChannelElement<*>> = Channel(Channel.BUFFERED),
        override val trackingDatabase: TrackingDatabase
) : BaseEventListener<SimpleEventEntity>(trackingDatabase) {

    override suspend fun saveEvent(entity: SimpleEventEntity) {
        trackingDatabase.simpleEventDao()
                .insertOrReplace(interceptEvent(entity))
    }

    /**
     * This default hook returns its argument as it is; override it to change entities before they
     * are stored.
     */
    override suspend fun interceptEvent(entity: SimpleEventEntity): SimpleEventEntity {
        return entity
    }

}

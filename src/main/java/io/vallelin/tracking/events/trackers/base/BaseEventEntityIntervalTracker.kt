/*
 * Stores SimpleEventEntity values for the interval tracker: each entity passes through
 * interceptEvent, then the simpleEventDao's insertOrReplace writes it.
 */
package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.persistence.db.TrackingDatabase

abstract class BaseEventEntityIntervalTracker(
        delayIntervalMillis: Long,
        trackingDatabase: TrackingDatabase
) : BaseEventIntervalTracker<SimpleEventEntity>(delayIntervalMillis, trackingDatabase) {

    override suspend fun saveEvent(entity: SimpleEventEntity) {
        trackingDatabase.simpleEventDao()
                .insertOrReplace(interceptEvent(entity))
    }

    /**
     * Identity by default, so entities are stored unchanged unless a subclass overrides this hook.
     */
    override suspend fun interceptEvent(entity: SimpleEventEntity): SimpleEventEntity {
        return entity
    }

}

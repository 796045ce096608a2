/*
 * Records a simple named event. The entity goes first to the configured DB entity listener, if an
 * EventService instance and listener exist, and is then written to the tracking database.
 */
package io.vallelin.tracking.events.trackers

import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.persistence.db.TrackingDatabase

object EventHelper {
    
    
    /**
     * Callers may pass a prebuilt entity; otherwise one is built from eventName.name and
     * sourceOfEvent.
     */
    fun insert(
        trackingDatabase: TrackingDatabase,
        eventName: EventName,
        sourceOfEvent: String,
        
        eventEntity: SimpleEventEntity = SimpleEventEntity(
            eventName = eventName.name,
            source = sourceOfEvent
        )
    ) {
        EventService.getOrNull()?.eventServiceSettings?.dbEntityListener?.onDbEntity(eventEntity)
        trackingDatabase.simpleEventDao().insertOrReplace(eventEntity)
    }
}

package io.vallelin.tracking.core.contracts

import io.vallelin.tracking.core.events.db.TrackingDatabaseContract

/**
 * Event tracker contract constraint
 */
interface EventTrackerContract<ENTITY>: TrackerContract {

    /**
     * By default interceptEvent returns the entity unchanged and the source is trackerType.name,
     * so renaming a TrackerType constant changes the stored source string.
     */
    val trackingDatabase: TrackingDatabaseContract


    /**
     * Save event
     *
     * @param entity
     */
    suspend fun saveEvent(entity: ENTITY)

    /**
     * Intercept event before saving, this is an extension point to
     * manipulate the entity before storage
     *
     * @param entity
     * @return
     */
    suspend fun interceptEvent(entity: ENTITY): ENTITY { return entity }

    /**
     * Returns the source for the event tracker, by default the tracker type name
     *
     * @return
     */
    fun provideSourceOfEvent(): String { return trackerType.name }
}

package io.vallelin.tracking.events.contracts

import android.content.Context
import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.events.trackers.TrackerManager
import io.vallelin.tracking.persistence.db.TrackingDatabase

/**
 * The event service: its database, settings, trackers and the way events reach the backend.
 */
interface EventServiceContract {
    val appContext: Context
    val trackingDatabase: TrackingDatabase
    var eventServiceSettings: EventServiceSettingsContract
    val eventNetworkingContract: EventNetworkingContract
    var trackerManager: TrackerManager

    fun insertEventEntities(context: Context, vararg eventEntity: SimpleEventEntity)

    fun reinitialize(eventServiceSettingsContract: EventServiceSettingsContract): EventServiceContract

    fun sendSimpleEventEntities(simpleEventEntities: List<SimpleEventEntity>, deleteAfterSuccessfulSend: Boolean)

    fun init(eventServiceSettingsContract: EventServiceSettingsContract): EventServiceContract
}

/**
 * Sends what the trackers stored to the events backend.
 */
interface EventNetworkingContract {
    val trackingDatabase: TrackingDatabase
    val eventServiceSettings: EventServiceSettingsContract

    /**
     * Counts the tracked events per day into the aggregation table.
     */
    suspend fun updateTrackedAggregationsInTable()

    /**
     * Sends [aggregations]; [onSuccess] gets the ids of those sent.
     */
    fun sendAggregationsOverNetwork(
        aggregations: List<AggregationEntity>,
        onSuccess: (List<Long>) -> Unit,
        onError: (Throwable) -> Unit
    )

    suspend fun sendAppInfoEventEntityIfNeeded(onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    suspend fun sendJobInfoEntitiesIfNeeded(onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    /**
     * Sends [events]; [onSuccess] gets those sent.
     */
    fun sendEventsOverNetwork(
        events: List<SimpleEventEntity>,
        onSuccess: (List<SimpleEventEntity>) -> Unit,
        onError: (Throwable) -> Unit
    )
}

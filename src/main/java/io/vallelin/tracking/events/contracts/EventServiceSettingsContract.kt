package io.vallelin.tracking.events.contracts

import android.content.Context
import androidx.annotation.Keep
import io.vallelin.location.BroadcastReceiverConfig
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.contracts.UniqueIdProviderContract
import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType

/**
 * Kept through code shrinking so implementations supplied by the host app still match this
 * interface by name.
 */
@Keep
interface EventServiceSettingsContract {
    
    /*
     * A BroadcastReceiverConfig, that provides a predicate and action
     * for the passive location event manager.
     */
    val passiveLocationEventManagerBroadcastReceiverConfig: BroadcastReceiverConfig?
    
    /**
     * Enables the location manager within the [PassiveLocationEventManager] solution.
     */
    val locationManagerEnabled: Boolean
    
    /**
     *  Enables passive location requests on Android 10.
     */
    val passiveLocReqAndroid10Enabled: Boolean
    
    /**
     * Returns *true* if passive location requests are enabled
     * for the current API level.
     */
    fun passiveLocRequestsEnabledForApiLevel(): Boolean
    
    /**
     * Milliseconds that defines how long the [JobIntentService]
     * will execute before it is killed.
     */
    val powerIntervalMillis: Long
    
    /**
     * Milliseconds that defines how often an [AppStateTracker]
     * runs its routine.
     */
    val appStateTrackerDelayMillis: Long
    
    /**
     * Milliseconds that defines how often an in-memory instance
     * will be flushed to the platforms specific data storage.
     */
    val inMemoryIntervalMillis: Long
    
    /**
     * Milliseconds that defines how often
     * [JobInfoTracker] runs its routine.
     */
    val jobInfoTrackerIntervalMillis: Long
    
    /**
     * Milliseconds that defines how often
     * [UiModeTracker] runs its routine.
     */
    val uiModeTrackerIntervalMillis: Long
    
    /**
     * Helper that schedules Jobs and provides in-memory store.
     */
    val jobSchedulerHelperContract: JobSchedulerHelperContract
    
    /**
     * The requested interval in milliseconds for passive locations
     */
    val passiveInterval: Long
    
    /**
     * The fastest requested interval in milliseconds for passive locations
     */
    val passiveFastestInterval: Long
    
    /**
     * The requested duration in milliseconds for passive locations
     */
    val passiveExpirationDuration: Long
    
    /**
     * The threshold for when we will discard a [JobInfoV10Entity] from
     * being eligible when scheduling a posting node request.
     *
     * Must be in accordance with [jobInfoSendLimit]
     */
    val minJobInfoCount: Int
    
    /**
     * Returns enabled [Trackers][TrackerType] that the SDK will
     * start.
     */
    val enabledTrackers: List<TrackerType>

    
    /**
     * Returns *true* if this [TrackerType] is enabled.
     *
     */
    fun isTrackerEnabled(trackerType: TrackerType): Boolean
    
    
    /**
     * Returns *true* if this [TrackerType] is **NOT** enabled.
     *
     */
    fun isTrackerDisabled(trackerType: TrackerType): Boolean {
        // Defined as the negation of isTrackerEnabled, so an implementation only supplies the
        // positive check. Overriding both could make them disagree.
        return !isTrackerEnabled(trackerType)
    }

    
    /** Tracked [EventNames][List] that the SDK will track. */
    val trackedEvents: List<EventName>

    
    /**
     * Returns *true* if event name is to be tracked
     * by the SDK.
     *
     */
    fun isTracked(eventName: EventName): Boolean
    
    
    /**
     * Returns *true* if event name is **NOT** to be tracked
     * by the SDK.
     *
     */
    fun isNotTracked(eventName: EventName): Boolean {
        // Negation of the EventName overload of isTracked. The parameter type alone picks between
        // the two isTracked overloads.
        return !isTracked(eventName)
    }
    

    /** Tracked [AggregationNames][List] that the SDK will aggregate. */
    val trackedAggregations: List<AggregationName>
    
    
    /**
     * Returns *true* if aggregation name is to be aggregated
     * by the SDK.
     *
     */
    fun isTracked(aggregationName: AggregationName): Boolean
    
    
    /**
     * Returns *true* if aggregation name is **NOT** to be aggregated
     * by the SDK.
     *
     */
    fun isNotTracked(aggregationName: AggregationName): Boolean {
        // Negation of the AggregationName overload, so it stays the exact complement of whatever
        // isTracked(aggregationName) returns.
        return !isTracked(aggregationName)
    }
    
    
    /**
     * Used to provide authorization retrieval.
     */
    val eventApiContract: EventApiContract
    
    /**
     * Flag that can trigger the SDK to be enabled/disabled.
     */
    val enabled: Boolean
    
    
    /** Additional permissions that a client wants to check */
    val additionalPermissions: List<String>?
    
    
    /** Provides a unique id. */
    val uniqueIdProvider: UniqueIdProviderContract<Context>?
    
    /**
     * Notified of each entity before it is stored.
     */
    val dbEntityListener: DbEntityListener?
    
    
    // [effectively] responsible for "retention policies"
    
    /** The amount of time to store [JobInfoEntities] before aggregating. */
    val jobInfoSendLimit: Long
    
    /** The amount of time to store [UiModeEntity] before aggregating. */
    val aggregationLimit: Long
    
    /** The amount of time to store [EventEntity] before pruning from database. */
    val eventLimit: Long
}

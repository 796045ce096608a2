/*
 * Holds the event service's configuration as read-only properties and answers the service's
 * questions about it. The query methods only read constructor values. The tracker, event and
 * aggregation checks are membership tests on the given lists, so an empty list makes each check
 * false and duplicate entries change nothing. The location fields default to off, zero intervals
 * and no receiver config, so callers that leave them out get passive location requests disabled. A
 * change of settings needs a new instance, for example through copy.
 */
package io.vallelin.tracking.events

import android.content.Context
import io.vallelin.location.BroadcastReceiverConfig
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.contracts.UniqueIdProviderContract
import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.EventApiContract
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract

/**
 * What the event service tracks, how often, and where it sends it.
 */
data class EventServiceSettings(
    override val enabled: Boolean,
    override val enabledTrackers: List<TrackerType>,
    override val trackedEvents: List<EventName>,
    override val trackedAggregations: List<AggregationName>,
    override val eventApiContract: EventApiContract,
    override val jobSchedulerHelperContract: JobSchedulerHelperContract,
    override val powerIntervalMillis: Long,
    override val appStateTrackerDelayMillis: Long,
    override val inMemoryIntervalMillis: Long,
    override val jobInfoTrackerIntervalMillis: Long,
    override val uiModeTrackerIntervalMillis: Long,
    override val minJobInfoCount: Int,
    override val jobInfoSendLimit: Long,
    override val aggregationLimit: Long,
    override val eventLimit: Long,
    override val locationManagerEnabled: Boolean = false,
    override val passiveLocReqAndroid10Enabled: Boolean = false,
    override val passiveLocationEventManagerBroadcastReceiverConfig: BroadcastReceiverConfig? = null,
    override val passiveInterval: Long = 0L,
    override val passiveFastestInterval: Long = 0L,
    override val passiveExpirationDuration: Long = 0L,
    override val additionalPermissions: List<String>? = null,
    override val uniqueIdProvider: UniqueIdProviderContract<Context>? = null,
    override val dbEntityListener: DbEntityListener? = null
) : EventServiceSettingsContract {

    /**
     * Android 10 is API 29 (Q). For example, with locationManagerEnabled this gives true on API
     * 28, while on API 30 it also needs passiveLocReqAndroid10Enabled.
     */
    override fun passiveLocRequestsEnabledForApiLevel(): Boolean =
        locationManagerEnabled && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q || passiveLocReqAndroid10Enabled)

    override fun isTrackerEnabled(trackerType: TrackerType): Boolean = trackerType in enabledTrackers

    override fun isTracked(eventName: EventName): Boolean = eventName in trackedEvents

    override fun isTracked(aggregationName: AggregationName): Boolean = aggregationName in trackedAggregations
}

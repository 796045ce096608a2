/*
 * Data classes, one per event table, that serve as stored rows and implement the Event type
 * hierarchy. The event classes' defaults make a new instance ready to insert: createdAt is the
 * construction time and yearMonthDay is derived from that same createdAt through DateUtils. Their
 * total starts at 1 and id at 0, which the simple-event insert binds as NULL. Passing createdAt
 * without yearMonthDay keeps the two consistent, while passing both lets them disagree. The
 * secondary constructors map caller-side names onto columns, and AggregationEntity converts into a
 * copy of itself for the aggregation table.
 */
package io.vallelin.tracking.core.events.db.entity

import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract
import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.core.events.models.types.SignalEventType
import io.vallelin.tracking.core.events.models.types.SignalType
import io.vallelin.utils.core.time.DateUtils

/**
 * A named event: simple_event_entity.
 */
data class SimpleEventEntity(
    override var createdAt: Long = System.currentTimeMillis(),
    override var eventName: String = "",
    override var durationMillis: Long = 0L,
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),
    var total: Int = 1,
    override var id: Long = 0L,
    override var uniqueId: String = "",
    override var source: String = ""
) : Event.SimpleEventObj.SingleEvent() {
    /**
     * Only the name and source are given and everything else takes its default, so the event is
     * stamped with the current time and its day, with total 1 and id 0.
     */
    constructor(eventName: String, sourceOfEvent: String) : this(eventName = eventName, source = sourceOfEvent)
}

/**
 * A location the device reported: location_event_entity.
 */
data class LocationEventEntity(
    override var createdAt: Long = System.currentTimeMillis(),
    override var eventName: String = "",
    override var durationMillis: Long = 0L,
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),
    var total: Int = 1,
    override var id: Long = 0L,
    var locTime: Long = 0L,
    var speed: Float = -1.0f,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    override var uniqueId: String = "",
    override var source: String = "",
    var passiveRequest: Boolean = false
) : Event.LocationEventObj.LocationEvent()

/**
 * A change of power or battery: power_event_entity.
 */
data class PowerEventEntity(
    override var createdAt: Long = System.currentTimeMillis(),
    override var eventName: String = "",
    override var durationMillis: Long = 0L,
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),
    var total: Int = 1,
    override var id: Long = 0L,
    var batteryPercentage: Int = -1,
    var powerEventType: PowerEventType = PowerEventType.UNKNOWN,
    var batteryEventType: BatteryEventType = BatteryEventType.UNKNOWN,
    override var uniqueId: String = "",
    override var source: String = ""
) : Event.PowerEventObj.PowerEvent()

/**
 * A nearby signal seen in a scan: signal_event_entity.
 */
data class SignalEventEntity(
    override var createdAt: Long = System.currentTimeMillis(),
    override var eventName: String = "",
    override var durationMillis: Long = 0L,
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),
    var name: String = "",
    var total: Int = 1,
    override var id: Long = 0L,
    var address: String = "",
    var signalEventType: SignalEventType = SignalEventType.UNKNOWN,
    override var uniqueId: String = "",
    override var source: String = "",
    var rssi: Int = 0,
    var scanTime: Long = 0L,
    var signalType: SignalType? = null
) : Event.SignalEventObj.SignalEvent()

/**
 * The app's and device's versions and the permissions granted: app_info_event_entity.
 */
data class AppInfoEventEntity(
    var osVersionInt: Int = 0,
    var osVersionString: String = "",
    var minSdkVersion: Int = -1,
    var targetSdkVersion: Int = -1,
    var permissionsGranted: List<String> = emptyList(),
    var permissionsDenied: List<String> = emptyList(),
    override var createdAt: Long = System.currentTimeMillis(),
    override var eventName: String = "",
    override var durationMillis: Long = 0L,
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),
    var total: Int = 1,
    override var source: String = "",
    var sent: Boolean = false,
    override var id: Long = 0L,
    override var uniqueId: String = "",
    var model: String = "",
    var manufacturer: String = "",
    var androidX: Boolean = false
) : Event.AppInfoEventObj.AppInfoEvent() {
    // Renames platform facts onto columns: deviceId becomes uniqueId, deviceBrand becomes model
    // and hasAndroidX becomes androidX. createdAt, yearMonthDay, total, id and sent keep their
    // defaults, so a new row starts unsent.
    constructor(
        sdkInt: Int,
        release: String,
        minSdk: Int,
        targetSdk: Int,
        permissionsGranted: List<String>,
        permissionsDenied: List<String>,
        eventName: String,
        source: String,
        deviceId: String,
        deviceBrand: String,
        deviceManufacturer: String,
        hasAndroidX: Boolean
    ) : this(
        osVersionInt = sdkInt,
        osVersionString = release,
        minSdkVersion = minSdk,
        targetSdkVersion = targetSdk,
        permissionsGranted = permissionsGranted,
        permissionsDenied = permissionsDenied,
        eventName = eventName,
        source = source,
        uniqueId = deviceId,
        model = deviceBrand,
        manufacturer = deviceManufacturer,
        androidX = hasAndroidX
    )
}

/**
 * A job pending in the system's job scheduler: job_info_entity. [trackerType] is stored as the source.
 */
data class JobInfoEntity(
    var service: String = "",
    var jobId: Int = 0,
    var workSpecId: String? = null,
    var workName: String? = null,
    var intervalMillis: Long? = null,
    override var createdAt: Long = System.currentTimeMillis(),
    var total: Int = 1,
    var trackerType: String = "",
    override var eventName: String = "",
    override var durationMillis: Long = 0L,
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),
    override var id: Long = 0L,
    override var uniqueId: String = "",
    var workStateOrdinal: Int? = null,
    var workTags: String? = null,
    var workerClassName: String? = null,
    var workSystemId: Int? = null,
    var workExtraIsPeriodic: Boolean? = null,
    var existsInWorkDb: Boolean? = null,
    var workManagerInitialized: Boolean? = null,
    var workIsPeriodic: Boolean? = null
) : Event.JobInfoEventObj.JobInfoEvent() {
    /**
     * A null appliedEventName is stored as an empty trackerType, and so as an empty source.
     * workName, workStateOrdinal, workerClassName, workSystemId, existsInWorkDb and workIsPeriodic
     * stay null.
     */
    constructor(
        extraServiceClassName: String,
        extraJobId: Int,
        extraWorkSpecId: String?,
        extraWorkTagsOrNull: String?,
        extraIntervalMillis: Long?,
        collectedEventName: String,
        appliedEventName: String?,
        installationId: String,
        extraIsPeriodicOrNull: Boolean?,
        jobInfoFromWorkManager: Boolean
    ) : this(
        service = extraServiceClassName,
        jobId = extraJobId,
        workSpecId = extraWorkSpecId,
        workTags = extraWorkTagsOrNull,
        intervalMillis = extraIntervalMillis,
        eventName = collectedEventName,
        trackerType = appliedEventName ?: "",
        uniqueId = installationId,
        workExtraIsPeriodic = extraIsPeriodicOrNull,
        workManagerInitialized = jobInfoFromWorkManager
    )

    /**
     * source has no backing field: reads and writes go to trackerType, so the two never differ.
     * Because it is not a constructor property, it is left out of equals, hashCode, toString and
     * copy, though trackerType carries the same value there.
     */
    override var source: String
        get() = trackerType
        set(value) {
            trackerType = value
        }
}

/**
 * Events of one name counted over one day, waiting to be (or already) sent: aggregation_entity.
 */
data class AggregationEntity(
    override var id: Long = 0L,
    override var total: Long = 0L,
    var createdAt: Long = System.currentTimeMillis(),
    override var yearMonthDay: String = "",
    override var eventName: String = "",
    override var totalDurationMillis: Long = 0L,
    override var uniqueId: String = "",
    var sent: Boolean = false
) : Event.AggregationEventObj.AggregationEvent(), IdAggregationContract {
    /**
     * Already an aggregation row, so it copies itself with the new name and uniqueId and keeps id,
     * total, createdAt, day, duration and sent; the receiver is not changed.
     */
    override fun toAggregationEntity(eventName: String, uniqueId: String): AggregationEntity =
        copy(eventName = eventName, uniqueId = uniqueId)
}

package io.vallelin.tracking.core.events.db.entity.aggregation

import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.models.types.Aggregation
import io.vallelin.utils.core.time.DateUtils

/**
 * Events of one name counted and their durations summed over one day.
 */
class AggregatedEntityEvent(
    override var total: Long = 0L,
    override var totalDurationMillis: Long = 0L,
    override var yearMonthDay: String = "",
    override var eventName: String = "",
    override var uniqueId: String = ""
) : Aggregation.EventAggregationObj.AggregatedEventEntity() {
    override fun toAggregationEntity(eventName: String, uniqueId: String): AggregationEntity =
        AggregationEntity(
            total = total,
            yearMonthDay = yearMonthDay,
            eventName = eventName,
            totalDurationMillis = totalDurationMillis,
            uniqueId = uniqueId
        )
}

/**
 * The ids of one day's events.
 */
class IdAggregationEntity(var ids: List<Long?> = emptyList())

/**
 * How many locations came in between two times, and whether they were passive.
 */
class LocationEventCounts(
    val passiveRequest: Boolean,
    val startTime: Long,
    val endTime: Long,
    val total: Int
) : Aggregation.LocationEventCountsObj.LocationEventCounts() {
    override fun toAggregationEntity(eventName: String, uniqueId: String): AggregationEntity =
        AggregationEntity(
            total = total.toLong(),
            yearMonthDay = DateUtils.formatYearMonthDay(endTime),
            eventName = eventName,
            totalDurationMillis = endTime - startTime,
            uniqueId = uniqueId
        )
}

/**
 * The first and last location time of a run of locations.
 */
class LocationEventRange(
    val first: Long,
    val last: Long,
    val firstPassiveRequest: Boolean,
    val lastPassiveRequest: Boolean
)

class LocationEventEntitiesRange(val start: Long, val end: Long)

/**
 * The change of speed from one location to the next.
 */
class LocationEventRateOfChangeEntity(
    val time: Long,
    val speed: Float,
    val speedDifference: Double,
    val timeDifference: Long,
    val acceleration: Float
)

class AggregatedTotal(val total: Int)

/**
 * The change of battery from one power event to the next.
 */
class PowerEventRateOfChangeEntity(
    var time: Long = 0L,
    var batteryPercentage: Double? = null,
    var batteryDrain: Double? = null,
    var timeDifference: Long = 0L,
    var drainOverTime: Double? = null
) : Aggregation.PowerEventRateOfChangeObj.PowerEventRateOfChange() {
    override fun toAggregationEntity(eventName: String, uniqueId: String): AggregationEntity =
        AggregationEntity(
            total = 1L,
            yearMonthDay = DateUtils.formatYearMonthDay(time),
            eventName = eventName,
            totalDurationMillis = timeDifference,
            uniqueId = uniqueId
        )
}

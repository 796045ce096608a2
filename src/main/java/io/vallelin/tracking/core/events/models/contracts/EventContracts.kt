package io.vallelin.tracking.core.events.models.contracts

import io.vallelin.tracking.core.events.db.entity.AggregationEntity

/**
 * Anything the tracking core stores.
 */
interface BaseTrackingCoreContract

/**
 * A stored row, by its id.
 */
interface IdContract {
    val id: Long
}

/**
 * A stored event: what happened, when, how long, who saw it.
 */
interface EventContract : IdContract {
    val createdAt: Long
    val eventName: String
    val durationMillis: Long
    val yearMonthDay: String
    var uniqueId: String
    val source: String
}

interface SimpleEventContract : EventContract

interface AppInfoEventContract : EventContract

interface LocationEventContract : EventContract

interface PowerEventContract : EventContract

interface SignalEventContract : EventContract

interface JobInfoEventContract : EventContract

/**
 * Events of one name counted over one day.
 */
interface AggregatedEventContract : IdAggregationContract {
    val total: Long
    val totalDurationMillis: Long
    val yearMonthDay: String
    val eventName: String
    val uniqueId: String
}

/**
 * A count over stored events that goes into the aggregation table.
 */
interface IdAggregationContract {
    fun toAggregationEntity(eventName: String, uniqueId: String): AggregationEntity
}

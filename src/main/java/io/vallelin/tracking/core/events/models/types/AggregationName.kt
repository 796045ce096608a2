/*
 * Links each aggregation to the event name whose stored rows it summarises, and picks the DAO
 * query that builds it. A caller picks a constant and calls provideAggregations with the DAO
 * holder, and the constant's eventName supplies the query's filter.
 */
package io.vallelin.tracking.core.events.models.types

import io.vallelin.tracking.core.events.db.dao.EventDaosContract
import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract

/**
 * Several constants carry a different name from their event: LOCATION_PASSIVE_UPDATE_COUNTS
 * filters on LOCATION_PASSIVE_UPDATE, and INCOMING_LOCATION_FREQUENCY maps to LOCATION_FREQUENCY.
 */
enum class AggregationName(val eventName: EventName) {

    IN_MEMORY(eventName = EventName.IN_MEMORY),
    ENTERED_MEMORY(eventName = EventName.ENTERED_MEMORY),
    ENTERED_FOREGROUND(eventName = EventName.ENTERED_FOREGROUND),
    ENTERED_BACKGROUND(eventName = EventName.ENTERED_BACKGROUND),
    UI_MODE_TYPE_CAR(eventName = EventName.UI_MODE_TYPE_CAR),
    ENTER_CAR_MODE(eventName = EventName.ENTER_CAR_MODE),
    EXIT_CAR_MODE(eventName = EventName.EXIT_CAR_MODE),
    LOCATION_PASSIVE_UPDATE_COUNTS(eventName = EventName.LOCATION_PASSIVE_UPDATE),
    POWER_UPDATE_RATE_OF_CHANGE(eventName = EventName.POWER_UPDATE),
    INCOMING_LOCATION_FREQUENCY(eventName = EventName.LOCATION_FREQUENCY),
    WIFI_SCAN_RESULT(eventName = EventName.WIFI_SCAN_RESULT),
    ENTERED_FOREGROUND_SERVICE(eventName = EventName.ENTERED_FOREGROUND_SERVICE);

    /**
     * The when is an expression with no else, so a new constant fails to compile until it is
     * placed in a branch.
     */
    fun provideAggregations(
        entitiesDaoContract: EventDaosContract
        , limit: Long
    ): List<IdAggregationContract> = when (this) {

        ENTERED_MEMORY,
        ENTERED_FOREGROUND,
        ENTERED_BACKGROUND,
        UI_MODE_TYPE_CAR,
        ENTER_CAR_MODE,
        EXIT_CAR_MODE,
        ENTERED_FOREGROUND_SERVICE,
        WIFI_SCAN_RESULT         -> {
            // Queries the simple event DAO with eventName.name, the EventName constant's own
            // Kotlin name, so ENTERED_FOREGROUND_SERVICE passes "ENTERED_FOREGROUND_SERVICE".
            entitiesDaoContract.simpleEventDao()
                .aggregateGroupedByYearMonthDayWithIds(
                    eventName = eventName.name
                )
        }
        IN_MEMORY,
        LOCATION_PASSIVE_UPDATE_COUNTS,
        POWER_UPDATE_RATE_OF_CHANGE -> {
            // The filter comes from the mapped EventName, not from this constant, so
            // POWER_UPDATE_RATE_OF_CHANGE passes "POWER_UPDATE".
            entitiesDaoContract.simpleEventDao()
                .aggregateGroupedByYearMonthDayWithIds(
                    eventName = eventName.name
                )
        }
        INCOMING_LOCATION_FREQUENCY -> {
            // listOfNotNull turns a null DAO result into an empty list and a single result into a
            // one-element list.
            listOfNotNull(
                entitiesDaoContract.locationEventDao()
                    .getIncomingLocationFrequency()
            )
        }
    }
}

/*
 * Defines the marker types for aggregated results as a second sealed branch directly under Event,
 * beside DbEntity rather than inside it. Each singleton object extends one marker class, and the
 * abstract class nested in it extends the same marker plus a contract. A concrete subclass of that
 * nested class is therefore typed both as its branch and as the contract's shape.
 */
package io.vallelin.tracking.core.events.models.types

import io.vallelin.tracking.core.events.models.contracts.AggregatedEventContract
import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract
import io.vallelin.tracking.core.events.models.types.Aggregation.AggregatedEvent.EventAggregationHierarchy
import io.vallelin.tracking.core.events.models.types.Aggregation.AggregatedEvent.LocationEventCountsHierarchy
import io.vallelin.tracking.core.events.models.types.Aggregation.AggregatedEvent.PowerEventRateOfChangeHierarchy

sealed class Aggregation : Event() {

    sealed class AggregatedEvent : Aggregation() {

        abstract class EventAggregationHierarchy : AggregatedEvent()

        abstract class LocationEventCountsHierarchy : AggregatedEvent()

        abstract class PowerEventRateOfChangeHierarchy : AggregatedEvent()
    }

    object EventAggregationObj : EventAggregationHierarchy() {

        abstract class AggregatedEventEntity : EventAggregationHierarchy(), AggregatedEventContract
    }

    object LocationEventCountsObj : LocationEventCountsHierarchy() {

        abstract class LocationEventCounts : LocationEventCountsHierarchy(), IdAggregationContract
    }

    object PowerEventRateOfChangeObj : PowerEventRateOfChangeHierarchy() {

        abstract class PowerEventRateOfChange : PowerEventRateOfChangeHierarchy(), IdAggregationContract
    }
}

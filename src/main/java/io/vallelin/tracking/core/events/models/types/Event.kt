/*
 * Builds a closed type tree that tags every stored event kind with a table family. DbEntity's
 * seven abstract markers stand for the families. Each singleton object extends one marker and is
 * the value EventName uses to choose a DAO, while the abstract class nested in it extends the same
 * marker plus a data contract for concrete rows. Because a row class and its object share a
 * marker, a type check on the marker matches both.
 */
package io.vallelin.tracking.core.events.models.types

import io.vallelin.tracking.core.events.models.contracts.AggregatedEventContract
import io.vallelin.tracking.core.events.models.contracts.AppInfoEventContract
import io.vallelin.tracking.core.events.models.contracts.BaseTrackingCoreContract
import io.vallelin.tracking.core.events.models.contracts.IdContract
import io.vallelin.tracking.core.events.models.contracts.JobInfoEventContract
import io.vallelin.tracking.core.events.models.contracts.LocationEventContract
import io.vallelin.tracking.core.events.models.contracts.PowerEventContract
import io.vallelin.tracking.core.events.models.contracts.SignalEventContract
import io.vallelin.tracking.core.events.models.contracts.SimpleEventContract
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.AggregationHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.AppInfoEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.JobInfoEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.LocationEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.PowerEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.SignalEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.SimpleEventHierarchy

sealed class Event : BaseTrackingCoreContract {

    /**
     * Sealed, so code that switches on a DbEntity with is checks against all seven markers needs
     * no else branch.
     */
    sealed class DbEntity : Event() {

        abstract class SimpleEventHierarchy : DbEntity()

        abstract class AppInfoEventHierarchy : DbEntity()

        abstract class LocationEventHierarchy : DbEntity()

        abstract class PowerEventHierarchy : DbEntity()

        abstract class SignalEventHierarchy : DbEntity()

        /**
         * AggregationHierarchy is a table family under DbEntity, separate from the Aggregation
         * branch that sits directly under Event.
         */
        abstract class AggregationHierarchy : DbEntity()

        abstract class JobInfoEventHierarchy : DbEntity()
    }

    object SimpleEventObj : SimpleEventHierarchy() {

        abstract class SingleEvent : SimpleEventHierarchy(), SimpleEventContract
    }

    object AppInfoEventObj : AppInfoEventHierarchy() {

        abstract class AppInfoEvent : AppInfoEventHierarchy(), AppInfoEventContract
    }

    object LocationEventObj : LocationEventHierarchy() {

        abstract class LocationEvent : LocationEventHierarchy(), LocationEventContract
    }

    object PowerEventObj : PowerEventHierarchy() {

        abstract class PowerEvent : PowerEventHierarchy(), PowerEventContract
    }

    object SignalEventObj : SignalEventHierarchy() {

        abstract class SignalEvent : SignalEventHierarchy(), SignalEventContract
    }

    object AggregationEventObj : AggregationHierarchy() {

        /**
         * Adds IdContract beside AggregatedEventContract, while each of the other nested row
         * classes takes a single contract.
         */
        abstract class AggregationEvent : AggregationHierarchy(), IdContract, AggregatedEventContract
    }

    object JobInfoEventObj : JobInfoEventHierarchy() {

        abstract class JobInfoEvent : JobInfoEventHierarchy(), JobInfoEventContract
    }
}

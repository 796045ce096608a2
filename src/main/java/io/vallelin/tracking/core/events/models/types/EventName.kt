/*
 * Names every event kind the tracker records and ties each one to the table family that stores it.
 * provideDao turns a constant's DbEntity singleton into the matching DAO from the supplied holder,
 * and provideEvents reads events through that DAO. A constant is routed by the DbEntity object it
 * is given, so a new constant needs the right object to reach the right DAO.
 */
package io.vallelin.tracking.core.events.models.types

import io.vallelin.tracking.core.events.db.dao.BaseDao
import io.vallelin.tracking.core.events.db.dao.EventDaosContract
import io.vallelin.tracking.core.events.models.contracts.BaseTrackingCoreContract
import io.vallelin.tracking.core.events.models.contracts.IdContract
import io.vallelin.tracking.core.events.models.types.Event.AppInfoEventObj
import io.vallelin.tracking.core.events.models.types.Event.DbEntity
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.AggregationHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.AppInfoEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.JobInfoEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.LocationEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.PowerEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.SignalEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.DbEntity.SimpleEventHierarchy
import io.vallelin.tracking.core.events.models.types.Event.JobInfoEventObj
import io.vallelin.tracking.core.events.models.types.Event.LocationEventObj
import io.vallelin.tracking.core.events.models.types.Event.PowerEventObj
import io.vallelin.tracking.core.events.models.types.Event.SignalEventObj
import io.vallelin.tracking.core.events.models.types.Event.SimpleEventObj

/**
 * dbEntity is one of the singleton objects from Event, and several constants share each object;
 * all eight MOVEMENT_ constants use SimpleEventObj and so reach the same DAO.
 */
enum class EventName(val dbEntity: DbEntity) {

    MOVEMENT_IN_VEHICLE(dbEntity = SimpleEventObj),
    MOVEMENT_ON_BICYCLE(dbEntity = SimpleEventObj),
    MOVEMENT_ON_FOOT(dbEntity = SimpleEventObj),
    MOVEMENT_STILL(dbEntity = SimpleEventObj),
    MOVEMENT_UNKNOWN(dbEntity = SimpleEventObj),
    MOVEMENT_TILTING(dbEntity = SimpleEventObj),
    MOVEMENT_WALKING(dbEntity = SimpleEventObj),
    MOVEMENT_RUNNING(dbEntity = SimpleEventObj),
    POWER_UPDATE(dbEntity = PowerEventObj),
    APP_INFO_ON_UPDATE(dbEntity = AppInfoEventObj),
    TRANSITION_ENTER(dbEntity = SimpleEventObj),
    TRANSITION_EXIT(dbEntity = SimpleEventObj),
    TRANSITION_IN_PROGRESS(dbEntity = SimpleEventObj),
    SIGNAL_CHANGED(dbEntity = SignalEventObj),
    IN_MEMORY(dbEntity = SimpleEventObj),
    ENTERED_MEMORY(dbEntity = SimpleEventObj),
    ENTERED_FOREGROUND(dbEntity = SimpleEventObj),
    ENTERED_BACKGROUND(dbEntity = SimpleEventObj),
    UI_MODE_TYPE_CAR(dbEntity = SimpleEventObj),
    ENTER_CAR_MODE(dbEntity = SimpleEventObj),
    EXIT_CAR_MODE(dbEntity = SimpleEventObj),
    LOCATION_ACTIVE_UPDATE(dbEntity = LocationEventObj),
    LOCATION_PASSIVE_UPDATE(dbEntity = LocationEventObj),
    /**
     * LOCATION_FREQUENCY is stored with the location events, so its DAO is the same location event
     * DAO that AggregationName queries for INCOMING_LOCATION_FREQUENCY.
     */
    LOCATION_FREQUENCY(dbEntity = LocationEventObj),
    WIFI_SCAN_RESULT(dbEntity = SimpleEventObj),
    JOB_INFO_COLLECTED(dbEntity = JobInfoEventObj),
    ENTERED_FOREGROUND_SERVICE(dbEntity = SimpleEventObj);


    /**
     * The match is on the marker class, not the object, and it is exhaustive because DbEntity is
     * sealed and all seven markers are listed; a new marker breaks the build here until it gets a
     * branch. Internal keeps callers within this module.
     */
    internal fun provideDao(
        entitiesDaoContract: EventDaosContract
    ): BaseDao<out BaseTrackingCoreContract> = when (dbEntity) {
        is SimpleEventHierarchy   -> entitiesDaoContract.simpleEventDao()
        is AppInfoEventHierarchy  -> entitiesDaoContract.appInfoEventDao()
        is LocationEventHierarchy -> entitiesDaoContract.locationEventDao()
        is PowerEventHierarchy    -> entitiesDaoContract.powerEventDao()
        is SignalEventHierarchy   -> entitiesDaoContract.signalEventDao()
        is AggregationHierarchy   -> entitiesDaoContract.aggregationDao()
        is JobInfoEventHierarchy  -> entitiesDaoContract.jobInfoDao()
    }

    /**
     * Passes limit through unchanged to loadEventsWithLimit; for POWER_UPDATE the path runs from
     * PowerEventObj to the PowerEventHierarchy branch to powerEventDao().
     */
    fun provideEvents(
        entitiesDaoContract: EventDaosContract
        , limit: Long
    ): List<IdContract> = provideDao(
        entitiesDaoContract
    ).loadEventsWithLimit(limit)
}

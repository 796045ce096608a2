/*
 * Wires a tracking database, a networking implementation and a tracker manager into one service,
 * and the companion exposes that service as a process-wide singleton. Construction runs init,
 * which stores the settings and, only when they are enabled, builds a fresh tracker manager and
 * starts it. reinitialize stops the current trackers before running init again with the new
 * settings. Events are written straight to the database, and sending hands a list to the
 * networking contract, whose success callback may delete rows. The service's methods lock on the
 * instance, and the companion's methods lock on the companion.
 */
package io.vallelin.tracking.events

import android.content.Context
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.events.contracts.EventNetworkingContract
import io.vallelin.tracking.events.contracts.EventServiceContract
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.events.trackers.TrackerManager
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.android.singleton.SingletonCompanionContract
import io.vallelin.utils.logging.getXLog
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Service responsible for initializing tracker and managing tracker lifecycle for
 * the default trackers managed by ValleLin.
 *
 * @param context (Application) Context
 * @param appContext (Application) Context
 * @param trackingDatabase tracking Room database [TrackingDatabase]
 * @param eventServiceSettings event settings [getEventServiceSettings]
 * @param eventNetworkingContract event networking implementation
 * [getEventNetworkingContract]
 * @param trackerManager default trackerManager [getTrackerManager]
 */
class EventService
/**
 * Later defaults read earlier parameters, so networking and the default tracker manager share the
 * application context, database and first settings. The networking object keeps the settings it
 * was built with, even after eventServiceSettings is reassigned.
 */
constructor(
    context: Context,
    override val appContext: Context = context.applicationContext,
    override val trackingDatabase: TrackingDatabase
    = TrackingDatabase.getInstance(context),
    @Volatile override var eventServiceSettings: EventServiceSettingsContract,
    override val eventNetworkingContract: EventNetworkingContract
    = EventNetworking(
        appContext   =  appContext,
        settings     =  eventServiceSettings,
        db           =  trackingDatabase
    ),
    @Volatile override var trackerManager: TrackerManager
    = TrackerManager(
        context      =  appContext,
        settings     =  eventServiceSettings,
        db           =  trackingDatabase
    )
): EventServiceContract {

    init {
        // When settings are enabled, this replaces the tracker manager built by the constructor
        // default, so that default one is never started.
        init(eventServiceSettings)
    }

    @Synchronized
    override fun insertEventEntities(context: Context, vararg
    eventEntity: SimpleEventEntity) {
        // The database is resolved from the given context rather than the stored trackingDatabase,
        // and all entities go to the DAO as one list.
        TrackingDatabase.getInstance(context)
            .simpleEventDao()
            .insertOrReplace(eventEntity.asList())
    }

    @Synchronized
    override fun reinitialize(eventServiceSettingsContract: EventServiceSettingsContract):
            EventServiceContract {
        eventServiceSettings = eventServiceSettingsContract
        // Trackers are stopped before init. If the new settings are disabled, init keeps this
        // stopped manager and starts nothing.
        trackerManager.stopTrackers()
        return init(eventServiceSettings)
    }

    @Synchronized
    override fun sendSimpleEventEntities(simpleEventEntities: List<SimpleEventEntity>,
                                         deleteAfterSuccessfulSend: Boolean) {
        eventNetworkingContract.sendEventsOverNetwork(simpleEventEntities, {
            if (deleteAfterSuccessfulSend) {
                try {
                    // Runs only when the caller asked for deletion. A failing delete is logged at
                    // debug level and swallowed, so it never propagates out of the success
                    // callback.
                    trackingDatabase.simpleEventDao().deleteEvents(it)
                } catch (t: Throwable) {
                    getXLog().d(t)
                }
            }
        }, {
            // Errors passed to the failure callback are only logged here.
            getXLog().d(it)
        })
    }

    @Synchronized
    override fun init(eventServiceSettingsContract: EventServiceSettingsContract)
            : EventService {
        eventServiceSettings = eventServiceSettingsContract
        if (eventServiceSettings.enabled) {
            trackerManager = TrackerManager(
                context      =  appContext,
                settings     =  eventServiceSettings,
                db           =  trackingDatabase
            )

            trackerManager.startTrackers()
        }
        return this
    }

    companion object: SingletonCompanionContract<EventServiceContract, EventServiceSettings> {

        /**
         * Only the INSTANCE getter takes this mutex, and runBlocking makes every read block the
         * calling thread until the lock is free. The setter writes the field without it.
         */
        private val mutex = Mutex()

        // Reads of the singleton are guarded by the mutex.
        @Volatile
        override var INSTANCE: EventService? = null
            get() = runBlocking { mutex.withLock { field } }

        @Synchronized
        override fun isInitialized(): Boolean {
            return INSTANCE != null
        }

        @Synchronized
        override fun isNotInitialized(): Boolean {
            return ! isInitialized()
        }

        @Synchronized
        override fun get(): EventService {
            // Throws until initialize or initializeIfNeeded has stored an instance.
            return INSTANCE ?: throw IllegalStateException("You must first initialize this service.")
        }

        @Synchronized
        override fun getOrNull(): EventService? {
            return INSTANCE
        }

        @Synchronized
        override fun initialize(context: Context, config: EventServiceSettings): EventService {
            // Also locks on the EventService class and rechecks INSTANCE, so a later call returns
            // the existing service and ignores its config.
            return synchronized(EventService::class.java) {
                INSTANCE ?: EventService(context, eventServiceSettings = config).also {
                    INSTANCE = it
                }
            }
        }

        @Synchronized
        override fun initializeIfNeeded(context: Context, config: EventServiceSettings): EventService {
            // The null check and the creation both run under the companion lock, so concurrent
            // callers end up with the same instance.
            return getOrNull() ?: initialize(context, config)
        }

    }

}

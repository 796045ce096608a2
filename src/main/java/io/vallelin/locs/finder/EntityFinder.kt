/*
 * Holds process-wide handles to the app database, the network service and the optional consent,
 * event and movement services, each wrapped in an IEntity whose get() result is cast to the
 * expected type. The synchronized init stores the entities, sets up the logger, marks the object
 * initialized, writes any pending exception log and then runs a callback. initIfNeeded and
 * initSafely are guarded entry points into init, and initSafely logs any failure before handing it
 * to throwIfDebug. The database and network getters need init to have run, because their lateinit
 * fields throw when read unset.
 */
package io.vallelin.locs.finder

import android.content.Context

import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.locs.common.utils.XLoggerHelper
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.consent.ConsentNetworkEntity
import io.vallelin.locs.finder.db.DatabaseEntity
import io.vallelin.locs.finder.events.EventServiceEntity
import io.vallelin.locs.finder.movement.MovementServiceEntity
import io.vallelin.locs.finder.network.NetworkEntity
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.JobSchedulerUtil
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.throwIfDebug
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.persistence.AppDatabase
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.movement.lite.MovementService
import io.vallelin.utils.logging.xLog
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ExceptionLog

object EntityFinder {

    @Volatile
    private lateinit var databaseEntity: IEntity

    @Volatile
    private lateinit var networkEntity: IEntity

    /**
     * Null when the event service is disabled or init was given null.
     */
    @Volatile
    private var eventServiceEntity: IEntity? = null

    @Volatile
    private var movementServiceEntity: IEntity? = null

    @Volatile
    var consentNetworkEntity: IEntity? = null

    /**
     * Set by init once the logger is ready, and read by initIfNeeded to skip a second init.
     */
    @Volatile
    var initialized = false


    fun getAppDatabase(): AppDatabase =
        databaseEntity.get() as AppDatabase

    /**
     * Uses a safe cast, so an entity of another type yields null instead of throwing.
     */
    fun getConsentService(): ConsentNetworkService? =
        consentNetworkEntity?.get() as? ConsentNetworkService

    /**
     * The cast throws if the entity returns a non-null value of another type.
     */
    fun getEventServiceOrNull(): EventService? =
        eventServiceEntity?.get() as EventService?

    fun getMovementServiceOrNull(): MovementService? =
        movementServiceEntity?.get() as MovementService?

    fun getNetworkService(): NetworkService =
        networkEntity.get() as NetworkService

    /**
     * Default arguments are evaluated on each call, so every init builds new entities unless they
     * are passed in. Event and movement entities are created only when
     * AndroidValleLinImpl.isEnabled reports true.
     */
    @Synchronized
    fun init(
        context: Context,
        dbEntity: DatabaseEntity = DatabaseEntity(context),
        netEntity: NetworkEntity = NetworkEntity(context),
        consentNetworkEntity: ConsentNetworkEntity? = ConsentNetworkEntity(
            context, MainConfigUtil.createConsentNetworkSettings(context)
        ),
        eventServiceEntity: EventServiceEntity? = if (AndroidValleLinImpl.isEnabled(context))
            EventServiceEntity(context) else null,
        movementServiceEntity: MovementServiceEntity? = if (AndroidValleLinImpl.isEnabled(context))
            MovementServiceEntity(context) else null,
        actionAfterInit: () -> Unit = {}
    ): EntityFinder {
        ContextProvider.initIfNeeded(context)

        databaseEntity = dbEntity
        networkEntity = netEntity

        this@EntityFinder.consentNetworkEntity = consentNetworkEntity
        this@EntityFinder.eventServiceEntity = eventServiceEntity
        this@EntityFinder.movementServiceEntity = movementServiceEntity

        val xLogger: XLogger = XLoggerHelper.ensureInitialization(context, MainConfigUtil.provideXLoggerSettings(context))
        // Set before the pending log is written and the callback runs, so an error in either still
        // leaves the object marked initialized.
        this@EntityFinder.initialized = true

        insertExceptionLog(xLogger)
        actionAfterInit()

        return this@EntityFinder
    }

    fun initIfNeeded(context: Context) {
        ContextProvider.initIfNeeded(context)

        if (this@EntityFinder.initialized.not()) {
            initSafely(context)
        }
    }

    /**
     * Only the context, database entity and callback can be chosen here, and the other entities
     * take init's defaults.
     */
    fun initSafely(
        context: Context,
        databaseEntity: DatabaseEntity = DatabaseEntity(context),
        actionAfterInit: () -> Unit = {}
    ) {
        try {
            init(
                context = context,
                actionAfterInit = actionAfterInit,
                dbEntity = databaseEntity
            )
        } catch (t: Throwable) {
            xLog.e(t)
            // When throwIfDebug returns, initSafely returns normally, and the object may still be
            // uninitialized.
            t.throwIfDebug()
        }
    }

    /**
     * Replaces the consent entity without taking the lock that init holds.
     */
    fun initializeConsentNetworkEntity(consentNetworkEntity: ConsentNetworkEntity) {
        this@EntityFinder.consentNetworkEntity = consentNetworkEntity
    }

    fun insertExceptionLog(xLogger: XLogger) {
        // The pending log is inserted only if the logger has both a repository and an exception
        // DAO, and the field is cleared either way, so this path inserts it at most once.
        val exceptionLogToInsert: ExceptionLog? = JobSchedulerUtil.exceptionLogToInsert

        if (exceptionLogToInsert != null) xLogger.logRepository?.exceptionDao?.insert(exceptionLogToInsert)

        JobSchedulerUtil.exceptionLogToInsert = null
    }

    /**
     * The collection database, as a property.
     */
    val appDatabase: AppDatabase
        /**
         * JvmName keeps the Java getter named appDatabase so it does not clash with the
         * getAppDatabase() function.
         */
        @JvmName("appDatabase") get() = getAppDatabase()

    /**
     * The network service, as a property.
     */
    val networkService: NetworkService
        @JvmName("networkService") get() = getNetworkService()
}

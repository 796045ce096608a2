/*
 * A content provider that the platform creates at app start and that serves no data; it exists
 * only to run SDK startup. onCreate calls doOnCreate, which first runs doWorkOnMainThread and then
 * starts doAsynchronousWork. The main-thread step registers a consent network entity, sets up
 * crash protection either inline or in a coroutine, and may initialize WorkManager. The
 * asynchronous step runs in GlobalScope coroutines. It initializes EntityFinder, the network
 * service, the config and the database entity, then runs WorkManager setup and constraint work
 * concurrently. Failures at each level are caught and logged rather than thrown.
 */
package io.vallelin.locs.contextprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.R
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.finder.consent.ConsentNetworkEntity
import io.vallelin.locs.finder.db.DatabaseEntity
import io.vallelin.locs.finder.network.NetworkEntity
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.isNotBuildConfigDebug
import io.vallelin.locs.utils.isReleaseBuildConfig
import io.vallelin.locs.utils.throwIfDebug
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator
import io.vallelin.utils.logging.getXLog
import io.vallelin.xlog.CrashManager
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.utils.RxJavaPluginsHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Content Provider used to initialize the SDK.
 *
 * Starts work off the main thread and makes sure the logger settings are initialized.
 */
class ValleLinProvider : ContentProvider() {

    /**
     * Both flags come from boolean resources, so the choice is fixed by the resource set built
     * into the app, not decided at runtime.
     */
    private fun shouldInitCrashProtectionOnMainThread(context: Context) =
        context.resources.getBoolean(R.bool.crash_protection_in_provider_on_main)

    private fun shouldInitWorkManager(context: Context) =
        context.resources.getBoolean(R.bool.init_work_manager_in_provider)

    /**
     * When holder is null, a new SharedPrefsHolder is built from context. actionAfter runs on a
     * coroutine, not on the caller's thread, and only if ConstraintWorkCoordinator.doWork returns
     * without throwing.
     */
    fun doAsynchronousWork(
        context: Context,
        holder: SharedPrefsHolder? = null,
        actionAfter: () -> Unit = {}
    ) {
        // This outer runCatching only covers starting the coroutine; failures inside the body are
        // caught by the inner runCatching.
        runCatching {
            GlobalScope.launch {
                initEntityFinderSafely(context)
                (holder ?: SharedPrefsHolder(context)).let { sharedPrefsHolder ->
                    runCatching {
                        // Only release builds run this initialization, and its callback just logs
                        // the result at debug level.
                        if (isReleaseBuildConfig()) {
                            AndroidValleLinImpl.initializeIfEnabledAndConfigIsNotLocalSafely(
                                context,
                                ResultCallback {
                                    getXLog().d(it.toString())
                                }
                            )
                        }

                        AndroidValleLinImpl.provideMetaDataFeedbackThroughLog(context)

                        // The network service is ensured before the config refresh, which may
                        // reinitialize it depending on the refreshed config.
                        NetworkEntity.ensureNetworkServiceInitialization(context)
                        MainConfigUtil.refreshConfigAndReInitNetworkServiceIfEligible(
                            context,
                            sharedPrefsHolder
                        )

                        EntityFinder.initSafely(context, DatabaseEntity(context))
                        // The child launch that waits for WorkManager runs alongside the
                        // constraint work, so actionAfter does not wait for WorkManager
                        // initialization to finish.
                        GlobalScope.launch {
                            launch {
                                runCatching {
                                    ValleLinProviderHelper.waitForWorkManagerThenInitialize(context)
                                }
                            }

                            runCatching {
                                ConstraintWorkCoordinator.doWork(context, isReleaseBuildConfig())
                                actionAfter()
                            }
                        }
                    }.onFailure { getXLog().e(it) }
                }
            }
        }.onFailure { getXLog().e(it) }
    }

    /**
     * Without an argument, the context comes from ContextProvider.init(this). All main-thread work
     * returns before the asynchronous work is started.
     */
    fun doOnCreate(
        applicationContext: Context = ContextProvider.init(this),
        actionAsyncWorkComplete: () -> Unit = {}
    ) {
        doWorkOnMainThread(applicationContext)
        doAsynchronousWork(
            applicationContext,
            actionAfter = actionAsyncWorkComplete
        )
    }

    fun doWorkOnMainThread(applicationContext: Context) {
        initConsentNetworkService(applicationContext)

        // Crash protection is set up inline only when the resource flag is true and the build is
        // not debug. For example, a debug build always takes the coroutine path, whatever the flag
        // says.
        if (shouldInitCrashProtectionOnMainThread(applicationContext) && isNotBuildConfigDebug()) {
            setupCrashProtectionSafely(applicationContext)
        } else {
            runCatching {
                GlobalScope.launch {
                    setupCrashProtectionSafely(applicationContext)
                }
            }
        }

        if (shouldInitWorkManager(applicationContext)) {
            // The callback receives whether WorkManager was initialized, and that value is passed
            // on as shouldCancel.
            AndroidValleLinImpl.initializeWorkManagerIfNeeded(applicationContext) { initialized ->
                AndroidValleLinImpl.cancelAllValleLinWorkIfNeeded(applicationContext, shouldCancel = initialized)
            }
        }
    }

    fun initConsentNetworkService(
        applicationContext: Context
    ) {
        // This entity is built synchronously from a fresh MainConfig, so one is registered before
        // the coroutine below replaces it.
        EntityFinder.initializeConsentNetworkEntity(
            ConsentNetworkEntity(
                applicationContext,
                settings = MainConfigUtil.createConsentNetworkSettings(applicationContext,
                    config = MainConfig())
            )
        )

        runCatching {
            GlobalScope.launch {
                // re-create the consent entity with the default settings off the main thread
                EntityFinder.initializeConsentNetworkEntity(
                    ConsentNetworkEntity(
                        applicationContext,
                        settings = MainConfigUtil.createConsentNetworkSettings(applicationContext)
                    )
                )
            }
        }.onFailure { getXLog().d(it) }
    }

    /**
     * Errors are logged before throwIfDebug, so the log entry is written even when the error is
     * rethrown.
     */
    internal fun initEntityFinderSafely(applicationContext: Context) {
        kotlin.runCatching {
            EntityFinder.initIfNeeded(applicationContext)
        }.onFailure {
            getXLog().e(it)
            it.throwIfDebug()
        }
    }

    /**
     * It returns true whatever the outcome, because startup failures are logged inside the called
     * methods rather than propagated.
     */
    override fun onCreate(): Boolean {
        doOnCreate()
        return true
    }

    /**
     * This and the other data methods return null or 0 and never touch the uri or arguments.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs:
        Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs:
        Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * When settings is null, logger settings are built from a fresh MainConfig. The log repository
     * is passed only if an XLogger already exists; otherwise null is passed. Both setup calls
     * share one runCatching, so a throw from CrashManager skips the RxJava handler.
     */
    fun setupCrashProtectionSafely(
        applicationContext: Context,
        settings: ConfigSettings? = null
    ) {
        runCatching {
            val loggerSettings =
                settings ?: MainConfigUtil.provideXLoggerSettings(applicationContext,
                    MainConfig())
            CrashManager.ensureInitialization(loggerSettings,
                XLogger.getOrNull()?.logRepository)
            RxJavaPluginsHelper.setupRxJavaErrorHandler(loggerSettings)
        }.onFailure { getXLog().e(it) }
    }

}

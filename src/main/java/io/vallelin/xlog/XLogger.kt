package io.vallelin.xlog

import android.content.Context
import android.util.Log

import io.vallelin.utils.logging.xLog
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.dependency.LibraryModule
import io.vallelin.xlog.utils.RxJavaPluginsHelper

class XLogger private constructor(context: Context, @Volatile var configSettings: ConfigSettings) {

    lateinit var libraryModule: LibraryModule
    @Volatile var logRepository: LogRepository? = null
    lateinit var crashManager: CrashManager

    init { init(context, configSettings) }

    fun init(context: Context, configSettings: ConfigSettings) {
        // Set before the trees and repository are created. While inject runs on first start,
        // logRepository is still null, so XLogTree drops lines logged then.
        INSTANCE = this
        setupXLogTrees(configSettings)
        inject(context.applicationContext, configSettings)
        RxJavaPluginsHelper.setupRxJavaErrorHandler(configSettings)
    }

    fun inject(context: Context, settings: ConfigSettings) {
        synchronized(this) {
            // An existing LibraryModule is reinitialized rather than replaced. The repository and
            // the CrashManager are taken from it under the same lock.
            libraryModule = when {
                LibraryModule.isInitialized() -> LibraryModule.reinitialize(context, settings)
                else -> LibraryModule.instance(context, settings) // init libraryModule
            }
            logRepository = libraryModule.logRepository
            crashManager = CrashManager.ensureInitialization(settings, logRepository)
        }
    }

    @Synchronized fun reInitialize(context: Context, configSettingsForReinit: ConfigSettings) {
        configSettings = configSettingsForReinit
        init(context, configSettings)
    }

    @Synchronized fun setupXLogTrees(configSettings: ConfigSettings) {
        // Removes every planted tree, including trees planted by other callers, before planting
        // this logger's trees.
        xLog.uprootAll()
        xLog.plant(XLogTree())

        val debugTree = configSettings.debugTree
        // An XLogTree given as debugTree is skipped because one is already planted above.
        if (debugTree != null && debugTree !is XLogTree) {
            xLog.plant(debugTree)
        }
    }

    companion object {

        @Volatile
        internal var INSTANCE: XLogger? = null

        /**
         * Get the XLogger singleton instance. This method will throw an IllegalStateException unless
         * [initialize] has been called at some point prior.
         *
         * @return XLogger instance
         */
        @JvmStatic
        @Synchronized
        fun get(): XLogger {
            return INSTANCE ?: throw IllegalStateException(
                    XLOGGER_NOT_INITIALIZED)
        }

        /**
         * Get the XLogger singleton instance (or null if XLogger has not been initialized)
         *
         * @return XLogger instance or null
         */
        @JvmStatic
        @Synchronized
        fun getOrNull(): XLogger? {
            return INSTANCE
        }

        /**
         * Main initialization method. This method must be called once during the life-time of your
         * app, preferably as early as possible (ie. in your Application onCreate).
         *
         * @param context the user application Context
         * @param configSettings for configuring various options within XLogger
         * @return XLogger instance
         */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context, configSettings: ConfigSettings): XLogger {
            // A second call throws a plain Throwable, not an Exception, so catch blocks for
            // Exception will not see it.
            INSTANCE?.let {
                throw Throwable(XLOGGER_ALREADY_INITIALIZED)
            }
            return XLogger(context, configSettings).also { INSTANCE = it }
        }

        @JvmStatic
        @Synchronized
        fun initializeIfNeeded(context: Context, configSettings: ConfigSettings) {
            // Both methods lock the companion, so the check and the initialization cannot
            // interleave with another call.
            if (isNotInitialized()) {
                initialize(context, configSettings)
            }
        }

        /**
         * Check if XLogger has been initialized
         *
         * @return true if XLogger has been initialized, false otherwise
         */
        @JvmStatic
        @Synchronized
        fun isInitialized() = INSTANCE != null

        @JvmStatic
        @Synchronized
        fun isNotInitialized() = !isInitialized()

        /**
         * Convenience method for printing debug logs. Prints to Logcat only when [printLn] is true.
         */
        @JvmStatic
        fun println(priority: Int, tag: String = "", message: String = "",
                    printLn: Boolean = false) {
            // printLn defaults to false, so calls that leave it out print nothing.
            if (printLn) Log.println(priority, tag, message)
        }

        internal const val XLOGGER_ALREADY_INITIALIZED = "XLogger has already been initialized."
        internal const val XLOGGER_NOT_INITIALIZED = "XLogger has not yet been initialized. Please call XLogger.init before using the library."
    }

}

/*
 * Decides what happens to an uncaught throwable by matching the text of its stack trace. A trace
 * that matches the crash package list is recorded in the log repository as a failed, uncaught
 * transaction that crashed the app. The wrapped default handler then runs unless the trace also
 * matches the suppressed list. Any other throwable goes straight to the default handler. The
 * companion lazily creates one shared instance, and reinitialize swaps its handler, repository and
 * settings in place.
 */
package io.vallelin.xlog

import android.util.Log

import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class XLogExceptionHandler(
        var defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
        @Volatile var logRepository: LogRepository?,
        private var configSettings: ConfigSettings): Thread.UncaughtExceptionHandler {

    /**
     * Returns true when the trace contains the target, or any comma-separated entry of it. An
     * empty target always gives false. Entries are not trimmed, so in "a.b, c.d" the second entry
     * is " c.d" with its leading space.
     */
    fun shouldSuppress(throwable: Throwable, targetPackage: String): Boolean {
        // Lazy, so the trace text is only built once the target is known to be non-empty.
        val stackTraceString by lazy { Log.getStackTraceString(throwable) }
        return targetPackage.isNotEmpty() && if (targetPackage.contains(",")) {
            val targetPackageList = targetPackage.split(",")
            targetPackageList.any { stackTraceString.contains(it) }
        }
        else {
            stackTraceString.contains(targetPackage)
        }
    }

    /**
     * If the stack trace contains any entry of configSettings.crashPackage, the crash is recorded in
     * the log repository, and unless it also matches configSettings.suppressedPackages the default
     * uncaught exception handler is called as well. Otherwise the default uncaught exception handler
     * is called directly and the app crashes normally.
     */
    override fun uncaughtException(thread: Thread, exception: Throwable?) {
        if (exception != null) {
            Log.i("XLogExceptionHandler", "defaultHandler = $defaultExceptionHandler")
            Log.i("XLogExceptionHandler", "thread = $thread, exception = $exception")

            if (shouldSuppress(exception, configSettings.crashPackage)) {
                // Recording and the default-handler call run on a coroutine, so this method
                // returns before either has happened.
                GlobalScope.launch {
                    if (shouldSuppress(exception, configSettings.suppressedPackages)) {
                        // Exception wasn't caught but it's targeted. Only write to log file.
                        logRepository?.endFailedTransaction(exception,
                                wasCaught = false,
                                appCrashed = true)
                    }
                    else {
                        // Always invoke default uncaught exception handler
                        logRepository?.endFailedTransaction(exception,
                                wasCaught = false,
                                appCrashed = true)
                        defaultExceptionHandler?.uncaughtException(thread, exception)
                    }
                }
            }
            else {
                // Always invoke default uncaught exception handler
                defaultExceptionHandler?.uncaughtException(thread, exception)
            }
        }
    }

    @Synchronized fun reinitialize(defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
                                   logRepository: LogRepository?,
                                   configSettings: ConfigSettings) {
        this.defaultExceptionHandler = defaultExceptionHandler
        this.logRepository = logRepository
        this.configSettings = configSettings
    }

    fun resetForTesting() {
        // Restores the wrapped handler as the thread default unless it is itself one of these
        // handlers. Clearing the instance lets the next getInstance build a fresh one.
        if (defaultExceptionHandler !is XLogExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
        }
        INSTANCE = null
    }

    companion object {

        @Volatile
        private var INSTANCE: XLogExceptionHandler? = null

        fun getDefaultExceptionHandler(): XLogExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler() as? XLogExceptionHandler
        @JvmStatic
        fun getInstance(defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
                        logRepository: LogRepository?,
                        configSettings: ConfigSettings): XLogExceptionHandler {
            // Double-checked locking: the volatile field is read without the lock, then checked
            // again inside it so only one instance is made. Once one exists, later arguments are
            // ignored.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: XLogExceptionHandler(defaultExceptionHandler,
                        logRepository, configSettings).also { INSTANCE = it }
                instance
            }
        }
        fun isInitialized() = INSTANCE != null
        fun isNotInitialized() = !isInitialized()
    }

}

/*
 * Installs an XLogExceptionHandler as the process's default uncaught exception handler. When one
 * is already installed, it is only reinitialized and keeps the handler it holds, so a repeat call
 * does not wrap it around itself. Otherwise the previous default is passed to it before it is
 * installed.
 */
package io.vallelin.xlog

import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository

/**
 * Puts the SDK's crash recorder in front of the app's uncaught exception handler.
 */
class CrashManager private constructor(val exceptionHandler: XLogExceptionHandler) {

    companion object {
        @JvmStatic
        @Synchronized
        fun ensureInitialization(settings: ConfigSettings, logRepository: LogRepository?): CrashManager {
            val current = Thread.getDefaultUncaughtExceptionHandler()
            val handler = if (current is XLogExceptionHandler) {
                current.reinitialize(current.defaultExceptionHandler, logRepository, settings)
                current
            } else {
                XLogExceptionHandler.getInstance(current, logRepository, settings).also {
                    it.reinitialize(current, logRepository, settings)
                    Thread.setDefaultUncaughtExceptionHandler(it)
                }
            }
            return CrashManager(handler)
        }
    }
}

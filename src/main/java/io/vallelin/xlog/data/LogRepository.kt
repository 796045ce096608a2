/*
 * Prints the logger's lines to the platform log and records throwables in the exception log table.
 * log drops its throwable and only prints. endFailedTransaction maps a throwable to an
 * ExceptionLog and lets the DAO insert it or count it against the row with the same error text and
 * priority. configSettings is volatile and swapped by LibraryModule.reinitialize, so each call
 * reads the settings in force at that moment.
 */
package io.vallelin.xlog.data

import android.os.Build
import io.vallelin.utils.core.logging.Tree
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao

/**
 * Where the logger writes: log lines to the platform log, errors to the exception log table.
 */
class LogRepository(
    val exceptionDao: ExceptionLogDao,
    @Volatile var configSettings: ConfigSettings
) {

    fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        printLn(priority, tag, message)
    }

    fun printLn(priority: Int, tag: String?, message: String) {
        XLogger.println(priority, tag ?: "", message, configSettings.printLogs)
    }

    /**
     * Records [throwable] in the exception log: a new row, or one more of an error seen before.
     */
    fun endFailedTransaction(
        throwable: Throwable,
        wasCaught: Boolean,
        appCrashed: Boolean,
        priority: Int = android.util.Log.ERROR
    ) {
        exceptionDao.incrementAndInsert(mapToExceptionLog(throwable, wasCaught, appCrashed, priority))
    }

    fun mapToExceptionLog(
        throwable: Throwable,
        wasCaught: Boolean,
        appCrashed: Boolean,
        priority: Int
    ): ExceptionLog {
        val now = System.currentTimeMillis()
        val origin = throwable.stackTrace.firstOrNull()
        // The error text from toString holds the class name and message, so the same exception
        // with another message gets its own row.
        return ExceptionLog(
            error = throwable.toString(),
            fatal = appCrashed,
            priority = priority,
            uncaught = !wasCaught,
            sdkVersion = configSettings.sdkVersion,
            deviceModel = Build.MODEL ?: "",
            manufacturer = Build.MANUFACTURER ?: "",
            lastSeenAt = now,
            total = 1,
            firstSeenAt = now,
            className = origin?.className ?: "",
            lineNumber = origin?.lineNumber ?: 0,
            appVersion = configSettings.appVersion,
            osVersion = Build.VERSION.RELEASE ?: "",
            stackTrace = Tree.stackTraceString(throwable),
            installId = configSettings.installId
        )
    }
}

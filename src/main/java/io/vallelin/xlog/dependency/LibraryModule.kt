/*
 * Holds one process-wide LogRepository, built on the first instance call over XLogDb's exception
 * log DAO. Later instance calls return the same module and ignore their settings. reinitialize
 * calls instance first, so it also serves as first setup, and then puts the new settings into the
 * repository.
 */
package io.vallelin.xlog.dependency

import android.content.Context
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.persistence.XLogDb

/**
 * Holds the logger's repository, built once over the exception log database.
 */
class LibraryModule private constructor(context: Context, settings: ConfigSettings) {

    val logRepository: LogRepository =
        LogRepository(XLogDb.instance(context).exceptionLogDao(), settings)

    companion object {
        @Volatile
        private var INSTANCE: LibraryModule? = null

        fun isInitialized(): Boolean = INSTANCE != null

        @Synchronized
        fun instance(context: Context, settings: ConfigSettings): LibraryModule =
            INSTANCE ?: LibraryModule(context.applicationContext, settings).also { INSTANCE = it }

        @Synchronized
        fun reinitialize(context: Context, settings: ConfigSettings): LibraryModule =
            instance(context, settings).also { it.logRepository.configSettings = settings }
    }
}

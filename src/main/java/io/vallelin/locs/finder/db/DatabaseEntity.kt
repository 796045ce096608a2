/*
 * Opens the app database through DbHelper and deletes old work reports when the entity is built.
 * get() looks the database up again through ContextProvider's application context on each call.
 */
package io.vallelin.locs.finder.db

import android.content.Context
import io.vallelin.locs.common.utils.tryCatchThrowable
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.DbHelper
import io.vallelin.persistence.AppDatabase
import java.util.concurrent.TimeUnit

class DatabaseEntity(context: Context): IEntity {

    init {
        DbHelper.getInstance(context)
        // This must run before dbCleanup, because dbCleanup calls get(), which reads
        // ContextProvider.applicationContext.
        ContextProvider.initIfNeeded(context)
        dbCleanup()
    }

    /**
     * Deletes work reports older than seven days.
     */
    fun dbCleanup() {
        tryCatchThrowable {
            // The cutoff is now minus 604,800,000 ms (7 × 86,400,000). Reports whose time is
            // before that are deleted.
            val date = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
            get().workReportDao().deleteWorkReportsOlderThan(date)
        }
    }

    override fun get(): AppDatabase {
        return DbHelper.getInstance(ContextProvider.applicationContext)
    }
}

/*
 * Declares the Room database of the exception log table and keeps one instance per process.
 * Double-checked locking on the volatile INSTANCE lets racing first calls share a single build.
 * With fallbackToDestructiveMigration, a schema version change without a migration drops and
 * recreates the table, losing the recorded errors.
 */
package io.vallelin.xlog.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.xlog.data.ExceptionLog
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao

@Database(entities = [ExceptionLog::class], version = 21300, exportSchema = false)
abstract class XLogDb : RoomDatabase() {

    abstract fun exceptionLogDao(): ExceptionLogDao

    companion object {
        private const val DATABASE_NAME = "vallelin_xlog.db"

        @Volatile
        private var INSTANCE: XLogDb? = null

        /**
         * The one database of the process; a null context falls back to the SDK's application context.
         */
        @JvmStatic
        fun instance(context: Context?): XLogDb = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(
                (context ?: ContextProvider.applicationContext).applicationContext,
                XLogDb::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
        }
    }
}

/*
 * Declares the SDK's Room database of nine tables with nine matching DAO accessors, and hands out
 * one instance per process. getInstance builds it on the first call with destructive fallback
 * migration. A version change without a migration therefore drops and recreates every table
 * instead of failing. Later calls return the same instance whatever context they pass.
 */
package io.vallelin.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.persistence.db.dao.ApiCallDao
import io.vallelin.persistence.db.dao.BCaptureDao
import io.vallelin.persistence.db.dao.BatchDao
import io.vallelin.persistence.db.dao.BcnKnownDao
import io.vallelin.persistence.db.dao.EventDao
import io.vallelin.persistence.db.dao.LocXDao
import io.vallelin.persistence.db.dao.SignalDao
import io.vallelin.persistence.db.dao.WorkReportDao
import io.vallelin.persistence.db.dao.XTechSignalDao
import io.vallelin.persistence.db.entity.ApiCallEntity
import io.vallelin.persistence.db.entity.BCaptureEntity
import io.vallelin.persistence.db.entity.BatchEntity
import io.vallelin.persistence.db.entity.BcnKnownEntity
import io.vallelin.persistence.db.entity.EventEntity
import io.vallelin.persistence.db.entity.LocXEntity
import io.vallelin.persistence.db.entity.SignalEntity
import io.vallelin.persistence.db.entity.WorkReportEntity
import io.vallelin.persistence.db.entity.XTechSignalEntity

/**
 * The SDK's collection database: captures, signals, batches, and records of its own work.
 */
@Database(
    entities = [LocXEntity::class, XTechSignalEntity::class, SignalEntity::class, WorkReportEntity::class,
        BcnKnownEntity::class, EventEntity::class, BatchEntity::class, BCaptureEntity::class, ApiCallEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * Room.databaseBuilder instantiates AppDatabase_Impl, the subclass in this package, which supplies
 * the tables and the DAO objects.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor hands out one DAO per database instance, created on its first call.
     */
    abstract fun locXDao(): LocXDao
    abstract fun xTechSignalDao(): XTechSignalDao
    abstract fun signalDao(): SignalDao
    abstract fun workReportDao(): WorkReportDao
    abstract fun bcnKnownDao(): BcnKnownDao
    abstract fun eventDao(): EventDao
    abstract fun batchDao(): BatchDao
    abstract fun bCaptureDao(): BCaptureDao
    abstract fun apiCallDao(): ApiCallDao

    companion object {
        /**
         * The file name in the app's database directory; a different name opens a new, empty
         * database and leaves the old file where it is.
         */
        private const val DATABASE_NAME = "vallelin_app.db"

        /**
         * Volatile, so a thread reading it outside the lock sees only a fully built database.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The one database of the process; a null context falls back to the SDK's application context.
         */
        @JvmStatic
        fun getInstance(context: Context?): AppDatabase = INSTANCE ?: synchronized(this) {
            // Checked again under the lock because another thread may have built the database
            // while this one waited. The application context of whichever context is used is kept,
            // so the singleton never holds an activity passed in.
            INSTANCE ?: Room.databaseBuilder(
                (context ?: ContextProvider.applicationContext).applicationContext,
                AppDatabase::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
        }
    }
}

/*
 * Declares the Room database for tracked events and their aggregations and keeps one instance per
 * process. Room supplies each abstract DAO accessor. allDaos gathers all seven as BaseDao, in the
 * same order as the entity list, so a caller can apply one operation to every table.
 */
package io.vallelin.tracking.persistence.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallelin.tracking.core.events.db.TrackingDatabaseContract
import io.vallelin.tracking.core.events.db.dao.AggregationDao
import io.vallelin.tracking.core.events.db.dao.AppInfoEventDao
import io.vallelin.tracking.core.events.db.dao.BaseDao
import io.vallelin.tracking.core.events.db.dao.JobInfoDao
import io.vallelin.tracking.core.events.db.dao.LocationEventDao
import io.vallelin.tracking.core.events.db.dao.PowerEventDao
import io.vallelin.tracking.core.events.db.dao.SignalEventDao
import io.vallelin.tracking.core.events.db.dao.SimpleEventDao
import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.db.entity.LocationEventEntity
import io.vallelin.tracking.core.events.db.entity.PowerEventEntity
import io.vallelin.tracking.core.events.db.entity.SignalEventEntity
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity

/**
 * The events the trackers record, and their daily aggregations.
 */
@Database(
    entities = [SimpleEventEntity::class, LocationEventEntity::class, PowerEventEntity::class,
        SignalEventEntity::class, AppInfoEventEntity::class, AggregationEntity::class, JobInfoEntity::class],
    version = 11102,
    exportSchema = false
)
abstract class TrackingDatabase : RoomDatabase(), TrackingDatabaseContract {

    abstract override fun simpleEventDao(): SimpleEventDao

    abstract override fun locationEventDao(): LocationEventDao

    abstract override fun powerEventDao(): PowerEventDao

    abstract override fun signalEventDao(): SignalEventDao

    abstract override fun appInfoEventDao(): AppInfoEventDao

    abstract override fun aggregationDao(): AggregationDao

    abstract override fun jobInfoDao(): JobInfoDao

    fun allDaos(): List<BaseDao<*>> = listOf(simpleEventDao(), locationEventDao(), powerEventDao(),
        signalEventDao(), appInfoEventDao(), aggregationDao(), jobInfoDao())

    companion object {
        private const val DATABASE_NAME = "vallelin_tracking.db"

        @Volatile
        private var INSTANCE: TrackingDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): TrackingDatabase = INSTANCE ?: synchronized(this) {
            // The second null check inside the lock stops a thread that waited there from building
            // a second database. fallbackToDestructiveMigration makes Room drop and recreate the
            // tables when the stored schema version differs and no migration is given, so stored
            // events are lost.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, TrackingDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
                .also { INSTANCE = it }
        }
    }
}

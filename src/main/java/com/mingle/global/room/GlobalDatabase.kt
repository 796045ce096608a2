/*
 * Declares the Room database that exposes GlobalDao and keeps one lazily built instance in its
 * companion.
 */
package com.mingle.global.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database
@TypeConverters
abstract class GlobalDatabase : RoomDatabase() {
    abstract fun getGlobalDao(): GlobalDao

    companion object {
        @Volatile
        private var instance: GlobalDatabase? = null
        fun getDatabase(context: Context): GlobalDatabase {
            // The @Volatile read skips the lock once the database is built, and the second check
            // inside synchronized stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): GlobalDatabase {
            // Passes the application context, so the singleton holds no Activity, and opens the
            // file named global_room.
            return Room.databaseBuilder(
                context.applicationContext,
                GlobalDatabase::class.java,
                "global_room"
            ).f(true).d()
        }
    }
}

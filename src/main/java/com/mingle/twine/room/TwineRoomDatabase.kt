/*
 * Declares the app's Room database over the User, Charm, FeedUser, Notification and FileUploadData
 * tables, using Converters for column types, and hands out one lazily built, process-wide
 * instance.
 */
package com.mingle.twine.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import com.mingle.twine.models.response.ActionTokenSettingResponse

@Database(entities = [User::class, Charm::class, FeedUser::class, Notification::class, FileUploadData::class, IapTransaction::class, ActionTokenSettingResponse::class],
          version = 25, exportSchema = false)
@TypeConverters(Converters::class)
abstract class TwineRoomDatabase : RoomDatabase() {

    abstract fun appDao(): AppDao


    companion object {
        /**
         * Volatile makes a fully built instance visible to all threads, which the unlocked first
         * read in getDatabase relies on.
         */
        @Volatile
        private var instance: TwineRoomDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): TwineRoomDatabase {
            // The second null check inside synchronized stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): TwineRoomDatabase {
            // applicationContext keeps the singleton from holding on to a shorter-lived context,
            // and twine_room names the database file.
            return Room.databaseBuilder(context.applicationContext, TwineRoomDatabase::class.java, "twine_room")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }
    }
}

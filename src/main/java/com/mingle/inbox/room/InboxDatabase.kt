/*
 * Defines the Room database for the conversation and reported-message tables and keeps one lazily
 * built instance, from which getInboxDao hands out the DAO.
 */
package com.mingle.inbox.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessageReported
import com.mingle.inbox.room.converters.ArrayIntegerConverter
import com.mingle.inbox.room.converters.InboxConversationPromptListConverter
import com.mingle.inbox.room.converters.InboxListConverter
import com.mingle.inbox.room.converters.InboxMessageListConverter
import com.mingle.inbox.room.converters.InboxSeenTimeListConverter

/**
 * Changing either entity's columns requires raising Constants.DATABASE_VERSION, because Room
 * checks the stored schema against this one when it opens the database.
 */
@Database(
    entities = [
        InboxConversation::class,
        InboxMessageReported::class
    ],
    version = Constants.DATABASE_VERSION
)
/**
 * These converters map InboxConversation's list fields to TEXT columns; a field type with no
 * listed converter cannot be stored.
 */
@TypeConverters(
    InboxListConverter::class,
    InboxMessageListConverter::class,
    InboxConversationPromptListConverter::class,
    InboxSeenTimeListConverter::class,
    ArrayIntegerConverter::class
)
abstract class InboxDatabase : RoomDatabase() {
    abstract fun getInboxDao(): InboxDao

    companion object {
        @Volatile
        private var INSTANCE: InboxDatabase? = null

        /**
         * The application context is used so that the singleton never keeps a shorter-lived
         * context, such as an Activity, alive.
         */
        private fun buildDatabase(context: Context): InboxDatabase =
            Room.databaseBuilder(
                context.applicationContext,
                InboxDatabase::class.java,
                "twine_inbox"
            )
                .f(true)
                .d()

        // Double-checked so that only one instance is ever built.
        fun getDatabase(context: Context): InboxDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also {
                    INSTANCE = it
                }
            }
        }
    }
}

/*
 * Declares the Room database that exposes the conversation DAO, and hands out one instance per
 * process, built lazily with double-checked locking on a private lock.
 */
package com.mingle.inbox.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class InboxDatabase extends RoomDatabase {

  public abstract InboxConversationDao inboxConversationDao();


  public static InboxDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          RoomDatabase.Builder builder =
              Room.databaseBuilder(context, InboxDatabase.class, "twine_inbox");
          // Without this, Room rejects queries on the main thread; with it, the blocking DAO
          // methods can run there.
          builder.allowMainThreadQueries();
          instance = (InboxDatabase) builder.build();
        }
      }
    }

    return instance;
  }


  private static volatile InboxDatabase instance;

  private static final Object lock = new Object();

}

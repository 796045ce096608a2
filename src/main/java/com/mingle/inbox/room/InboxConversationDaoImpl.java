/*
 * Implements the conversation DAO on a Room database backed by the single inbox_conversation
 * table. Writes go through one insertion adapter whose INSERT OR REPLACE statement binds 13
 * columns, turning lists and the id array into strings with four converter instances. Reads map
 * the same 13 columns back through the same converters. Every write runs inside a database
 * transaction, after a check that no suspending transaction is active, and the list query is
 * wrapped as an RxJava Single that runs when subscribed.
 */
package com.mingle.inbox.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.room.converter.InboxMessageListConverter;
import com.mingle.inbox.room.converter.InboxSeenTimeListConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("ALL")
public final class InboxConversationDaoImpl implements InboxConversationDao {
  /**
   * Owns the connection, the transactions and the statement pool that every method here uses.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and holds both the insert SQL and the mapping of a conversation
   * onto its placeholders.
   */
  private final androidx.room.EntityInsertionAdapter<InboxConversation> __insertionAdapterOfInboxConversation;

  /**
   * The write binding and both read mappings share each converter, so for a given column encode
   * and decode must stay inverses of each other.
   */
  private final com.mingle.inbox.room.converter.InboxUserListConverter __inboxUserListConverter = new com.mingle.inbox.room.converter.InboxUserListConverter();

  private final InboxMessageListConverter __inboxMessageListConverter = new InboxMessageListConverter();

  private final InboxSeenTimeListConverter __inboxSeenTimeListConverter = new InboxSeenTimeListConverter();

  private final com.mingle.inbox.room.converter.IntArrayConverter __inboxIdIntArrayConverter = new com.mingle.inbox.room.converter.IntArrayConverter();

  /**
   * Reusable delete statement, and every acquire must be matched by a release so the shared
   * compiled statement is handed back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public InboxConversationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery fixes the 1-based indexes used in bind, so adding a column
    // means changing the SQL and every index after it.
    this.__insertionAdapterOfInboxConversation = new androidx.room.EntityInsertionAdapter<InboxConversation>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes any existing row with the same id and writes the new one whole, so
        // insert also serves as a full update.
        return "INSERT OR REPLACE INTO `inbox_conversation` (`id`,`name`,`type`,`status`,`last_message_created_at`,`users`,`messages`,`seen_timestamp`,`profile_photo_name`,`allow_inviting`,`new_messages_count`,`left_user_ids`,`should_mark_conversation_as_seen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
                          InboxConversation value) {
        // id is the primary key and is always bound as a number, so it has no null branch.
        stmt.bindLong(1, value.getId());
        // Nullable text fields are bound as SQL NULL, and getString turns them back into Java null
        // on read.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getLastMessageCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMessageCreatedAt());
        }
        final String _tmp;
        // A converter returns either a string or null, and null is stored as SQL NULL, which
        // decode then receives when the row is read.
        _tmp = __inboxUserListConverter.encode(value.getUsers());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __inboxMessageListConverter.encode(value.getMessages());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __inboxSeenTimeListConverter.encode(value.getSeenTimestamp());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getProfilePhotoName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfilePhotoName());
        }
        final int _tmp_3;
        // Booleans are stored as 1 or 0 because the column is INTEGER NOT NULL, and the reads
        // treat any nonzero value as true.
        _tmp_3 = value.isAllowInviting() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // Bound as is, with no null branch, because new_messages_count is NOT NULL.
        stmt.bindLong(11, value.getNewMessagesCount());
        final String _tmp_4;
        _tmp_4 = __inboxIdIntArrayConverter.encode(value.getLeftUserIds());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isShouldMarkConversationAsSeen() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
      }
    };
    // Compiled once and reused across deleteById calls, and SharedSQLiteStatement hands out a
    // fresh statement if the cached one is already in use.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most one row because id is the primary key, and an unknown id deletes nothing
        // without raising an error.
        final String _query = "Delete from inbox_conversation where id=?";
        return _query;
      }
    };
  }

  @Override
  public Long insert(
      final InboxConversation conversation) {
    // Fails when a suspending transaction is active, because this blocking method could not take
    // part in it.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row, and since id is the INTEGER primary key this
      // equals the conversation id; for example, conversation 812 returns 812.
      final long _result = this.__insertionAdapterOfInboxConversation.insertAndReturnId(conversation);
      // Marked successful only after the insert returns; if the insert throws, endTransaction in
      // finally rolls it back.
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public InboxConversation findById(final int id) {
    final String _sql = "select * from inbox_conversation where id=?";
    // Acquires a pooled query with one bind slot, which the finally block releases back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, and false means the cursor is read directly
    // instead of being copied first.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of select * doesn't matter, but a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLastMessageCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_created_at");
      final int _cursorIndexOfUsers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "users");
      final int _cursorIndexOfMessages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
      final int _cursorIndexOfSeenTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seen_timestamp");
      final int _cursorIndexOfProfilePhotoName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photo_name");
      final int _cursorIndexOfAllowInviting = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "allow_inviting");
      final int _cursorIndexOfNewMessagesCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
      final int _cursorIndexOfLeftUserIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "left_user_ids");
      final int _cursorIndexOfShouldMarkConversationAsSeen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_mark_conversation_as_seen");
      final InboxConversation _result;
      // Only the first row is read, and id being the primary key allows at most one; when no row
      // matches, the method returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        // Reading mirrors bind column for column, so a field added to bind must also be added here
        // and in the list query below.
        _result = new InboxConversation();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpLastMessageCreatedAt;
        _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
        _result.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUsers);
        // decode receives null for a NULL column, so its own null handling decides what the field
        // ends up holding.
        _result.setUsers(__inboxUserListConverter.decode(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMessages);
        _result.setMessages(__inboxMessageListConverter.decode(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSeenTimestamp);
        _result.setSeenTimestamp(__inboxSeenTimeListConverter.decode(_tmp_2));
        final String _tmpProfilePhotoName;
        _tmpProfilePhotoName = _cursor.getString(_cursorIndexOfProfilePhotoName);
        _result.setProfilePhotoName(_tmpProfilePhotoName);
        final boolean _tmpAllowInviting;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowInviting);
        // Any nonzero stored value reads as true, which matches the 1 or 0 that bind writes.
        _tmpAllowInviting = _tmp_3 != 0;
        _result.setAllowInviting(_tmpAllowInviting);
        final int _tmpNewMessagesCount;
        _tmpNewMessagesCount = _cursor.getInt(_cursorIndexOfNewMessagesCount);
        _result.setNewMessagesCount(_tmpNewMessagesCount);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLeftUserIds);
        _result.setLeftUserIds(__inboxIdIntArrayConverter.decode(_tmp_4));
        final boolean _tmpShouldMarkConversationAsSeen;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShouldMarkConversationAsSeen);
        _tmpShouldMarkConversationAsSeen = _tmp_5 != 0;
        _result.setShouldMarkConversationAsSeen(_tmpShouldMarkConversationAsSeen);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, whether a row was found,
      // none was found or an exception was thrown.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<InboxConversation> conversations) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Every conversation goes through the same statement within one transaction, so either all
      // rows are written or, on an exception, none are; an empty list commits without changing
      // anything.
      this.__insertionAdapterOfInboxConversation.insert(conversations);
      this.__db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int conversationId) {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after it ends, so the
    // statement returns to its shared slot even when the delete throws.
    final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, conversationId);
    this.__db.beginTransaction();
    try {
      // The affected-row count is discarded, so a hit and a missing id look the same to the
      // caller.
      stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      this.__preparedStmtOfDeleteById.release(stmt);
    }
  }

  @Override
  public Single<List<InboxConversation>> observeConversations() {
    final String _sql = "select * from inbox_conversation";
    // Takes no bind arguments and is built once per call of this method, not once per
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until subscription, and each subscription runs the query again to get a new
    // snapshot; later table changes are not pushed. The list is never null, so an empty table
    // yields an empty list.
    return RxRoom.createSingle(new Callable<List<InboxConversation>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<InboxConversation> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastMessageCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_created_at");
          final int _cursorIndexOfUsers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "users");
          final int _cursorIndexOfMessages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
          final int _cursorIndexOfSeenTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seen_timestamp");
          final int _cursorIndexOfProfilePhotoName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photo_name");
          final int _cursorIndexOfAllowInviting = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "allow_inviting");
          final int _cursorIndexOfNewMessagesCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
          final int _cursorIndexOfLeftUserIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "left_user_ids");
          final int _cursorIndexOfShouldMarkConversationAsSeen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_mark_conversation_as_seen");
          // Sized to the cursor's row count so the list never has to grow while it fills.
          final List<InboxConversation> _result = new ArrayList<InboxConversation>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once, and with no ORDER BY
          // the order is whatever SQLite returns.
          while(_cursor.moveToNext()) {
            final InboxConversation _item;
            _item = new InboxConversation();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpLastMessageCreatedAt;
            _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
            _item.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUsers);
            _item.setUsers(__inboxUserListConverter.decode(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfMessages);
            _item.setMessages(__inboxMessageListConverter.decode(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSeenTimestamp);
            _item.setSeenTimestamp(__inboxSeenTimeListConverter.decode(_tmp_2));
            final String _tmpProfilePhotoName;
            _tmpProfilePhotoName = _cursor.getString(_cursorIndexOfProfilePhotoName);
            _item.setProfilePhotoName(_tmpProfilePhotoName);
            final boolean _tmpAllowInviting;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAllowInviting);
            _tmpAllowInviting = _tmp_3 != 0;
            _item.setAllowInviting(_tmpAllowInviting);
            final int _tmpNewMessagesCount;
            _tmpNewMessagesCount = _cursor.getInt(_cursorIndexOfNewMessagesCount);
            _item.setNewMessagesCount(_tmpNewMessagesCount);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLeftUserIds);
            _item.setLeftUserIds(__inboxIdIntArrayConverter.decode(_tmp_4));
            final boolean _tmpShouldMarkConversationAsSeen;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShouldMarkConversationAsSeen);
            _tmpShouldMarkConversationAsSeen = _tmp_5 != 0;
            _item.setShouldMarkConversationAsSeen(_tmpShouldMarkConversationAsSeen);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, since the statement must outlive each call.
          _cursor.close();
        }
      }
    });
  }
}

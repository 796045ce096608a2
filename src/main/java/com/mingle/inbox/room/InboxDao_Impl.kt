/*
 * Carries out InboxDao against a RoomDatabase by preparing SQLite statements, binding arguments
 * and mapping rows to and from InboxConversation and InboxMessageReported. Writes go through two
 * insert adapters built once in init. Their bind methods turn list fields into TEXT with the
 * converter fields. The readers reverse that column by column with the same converters.
 * performBlocking runs writes as non-read-only inside a transaction and single-row reads as
 * read-only without one, while the full list is read in a lambda handed to RxRoom.
 */
package com.mingle.inbox.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.SQLiteStatementUtil
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessageReported
import com.mingle.inbox.room.converters.ArrayIntegerConverter
import com.mingle.inbox.room.converters.InboxConversationPromptListConverter
import com.mingle.inbox.room.converters.InboxListConverter
import com.mingle.inbox.room.converters.InboxMessageListConverter
import com.mingle.inbox.room.converters.InboxSeenTimeListConverter
import io.reactivex.Single

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class InboxDao_Impl(
  __db: RoomDatabase,
) : InboxDao {
  /**
   * Database whose connections every method uses; it is set in init before the adapters are built.
   */
  private val __db: RoomDatabase

  /**
   * Each converter is created once per DAO and shared by the insert adapter and both row readers,
   * so a list written through one converter type is read back through the same type.
   */
  private val __inboxListConverter: InboxListConverter = InboxListConverter()

  private val __inboxMessageListConverter: InboxMessageListConverter = InboxMessageListConverter()

  private val __inboxSeenTimeListConverter: InboxSeenTimeListConverter =
      InboxSeenTimeListConverter()

  private val __arrayIntegerConverter: ArrayIntegerConverter = ArrayIntegerConverter()

  private val __inboxConversationPromptListConverter: InboxConversationPromptListConverter =
      InboxConversationPromptListConverter()

  /**
   * Built in init; binds all fourteen columns of an InboxConversation into one INSERT OR REPLACE.
   */
  private val __insertAdapterOfInboxConversation: EntityInsertAdapter<InboxConversation>

  /**
   * Built in init; binds only messageId.
   */
  private val __insertAdapterOfInboxMessageReported: EntityInsertAdapter<InboxMessageReported>

  /**
   * __db is assigned first. The two adapters are anonymous subclasses, and the adapter's insert
   * methods call their createQuery and bind.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfInboxConversation = object : EntityInsertAdapter<InboxConversation>() {
      // The order of this column list fixes the placeholder numbers 1 to 14 that bind uses; adding
      // a column means changing both the list and every index after it.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `inbox_conversation` (`id`,`name`,`status`,`conversationSource`,`compatibilityDescription`,`users`,`messages`,`seenTimestamp`,`lastMessageCreatedAt`,`newMessagesCount`,`encounterLikeByUserIds`,`isConversationRequest`,`conversationPrompts`,`shouldMarkConversationAsSeen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: InboxConversation) {
        // Placeholders are 1-based, and the Int id is widened to Long, so id 42 binds as 42L.
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        // A nullable text column binds SQL NULL for null and the string otherwise; the same
        // pattern repeats for each nullable field below.
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpConversationSource: String? = entity.conversationSource
        if (_tmpConversationSource == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpConversationSource)
        }
        val _tmpCompatibilityDescription: String? = entity.compatibilityDescription
        if (_tmpCompatibilityDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCompatibilityDescription)
        }
        // List fields pass through their converter first, and a null string from the converter is
        // stored as NULL. On read, that NULL reaches fromInboxUsersString as null, so the
        // converter alone decides what the field becomes.
        val _tmp: String? = __inboxListConverter.toInboxUsersString(entity.users)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        // Messages and seen times follow the same converter-then-NULL pattern.
        val _tmp_1: String? = __inboxMessageListConverter.toInboxMessagesString(entity.messages)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmp_2: String? =
            __inboxSeenTimeListConverter.toInboxSeenTimesString(entity.seenTimestamp)
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_2)
        }
        val _tmpLastMessageCreatedAt: String? = entity.lastMessageCreatedAt
        if (_tmpLastMessageCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastMessageCreatedAt)
        }
        // The count is non-null and always bound as a number; it is read back with toInt, so only
        // values within Int range round-trip.
        statement.bindLong(10, entity.newMessagesCount.toLong())
        val _tmp_3: String? = __arrayIntegerConverter.toIntArrayString(entity.encounterLikeByUserIds)
        if (_tmp_3 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_3)
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and the readers treat any
        // non-zero value as true.
        val _tmp_4: Int = if (entity.isConversationRequest) 1 else 0
        statement.bindLong(12, _tmp_4.toLong())
        val _tmp_5: String? =
            __inboxConversationPromptListConverter.toInboxConversationPromptsString(entity.conversationPrompts)
        if (_tmp_5 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_5)
        }
        // Same 1/0 encoding as column 12.
        val _tmp_6: Int = if (entity.shouldMarkConversationAsSeen) 1 else 0
        statement.bindLong(14, _tmp_6.toLong())
      }
    }
    // A reported message needs only its id. If messageId is a key, INSERT OR REPLACE leaves a
    // single row when the same id is reported twice.
    this.__insertAdapterOfInboxMessageReported = object :
        EntityInsertAdapter<InboxMessageReported>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `inbox_message_reported` (`messageId`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: InboxMessageReported) {
        statement.bindLong(1, entity.messageId)
      }
    }
  }

  /**
   * The whole list is written in one transaction through the adapter, so a failure partway rolls
   * back the rows already written; an empty list writes nothing.
   */
  public override fun insertConversations(inboxConversation: List<InboxConversation>): Unit =
      performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfInboxConversation.insert(_connection, inboxConversation)
  }


  /**
   * Deletes by id; an id with no matching row deletes nothing and raises no error.
   */
  public override fun deleteConversation(inboxConversationId: Int): Unit =
      performBlocking(__db, false, true) { _connection ->
      val _sql: String = "Delete from inbox_conversation where id=?"
      // A new statement is prepared on every call and is not cached.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, inboxConversationId.toLong())
        // One step runs the DELETE; it returns no rows, so its result is ignored.
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when bind or step throws.
        _stmt.close()
      }
  }


  /**
   * Writes one conversation in its own transaction and returns the row id that insertAndReturnId
   * reports for it.
   */
  public override fun insertConversation(inboxConversation: InboxConversation): Long =
      performBlocking(__db, false, true) { _connection ->
      val _result: Long =
          __insertAdapterOfInboxConversation.insertAndReturnId(_connection, inboxConversation)
      _result
  }


  /**
   * Same single-row insert, for a reported message; isMessageReported can then find it.
   */
  public override fun insertReportedMessage(inboxMessageReported: InboxMessageReported): Long =
      performBlocking(__db, false, true) { _connection ->
      val _result: Long =
          __insertAdapterOfInboxMessageReported.insertAndReturnId(_connection, inboxMessageReported)
      _result
  }


  /**
   * The query runs in the lambda passed to RxRoom; the lambda prepares, reads and closes its own
   * statement and returns the finished list.
   */
  public override fun getAllConversations(): Single<List<InboxConversation>> = RxRoom.a.a(__db,
      true, false) { _connection -> val _sql: String = "select * from inbox_conversation"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These Int values serve as the column positions for every row below, so they are resolved
        // once before stepping rather than once per row.
        val _columnIndexOfId: Int = SQLiteStatementUtil.c(_stmt, "id")
        val _columnIndexOfName: Int = SQLiteStatementUtil.c(_stmt, "name")
        val _columnIndexOfStatus: Int = SQLiteStatementUtil.c(_stmt, "status")
        val _columnIndexOfConversationSource: Int = SQLiteStatementUtil.c(_stmt,
            "conversationSource")
        val _columnIndexOfCompatibilityDescription: Int = SQLiteStatementUtil.c(_stmt,
            "compatibilityDescription")
        val _columnIndexOfUsers: Int = SQLiteStatementUtil.c(_stmt, "users")
        val _columnIndexOfMessages: Int = SQLiteStatementUtil.c(_stmt, "messages")
        val _columnIndexOfSeenTimestamp: Int = SQLiteStatementUtil.c(_stmt, "seenTimestamp")
        val _columnIndexOfLastMessageCreatedAt: Int = SQLiteStatementUtil.c(_stmt,
            "lastMessageCreatedAt")
        val _columnIndexOfNewMessagesCount: Int = SQLiteStatementUtil.c(_stmt, "newMessagesCount")
        val _columnIndexOfEncounterLikeByUserIds: Int = SQLiteStatementUtil.c(_stmt,
            "encounterLikeByUserIds")
        val _columnIndexOfIsConversationRequest: Int = SQLiteStatementUtil.c(_stmt,
            "isConversationRequest")
        val _columnIndexOfConversationPrompts: Int = SQLiteStatementUtil.c(_stmt,
            "conversationPrompts")
        val _columnIndexOfShouldMarkConversationAsSeen: Int = SQLiteStatementUtil.c(_stmt,
            "shouldMarkConversationAsSeen")
        // An empty table leaves this list empty rather than null.
        val _result: MutableList<InboxConversation> = ArrayList<InboxConversation>()
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          // A fresh InboxConversation is created for every row and filled field by field through
          // its setters.
          val _item: InboxConversation = InboxConversation()
          // The id is stored as a 64-bit integer and narrowed back to Int.
          _item.id = _stmt.getLong(_columnIndexOfId).toInt()
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null
          } else {
            _item.name = _stmt.m2(_columnIndexOfName)
          }
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _item.status = null
          } else {
            _item.status = _stmt.m2(_columnIndexOfStatus)
          }
          if (_stmt.isNull(_columnIndexOfConversationSource)) {
            _item.conversationSource = null
          } else {
            _item.conversationSource = _stmt.m2(_columnIndexOfConversationSource)
          }
          if (_stmt.isNull(_columnIndexOfCompatibilityDescription)) {
            _item.compatibilityDescription = null
          } else {
            _item.compatibilityDescription = _stmt.m2(_columnIndexOfCompatibilityDescription)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfUsers)) {
            _tmp = null
          } else {
            _tmp = _stmt.m2(_columnIndexOfUsers)
          }
          // The converter receives the raw text or null and produces the users list; whatever it
          // returns for null is what the field holds.
          _item.users = __inboxListConverter.fromInboxUsersString(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfMessages)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.m2(_columnIndexOfMessages)
          }
          _item.messages = __inboxMessageListConverter.fromInboxMessagesString(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfSeenTimestamp)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.m2(_columnIndexOfSeenTimestamp)
          }
          _item.seenTimestamp = __inboxSeenTimeListConverter.fromInboxSeenTimesString(_tmp_2)
          if (_stmt.isNull(_columnIndexOfLastMessageCreatedAt)) {
            _item.lastMessageCreatedAt = null
          } else {
            _item.lastMessageCreatedAt = _stmt.m2(_columnIndexOfLastMessageCreatedAt)
          }
          // newMessagesCount is read with getLong and no NULL check, like the id and the two
          // flags.
          _item.newMessagesCount = _stmt.getLong(_columnIndexOfNewMessagesCount).toInt()
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfEncounterLikeByUserIds)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.m2(_columnIndexOfEncounterLikeByUserIds)
          }
          _item.encounterLikeByUserIds = __arrayIntegerConverter.fromIntArrayString(_tmp_3)
          val _tmp_4: Int
          // The flag comes back as an integer and is compared with 0 rather than 1, so any
          // non-zero value turns into true; 2 would also read as true.
          _tmp_4 = _stmt.getLong(_columnIndexOfIsConversationRequest).toInt()
          _item.isConversationRequest = _tmp_4 != 0
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfConversationPrompts)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.m2(_columnIndexOfConversationPrompts)
          }
          _item.conversationPrompts =
              __inboxConversationPromptListConverter.fromInboxConversationPromptsString(_tmp_5)
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfShouldMarkConversationAsSeen).toInt()
          _item.shouldMarkConversationAsSeen = _tmp_6 != 0
          _result.add(_item)
        }
        // The query has no ORDER BY, so rows appear in whatever order SQLite returns them.
        _result
      } finally {
        _stmt.close()
      }
  }


  /**
   * Read-only lookup without a transaction; it blocks the calling thread until it finishes.
   */
  public override fun isMessageReported(messageId: Long): Boolean =
      performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT EXISTS(SELECT * FROM inbox_message_reported WHERE messageId=?)"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageId)
        val _result: Boolean
        // EXISTS always yields exactly one row, holding 1 when some row has this messageId and 0
        // otherwise.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 holds the single EXISTS value; 1 becomes true and 0 becomes false.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
  }


  /**
   * Same column mapping as getAllConversations, but for at most one row; with no matching id it
   * returns null.
   */
  public override fun getConversation(id: Int): InboxConversation? =
      performBlocking(__db, true, false) { _connection ->
      val _sql: String = "select * from inbox_conversation where id=?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id must be bound before step runs the query.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = SQLiteStatementUtil.c(_stmt, "id")
        val _columnIndexOfName: Int = SQLiteStatementUtil.c(_stmt, "name")
        val _columnIndexOfStatus: Int = SQLiteStatementUtil.c(_stmt, "status")
        val _columnIndexOfConversationSource: Int = SQLiteStatementUtil.c(_stmt,
            "conversationSource")
        val _columnIndexOfCompatibilityDescription: Int = SQLiteStatementUtil.c(_stmt,
            "compatibilityDescription")
        val _columnIndexOfUsers: Int = SQLiteStatementUtil.c(_stmt, "users")
        val _columnIndexOfMessages: Int = SQLiteStatementUtil.c(_stmt, "messages")
        val _columnIndexOfSeenTimestamp: Int = SQLiteStatementUtil.c(_stmt, "seenTimestamp")
        val _columnIndexOfLastMessageCreatedAt: Int = SQLiteStatementUtil.c(_stmt,
            "lastMessageCreatedAt")
        val _columnIndexOfNewMessagesCount: Int = SQLiteStatementUtil.c(_stmt, "newMessagesCount")
        val _columnIndexOfEncounterLikeByUserIds: Int = SQLiteStatementUtil.c(_stmt,
            "encounterLikeByUserIds")
        val _columnIndexOfIsConversationRequest: Int = SQLiteStatementUtil.c(_stmt,
            "isConversationRequest")
        val _columnIndexOfConversationPrompts: Int = SQLiteStatementUtil.c(_stmt,
            "conversationPrompts")
        val _columnIndexOfShouldMarkConversationAsSeen: Int = SQLiteStatementUtil.c(_stmt,
            "shouldMarkConversationAsSeen")
        // Only the first row is read; any further rows with the same id are ignored.
        val _result: InboxConversation?
        if (_stmt.step()) {
          // Each column is copied exactly as in getAllConversations, so a change to the column set
          // must be made in both readers and in the insert adapter.
          _result = InboxConversation()
          _result.id = _stmt.getLong(_columnIndexOfId).toInt()
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.name = null
          } else {
            _result.name = _stmt.m2(_columnIndexOfName)
          }
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _result.status = null
          } else {
            _result.status = _stmt.m2(_columnIndexOfStatus)
          }
          if (_stmt.isNull(_columnIndexOfConversationSource)) {
            _result.conversationSource = null
          } else {
            _result.conversationSource = _stmt.m2(_columnIndexOfConversationSource)
          }
          if (_stmt.isNull(_columnIndexOfCompatibilityDescription)) {
            _result.compatibilityDescription = null
          } else {
            _result.compatibilityDescription = _stmt.m2(_columnIndexOfCompatibilityDescription)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfUsers)) {
            _tmp = null
          } else {
            _tmp = _stmt.m2(_columnIndexOfUsers)
          }
          _result.users = __inboxListConverter.fromInboxUsersString(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfMessages)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.m2(_columnIndexOfMessages)
          }
          _result.messages = __inboxMessageListConverter.fromInboxMessagesString(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfSeenTimestamp)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.m2(_columnIndexOfSeenTimestamp)
          }
          _result.seenTimestamp = __inboxSeenTimeListConverter.fromInboxSeenTimesString(_tmp_2)
          if (_stmt.isNull(_columnIndexOfLastMessageCreatedAt)) {
            _result.lastMessageCreatedAt = null
          } else {
            _result.lastMessageCreatedAt = _stmt.m2(_columnIndexOfLastMessageCreatedAt)
          }
          _result.newMessagesCount = _stmt.getLong(_columnIndexOfNewMessagesCount).toInt()
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfEncounterLikeByUserIds)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.m2(_columnIndexOfEncounterLikeByUserIds)
          }
          _result.encounterLikeByUserIds = __arrayIntegerConverter.fromIntArrayString(_tmp_3)
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsConversationRequest).toInt()
          _result.isConversationRequest = _tmp_4 != 0
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfConversationPrompts)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.m2(_columnIndexOfConversationPrompts)
          }
          _result.conversationPrompts =
              __inboxConversationPromptListConverter.fromInboxConversationPromptsString(_tmp_5)
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfShouldMarkConversationAsSeen).toInt()
          _result.shouldMarkConversationAsSeen = _tmp_6 != 0
        } else {
          // No row for this id gives null rather than an empty object.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
  }


  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

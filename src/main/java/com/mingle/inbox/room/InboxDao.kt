/*
 * Declares the Room queries over the inbox_conversation and inbox_message_reported tables, which
 * InboxDao_Impl carries out. The full list comes back as an RxJava Single, and every other call
 * returns its result directly.
 */
package com.mingle.inbox.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessageReported
import io.reactivex.Single

@Dao
interface InboxDao {

    @Query("select * from inbox_conversation")
    fun getAllConversations() : Single<List<InboxConversation>>

    @Query("select * from inbox_conversation where id=:id")
    fun getConversation(id : Int): InboxConversation?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversations(inboxConversation : List<InboxConversation>)

    /**
     * REPLACE deletes any row that conflicts on a key and then inserts the new one; the returned
     * Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversation(inboxConversation: InboxConversation) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReportedMessage(inboxMessageReported: InboxMessageReported) : Long

    @Query("Delete from inbox_conversation where id=:inboxConversationId")
    fun deleteConversation(inboxConversationId: Int)

    /**
     * EXISTS yields one row holding 0 or 1, which is read as false or true.
     */
    @Query("SELECT EXISTS(SELECT * FROM inbox_message_reported WHERE messageId=:messageId)")
    fun isMessageReported(messageId: Long) : Boolean
}

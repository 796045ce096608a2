/*
 * Helpers for inbox conversations, users and messages. They read unread state, find a conversation
 * by id or by participant, split participants into the current user and the others, parse a
 * message from JSON, and sort lists. The conversation lookups lock the list passed in, so they
 * only exclude writers that synchronize on that same list. Both sort methods are `@Synchronized`
 * on this object, so no two sorts run at once, and `sortMessages` also locks the list it sorts.
 */
package com.mingle.inbox.utils

import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.GsonBuilder
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxUser

object InboxUtils {
    @JvmStatic
    fun isUnread(conversation: InboxConversation?): Boolean {
        if (conversation?.status == null) {
            return false
        }

        // "left" is matched ignoring case and always yields false. Only an exact, case-sensitive
        // "unread" counts, so "UNREAD" returns false.
        return if ("left".equals(conversation.status, ignoreCase = true)) {
            false
        } else conversation.status == "unread"
    }

    /*
     * Sort by last message create_at time descending
     */
    private fun compareByLastMessageTime(lhs: InboxConversation?, rhs: InboxConversation?): Int {
        // Null times sort last. Non-null times are compared as rhs against lhs, which reverses the
        // natural order: if lhs is smaller, the result is positive and lhs goes after rhs.
        val lhsCreatedAt = lhs?.lastMessageCreatedAt
        val rhsCreatedAt = rhs?.lastMessageCreatedAt
        if (lhsCreatedAt == null && rhsCreatedAt == null) {
            return 0
        }
        if (lhsCreatedAt == null) {
            return 1 // lhs is after rhs
        }
        return if (rhsCreatedAt == null) {
            -1 // lhs is before rhs
        } else rhsCreatedAt.compareTo(lhsCreatedAt)
    }

    fun findConversationById(
        conversationId: Int,
        conversations: MutableList<InboxConversation?>?
    ): InboxConversation? {
        // A null list locks a throwaway list and falls through to return null. Returning from
        // inside `forEach` leaves the synchronized block and releases the lock.
        synchronized(conversations ?: ArrayList<InboxConversation?>()) {
            conversations?.forEach {
                if (it?.id == conversationId) {
                    return it
                }
            }
        }
        return null
    }

    fun findConversationByUserId(
        inboxUserId: Int,
        conversations: List<InboxConversation?>?
    ): InboxConversation? {
        if (conversations != null) {
            // Any throwable raised during the scan is printed, and the method then returns null as
            // if no conversation matched.
            try {
                synchronized(conversations) {
                    for (conversation in conversations) {
                        for (user in conversation?.users.orEmpty()) {
                            if (user.inboxUserId == inboxUserId) {
                                return conversation
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return null
    }

    fun areEqualNullable(a: Any?, b: Any?): Boolean {
        // Two nulls count as equal; otherwise the result is `a`'s `equals(b)`.
        return (a == null && b == null) || (a != null && a == b)
    }

    fun getMyUser(conversation: InboxConversation?, inboxUserId: Int): InboxUser? {
        if (conversation?.users == null) {
            return null
        }
        conversation.users.forEach { conversationUser ->
            if (conversationUser.inboxUserId == inboxUserId) {
                return conversationUser
            }
        }
        return null
    }

    fun getOtherUser(conversation: InboxConversation?, inboxUserId: Int): InboxUser? {
        // Returns only the first participant whose id differs from `inboxUserId`, so in a
        // conversation with several others the rest are ignored. `getOtherUsers` collects all of
        // them.
        if (conversation == null || CollectionUtils.isEmpty(conversation.users)) {
            return null
        }
        conversation.users.forEach { conversationUser ->
            if (conversationUser.inboxUserId != inboxUserId) {
                return conversationUser
            }
        }
        return null
    }

    fun getOtherUsers(conversation: InboxConversation?, inboxUserId: Int): ArrayList<InboxUser?> {
        val otherUsers = ArrayList<InboxUser?>()
        if (conversation == null || CollectionUtils.isEmpty(conversation.users)) {
            return otherUsers
        }
        conversation.users.forEach { conversationUser ->
            if (conversationUser.inboxUserId != inboxUserId) {
                otherUsers.add(conversationUser)
            }
        }
        return otherUsers
    }
    
    fun parseMessage(result: String?): InboxMessage? {
        val gson = GsonBuilder().create()
        // Gson returns null for null input. Malformed JSON makes Gson throw, and that exception is
        // not caught here.
        return gson.fromJson<InboxMessage?>(result, InboxMessage::class.java)?.apply {
            user?.run {
                // When the payload user has `id` set but `inboxUserId` of 0, the value is moved:
                // id 57 with inboxUserId 0 becomes inboxUserId 57 with id 0. A user with both
                // fields set, or with id 0, is left unchanged.
                val messageUser = if (id != 0 && inboxUserId == 0) {
                    this
                } else null
                messageUser?.apply {
                    inboxUserId = id
                    id = 0
                }
            }
        }
    }

    fun getUserIds(conversation: InboxConversation?): ArrayList<Int> {
        val userIds = ArrayList<Int>()
        if (conversation == null || CollectionUtils.isEmpty(conversation.users)) {
            return userIds
        }
        // Ids keep the order of the participants, and duplicates are kept.
        conversation.users.forEach { conversationUser ->
            userIds.add(conversationUser.inboxUserId)
        }
        return userIds
    }

    /*
     * Sort by id ascending
     */
    private fun compareMessagesById(lhs: InboxMessage, rhs: InboxMessage): Int {
        // Sorts by ascending id; for example, ids 9, 3, 5 become 3, 5, 9.
        return lhs.id.compareTo(rhs.id)
    }

    @Synchronized
    fun sortConversations(conversations: MutableList<InboxConversation>) {
        // `sortWith` is stable, so conversations with equal or both-null times keep their relative
        // order.
        conversations.sortWith { lhs, rhs ->
            compareByLastMessageTime(lhs, rhs)
        }
    }

    @Synchronized
    fun sortMessages(messages: ArrayList<InboxMessage>) {
        synchronized(messages) {
            messages.sortWith { lhs, rhs ->
                compareMessagesById(lhs, rhs)
            }
        }
    }
}

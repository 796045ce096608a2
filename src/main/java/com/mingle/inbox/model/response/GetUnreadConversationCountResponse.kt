/*
 * Holds three inbox counters that Gson decodes from unread_count, total_conversation_request_count
 * and unread_conversation_request_count, with value equality, hashing and printing over all three.
 */
package com.mingle.inbox.model.response

import com.google.gson.annotations.SerializedName

/**
 * conversationRequestCount is filled from the total_conversation_request_count key, not from an
 * unread key.
 */
class GetUnreadConversationCountResponse(

    @SerializedName("unread_count")
    val unreadCount: Int,

    @SerializedName("total_conversation_request_count")
    val conversationRequestCount: Int,

    @SerializedName("unread_conversation_request_count")
    val unreadConversationRequestCount: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUnreadConversationCountResponse) return false
        if (unreadCount != other.unreadCount) return false
        if (conversationRequestCount != other.conversationRequestCount) return false
        return unreadConversationRequestCount == other.unreadConversationRequestCount
    }

    override fun hashCode(): Int {
        var result = unreadCount
        result = 31 * result + conversationRequestCount
        // Fields combine in declaration order with factor 31, and Int overflow wraps silently;
        // counts 2, 3 and 1 give (31*2+3)*31+1 = 2016.
        result = 31 * result + unreadConversationRequestCount
        return result
    }

    override fun toString(): String =
        "GetUnreadConversationCountResponse(unreadCount=$unreadCount, conversationRequestCount=$conversationRequestCount, unreadConversationRequestCount=$unreadConversationRequestCount)"
}

package com.mingle.inbox.model.eventbus.net

/**
 * Network event requesting newer conversations, flagged when they are conversation requests.
 */
class InboxGetNewConversationsEvent(private val conversationRequest: Boolean) : InboxBaseEvent() {
    fun isConversationRequest(): Boolean = conversationRequest
}

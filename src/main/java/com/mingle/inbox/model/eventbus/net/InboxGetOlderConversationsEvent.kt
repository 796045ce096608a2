package com.mingle.inbox.model.eventbus.net

/**
 * Network event requesting older conversations, flagged when they are conversation requests.
 */
class InboxGetOlderConversationsEvent(private val conversationRequest: Boolean) : InboxBaseEvent() {
    constructor() : this(false)

    fun isConversationRequest(): Boolean = conversationRequest
}

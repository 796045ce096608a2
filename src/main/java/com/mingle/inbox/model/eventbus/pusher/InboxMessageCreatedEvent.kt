package com.mingle.inbox.model.eventbus.pusher

/**
 * Push event for a new message, flagging system messages and conversation requests.
 */
class InboxMessageCreatedEvent(
    @JvmField var conversationId: Int = 0, @JvmField var isSystemMessage: Boolean = false,
    @JvmField var isConversationRequest: Boolean = false
)

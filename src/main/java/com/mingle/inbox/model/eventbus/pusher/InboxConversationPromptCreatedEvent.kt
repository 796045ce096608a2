package com.mingle.inbox.model.eventbus.pusher

/**
 * Push event for a new conversation prompt; the ids are nullable and default to 0.
 */
class InboxConversationPromptCreatedEvent(
    @JvmField var conversationId: Int? = 0,
    @JvmField var conversationPromptId: Int? = 0,
    @JvmField var isConversationRequest: Boolean = false
)

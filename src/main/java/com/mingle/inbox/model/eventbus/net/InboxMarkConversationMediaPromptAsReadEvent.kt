package com.mingle.inbox.model.eventbus.net

/**
 * Network event marking one conversation's media prompt as read.
 */
class InboxMarkConversationMediaPromptAsReadEvent : InboxBaseEvent() {
    var conversationId = 0
    var conversationPromptId = 0
}

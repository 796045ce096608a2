/*
 * Network event answering a conversation's media prompt with accept or reject.
 */
package com.mingle.inbox.model.eventbus.net

class InboxConversationMediaPromptEvent : InboxBaseEvent() {
    private var conversationId = 0
    private var conversationPromptId = 0

    fun getConversationId(): Int = conversationId

    fun setConversationId(conversationId: Int) {
        this.conversationId = conversationId
    }

    fun getConversationPromptId(): Int = conversationPromptId

    fun setConversationPromptId(conversationPromptId: Int) {
        this.conversationPromptId = conversationPromptId
    }

    /**
     * lateinit, so reading it before assignment throws.
     */
    lateinit var action: String

    companion object {
        const val ACTION_ACCEPT = "accept"
        const val ACTION_REJECT = "reject"
    }
}

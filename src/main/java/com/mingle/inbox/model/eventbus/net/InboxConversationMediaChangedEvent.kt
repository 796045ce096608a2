/*
 * Network event describing a media change for a conversation and its optional prompt.
 */
package com.mingle.inbox.model.eventbus.net

class InboxConversationMediaChangedEvent : InboxBaseEvent() {
    var isMediaSettingChanged = false
    var conversationId = 0
    var conversationPromptId: Int? = null
}

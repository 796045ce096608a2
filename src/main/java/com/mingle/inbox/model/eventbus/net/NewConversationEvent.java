package com.mingle.inbox.model.eventbus.net;

/**
 * Posted when a conversation first seen through a new message has been fetched (or could not be).
 */
public class NewConversationEvent extends InboxBaseEvent {
    private final int conversationId;

    public NewConversationEvent(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }
}

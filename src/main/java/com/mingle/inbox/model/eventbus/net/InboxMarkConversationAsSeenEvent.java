package com.mingle.inbox.model.eventbus.net;

/**
 * Result of the call for one conversation.
 */
public class InboxMarkConversationAsSeenEvent extends InboxBaseEvent {
    private int conversationId;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }
}

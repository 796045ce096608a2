/*
 * Adds a conversation id and an InboxMessage to the inherited status and throwable. Both are
 * filled through setters after construction, and each defaults to 0 or null.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

public class InboxDeleteMessageEvent extends InboxBaseEvent{
    private int conversationId;
    private InboxMessage inboxMessage;

    public InboxDeleteMessageEvent() {}

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setInboxMessage(InboxMessage inboxMessage) {
        this.inboxMessage = inboxMessage;
    }
}

package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

/**
 * Result of telling the server that a flash message was read.
 */
public class InboxSendReadFlashMessageEvent extends InboxBaseEvent {
    private InboxMessage inboxMessage;

    public InboxMessage getInboxMessage() {
        return inboxMessage;
    }

    public void setInboxMessage(InboxMessage inboxMessage) {
        this.inboxMessage = inboxMessage;
    }
}

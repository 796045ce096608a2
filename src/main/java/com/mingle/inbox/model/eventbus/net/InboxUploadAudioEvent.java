/*
 * Adds a conversation id and an InboxMessage to the base status event. Each field is set
 * separately and reads 0 or null until its setter runs.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

public class InboxUploadAudioEvent extends InboxBaseEvent{
    private int conversationId;
    private InboxMessage inboxMessage;

    public InboxUploadAudioEvent() {
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public InboxMessage getInboxMessage() {
        return inboxMessage;
    }

    public void setInboxMessage(InboxMessage inboxMessage) {
        this.inboxMessage = inboxMessage;
    }
}

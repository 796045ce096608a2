/*
 * Plain holder for a conversation id and a message id. Both are set after construction and read 0
 * until set.
 */
package com.mingle.inbox.model.eventbus.pusher;

public class InboxMessageDeletedEvent {
    private int conversationId;
    private int messageId;

    public InboxMessageDeletedEvent() {
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

}

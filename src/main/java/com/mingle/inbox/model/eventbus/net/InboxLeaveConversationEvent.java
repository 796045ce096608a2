/*
 * Adds three int ids to the base status event: the conversation, the inbox user and the user. Each
 * is set separately and reads 0 until set.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxLeaveConversationEvent extends InboxBaseEvent{
    private int conversationId;
    private int inboxUserId;
    /**
     * Kept apart from inboxUserId, so the two can hold different numbers for the same person.
     */
    private int userId;

    public InboxLeaveConversationEvent() {
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInboxUserId() {
        return inboxUserId;
    }

    public int getUserId() {
        return userId;
    }

    public int getConversationId() {
        return conversationId;
    }
}

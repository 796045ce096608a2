package com.mingle.twine.models.eventbus;

/** Posted when the user left (or failed to leave) a conversation. */
public class LeaveConversationEvent {

    private int conversationId;
    private int status;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.mingle.twine.models.eventbus;

/** Posted when the user left (or failed to leave) a conversation. */
public class LeaveConversationEvent {

    private int conversationId;
    private String status;

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Plain holder, with no status or throwable, for a conversation id, a user id and a seen-at time.
 */
package com.mingle.inbox.model.eventbus.pusher;

public class InboxConversationSeenEvent {
    private int conversationId;
    /**
     * Kept as the raw string it was given; nothing here parses it.
     */
    private String seenAt;
    private int userId;

    public InboxConversationSeenEvent() {
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setSeenAt(String seenAt) {
        this.seenAt = seenAt;
    }
}

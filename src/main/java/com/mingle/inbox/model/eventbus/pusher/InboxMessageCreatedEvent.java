/*
 * Plain holder, not based on InboxBaseEvent, for a conversation id, a system-message flag and an
 * insert position.
 */
package com.mingle.inbox.model.eventbus.pusher;

public class InboxMessageCreatedEvent {
    private int conversationId;
    private boolean isSystemMessage;
    /**
     * An int index that defaults to 0 when unset; nothing here checks its range.
     */
    private int insertPosition;

    public InboxMessageCreatedEvent() {
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public boolean isSystemMessage() {
        return isSystemMessage;
    }

    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }
}

/*
 * Event for EventBus that adds a conversation id and a direct-message flag to whatever
 * InboxBaseEvent carries; until the setters are called they hold 0 and false.
 */
package com.mingle.inbox.model.eventbus.net;

/**
 * Lets others know the state of EventBus exchange with the server for conversation
 */
public class InboxSendMessageEvent extends InboxBaseEvent {
    private int conversationId;
    private boolean isDirectMessage;
    public int getConversationId() { return conversationId; }

    public void setConversationId(int conversationId) { this.conversationId = conversationId; }
    public void setDirectMessage(boolean directMessage) { isDirectMessage = directMessage; }
    public boolean isDirectMessage() { return isDirectMessage; }
}

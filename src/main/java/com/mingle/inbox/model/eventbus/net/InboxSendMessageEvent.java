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
    /** The server's error_type when it refused the message, e.g. "not_eligible_for_contact". */
    private String errorType;
    public int getConversationId() { return conversationId; }

    public void setConversationId(int conversationId) { this.conversationId = conversationId; }
    public void setDirectMessage(boolean directMessage) { isDirectMessage = directMessage; }
    public boolean isDirectMessage() { return isDirectMessage; }

    public String getErrorType() { return errorType; }

    public void setErrorType(String errorType) { this.errorType = errorType; }
}

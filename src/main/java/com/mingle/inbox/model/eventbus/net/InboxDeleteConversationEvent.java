/*
 * Adds a whole InboxConversation and a bare conversation id to the base status event.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

public class InboxDeleteConversationEvent extends InboxBaseEvent{
    private InboxConversation conversation;
    /**
     * Set separately from conversation, so a reader may find the id without the object, or the
     * reverse (0 or null when unset).
     */
    private int conversationId;

    public InboxDeleteConversationEvent() {}

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public InboxConversation getConversation() {
        return conversation;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversation(InboxConversation conversation) {
        this.conversation = conversation;
    }

}

/*
 * Adds the fetched InboxConversation and the target inbox user id to the base status event. The
 * two are set separately.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

public class InboxGetConversationEvent extends InboxBaseEvent{
    private InboxConversation inboxConversation;
    /**
     * Holds the inbox user id the conversation was looked up for; it reads 0 if never set.
     */
    private int targetInboxUserId;

    public InboxGetConversationEvent() {}

    public void setTargetInboxUserId(int targetInboxUserId) {
        this.targetInboxUserId = targetInboxUserId;
    }

    public InboxConversation getInboxConversation() {
        return inboxConversation;
    }

    public int getTargetInboxUserId() {
        return targetInboxUserId;
    }

    public void setInboxConversation(InboxConversation inboxConversation) {
        this.inboxConversation = inboxConversation;
    }
}

/*
 * Adds two int ids, inboxUserId and userId, to the inherited status and throwable; each reads 0
 * until set.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxBlockUserEvent extends InboxBaseEvent{
    private int inboxUserId;
    private int userId;

    public InboxBlockUserEvent() {
    }

    public void setInboxUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}

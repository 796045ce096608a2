/*
 * Adds an inbox user id and a user id to the inherited status and throwable; both default to 0.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxUnblockUserEvent extends InboxBaseEvent{
    private int inboxUserId;
    private int userId;

    public InboxUnblockUserEvent() {
    }

    public void setInboxUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}

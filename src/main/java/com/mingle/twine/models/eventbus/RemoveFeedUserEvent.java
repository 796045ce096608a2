package com.mingle.twine.models.eventbus;

/** Asks feeds to drop a user (reported or blocked). */
public class RemoveFeedUserEvent {

    private int userId;
    private int inboxUserId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInboxUserId() {
        return inboxUserId;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }
}

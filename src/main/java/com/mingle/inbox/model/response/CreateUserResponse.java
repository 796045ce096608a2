package com.mingle.inbox.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The inbox user made for the signed-in app user.
 */
public class CreateUserResponse {
    @SerializedName("inbox_user_id")
    private int inboxUserId;

    public int getInboxUserId() {
        return inboxUserId;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }

    /** The user id this response carries is the inbox user id. */
    public void setUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }
}

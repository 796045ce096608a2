package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** The inbox user id that belongs to an app user. */
public class GetInboxUserIdResponse {

    @SerializedName("inbox_user_id")
    private int inboxUserId;

    public int getInboxUserId() {
        return inboxUserId;
    }
}

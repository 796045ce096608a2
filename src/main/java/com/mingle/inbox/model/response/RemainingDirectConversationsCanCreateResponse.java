package com.mingle.inbox.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * How many direct conversations the user may still start today.
 */
public class RemainingDirectConversationsCanCreateResponse {
    @SerializedName("remaining_direct_conversations")
    private int remainingDirectConversations;

    public int getRemainingDirectConversations() {
        return remainingDirectConversations;
    }
}

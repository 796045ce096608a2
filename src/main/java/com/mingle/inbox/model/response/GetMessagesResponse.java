package com.mingle.inbox.model.response;

import com.google.gson.annotations.SerializedName;
import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

/**
 * One page of a conversation's messages and how many of them are new to the caller.
 */
public class GetMessagesResponse {
    @SerializedName("messages")
    private ArrayList<InboxMessage> messages;

    @SerializedName("new_messages_count")
    private int newMessagesCount;

    public ArrayList<InboxMessage> getMessages() {
        return messages;
    }

    public int getNewMessagesCount() {
        return newMessagesCount;
    }
}

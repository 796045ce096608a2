/*
 * Pages in older messages for one conversation: the base status event gains a conversation id, the
 * fetched message list and a stopLoadMore flag.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

public class InboxGetMoreMessageEvent extends InboxBaseEvent{
    private int conversationId;
    /**
     * Stored and returned by reference without copying; it is null until setMessages is called.
     */
    private ArrayList<InboxMessage> messages;
    /**
     * Defaults to false, so an event that never sets it reads as "more may follow".
     */
    private boolean stopLoadMore;

    public InboxGetMoreMessageEvent() {}

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public ArrayList<InboxMessage> getMessages() {
        return messages;
    }

    public boolean isStopLoadMore() {
        return stopLoadMore;
    }

    public void setMessages(ArrayList<InboxMessage> messages) {
        this.messages = messages;
    }

    public void setStopLoadMore(boolean stopLoadMore) {
        this.stopLoadMore = stopLoadMore;
    }

}

/*
 * Adds a conversation id and a stopLoadMore flag to the base status event; the flag is false until
 * set.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxGetLatestMessageEvent extends InboxBaseEvent{
    private int conversationId;
    /**
     * Set true only by a caller of setStopLoadMore.
     */
    private boolean stopLoadMore;

    public InboxGetLatestMessageEvent() {}

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public boolean isStopLoadMore() {
        return stopLoadMore;
    }

    public void setStopLoadMore(boolean stopLoadMore) {
        this.stopLoadMore = stopLoadMore;
    }

}

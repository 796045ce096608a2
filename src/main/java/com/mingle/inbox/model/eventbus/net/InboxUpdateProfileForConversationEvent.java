/*
 * Adds a conversation and an InboxUser list to the base status event. Both are set after
 * construction and stay null until their setters run.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;

import java.util.ArrayList;

public class InboxUpdateProfileForConversationEvent extends InboxBaseEvent{
    private InboxConversation conversation;
    /**
     * The setter stores the caller's list reference directly.
     */
    private ArrayList<InboxUser> listInboxUser;

    public InboxUpdateProfileForConversationEvent() {
    }

    public void setListInboxUser(ArrayList<InboxUser> listInboxUser) {
        this.listInboxUser = listInboxUser;
    }

    public InboxConversation getConversation() {
        return conversation;
    }

    public void setConversation(InboxConversation conversation) {
        this.conversation = conversation;
    }
}

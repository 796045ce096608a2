/*
 * Mutable holder for a profile-refresh request that carries either one conversation id or a list
 * of conversation ids, plus a list of inbox user ids, a Type and a system-message flag. Every
 * value comes in through setters after the no-argument construction, and nothing is validated.
 * Unset lists read as null, the unset id as 0 and the flag as false. Two pairs of getters hand
 * back the same objects under different names.
 */
package com.mingle.inbox.model.eventbus;

import java.util.ArrayList;

public class InboxRequestUpdateUserProfileEvent {

    /**
     * Names the two shapes a request can take, matching the single conversationId field and the
     * conversationIds list.
     */
    public enum Type{
        SINGLE_CONVERSATION,
        LIST_OF_CONVERSATIONS,
    }

    /**
     * Defaults to 0 when only the list form is filled.
     */
    private int conversationId;
    private ArrayList<Integer> conversationIds;
    private ArrayList<Integer> inboxUserIds;
    private Type type;
    private boolean isSystemMessage;

    public void setType(Type type) {
        this.type = type;
    }

    public ArrayList<Integer> getConversationIds() {
        return conversationIds;
    }

    public ArrayList<Integer> getInboxUserIds() {
        return inboxUserIds;
    }

    public Type getType() {
        return type;
    }

    public boolean isSystemMessage() {
        return isSystemMessage;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setInboxUserIds(ArrayList<Integer> inboxUserIds) {
        this.inboxUserIds = inboxUserIds;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationIds(ArrayList<Integer> conversationIds) {
        this.conversationIds = conversationIds;
    }

    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }

    /**
     * Returns the same list reference as getConversationIds, so a change made through either
     * getter shows in both.
     */
    public ArrayList<Integer> getConversationIdList() {
        return conversationIds;
    }

    /**
     * Same reference as getInboxUserIds, not a copy.
     */
    public ArrayList<Integer> getUserIdList() {
        return inboxUserIds;
    }

    /** Whether the profiles are asked for a system message (users invited or joined). */
    public boolean isInvitingNewUsers() {
        return isSystemMessage;
    }
}

/*
 * Declares the conversation cache operations: single and bulk insert, lookup and delete by id, and
 * a one-shot list of all rows. Two default methods pass straight through to observeConversations
 * and findById.
 */
package com.mingle.inbox.room;

import com.mingle.inbox.model.InboxConversation;

import io.reactivex.Single;

import java.util.List;

public interface InboxConversationDao {
    Long insert(InboxConversation conversation);

    InboxConversation findById(int id);

    void insertAll(List<InboxConversation> conversations);

    void deleteById(int conversationId);

    public Single<List<InboxConversation>> observeConversations();

    /** Every cached conversation. */
    default Single<List<InboxConversation>> getAll() {
        return observeConversations();
    }

    default InboxConversation getById(int id) {
        return findById(id);
    }
}

/*
 * Signals that a conversation request was resolved; it carries no data.
 */
package com.mingle.inbox.model.eventbus

class InboxConversationRequestResolved

/*
 * Signals that the unread message count changed; the new count isn't included.
 */
package com.mingle.inbox.model.eventbus

class InboxUnreadMessagesCountChangedEvent

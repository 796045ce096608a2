/*
 * Signals that locally stored conversations finished loading; it carries no payload.
 */
package com.mingle.inbox.model.eventbus

class InboxLocalConversationsLoaded

package com.mingle.inbox.model.eventbus.net;

/**
 * Carries only the status (and the error on failure) of this inbox call.
 */
public class InboxGetNewConversationInfoEvent extends InboxBaseEvent {
}

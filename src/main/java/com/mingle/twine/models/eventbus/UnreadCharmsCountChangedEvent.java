package com.mingle.twine.models.eventbus;

/** Posted when the user's unread hi count changed. */
public class UnreadCharmsCountChangedEvent {
}

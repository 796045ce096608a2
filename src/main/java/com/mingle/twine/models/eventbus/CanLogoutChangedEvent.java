package com.mingle.twine.models.eventbus;

/** Posted when the account gained a password, so it may now log out. */
public class CanLogoutChangedEvent {
}

package com.mingle.twine.models.eventbus;

/** Posted after the current user was reloaded from the server. */
public class UserReloadedEvent {
}

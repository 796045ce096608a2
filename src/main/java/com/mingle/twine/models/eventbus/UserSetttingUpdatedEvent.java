package com.mingle.twine.models.eventbus;

/** Posted after the user's settings were saved on the server. */
public class UserSetttingUpdatedEvent {
}

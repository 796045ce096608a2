package com.mingle.twine.models.eventbus;

/** Posted when the user's profile was updated. */
public class UserInfoUpdatedEvent {
}

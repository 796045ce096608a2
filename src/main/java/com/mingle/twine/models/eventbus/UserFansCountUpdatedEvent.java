package com.mingle.twine.models.eventbus;

/** Posted when the user's fans count changed. */
public class UserFansCountUpdatedEvent {
}

package com.mingle.twine.models.eventbus;

/** Posted when the user's coin balance changed. */
public class UserCreditsUpdatedEvent {
}

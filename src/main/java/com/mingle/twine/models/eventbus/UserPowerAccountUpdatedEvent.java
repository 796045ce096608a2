package com.mingle.twine.models.eventbus;

/** Posted when the user's Plus account was granted, renewed or ended. */
public class UserPowerAccountUpdatedEvent {
}

package com.mingle.twine.models.eventbus;

/** Posted when the user's Plus account state changed. */
public class PowerAccountUpdatedEvent {
}

package com.mingle.global.model.eventbus;

/** Posted when the app ran out of memory; the app restarts itself with a clean state. */
public class OutOfMemoryEvent {
}

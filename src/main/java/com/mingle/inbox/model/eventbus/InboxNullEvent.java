package com.mingle.inbox.model.eventbus;

/**
 * Posted when an inbox call cannot run: no context is left, or no inbox user is signed in yet.
 */
public class InboxNullEvent {

    public String getMessage() {
        return "The inbox call could not run: no context or no inbox user yet.";
    }
}

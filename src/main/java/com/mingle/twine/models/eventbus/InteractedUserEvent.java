/*
 * Carries the id of the user just interacted with and the location string it came from, both fixed
 * at construction, plus interaction details a poster can attach afterwards.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.InteractionInfo;

/** Posted after the user interacted (liked, said hi) with another user. */
public class InteractedUserEvent {

    private final int userId;
    private final String location;
    /**
     * Not final and not set by the constructor, so the getter returns null until
     * setInteractionInfo is called.
     */
    private InteractionInfo interactionInfo;

    public InteractedUserEvent(int userId, String location) {
        this.userId = userId;
        this.location = location;
    }

    public int getUserId() {
        return userId;
    }

    public String getLocation() {
        return location;
    }

    public InteractionInfo getInteractionInfo() {
        return interactionInfo;
    }

    public void setInteractionInfo(InteractionInfo interactionInfo) {
        this.interactionInfo = interactionInfo;
    }
}

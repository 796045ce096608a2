/*
 * Holds the ids of the two users in a new match, both fixed at construction.
 */
package com.mingle.twine.models.eventbus;

/** Posted when two users matched. */
public class NewMatchEvent {

    /**
     * The class keeps whatever order the poster gives and sets no rule on which id comes first.
     */
    private final int firstUserId;
    private final int secondUserId;

    public NewMatchEvent(int firstUserId, int secondUserId) {
        this.firstUserId = firstUserId;
        this.secondUserId = secondUserId;
    }

    public int getFirstUserId() {
        return firstUserId;
    }

    public int getSecondUserId() {
        return secondUserId;
    }
}

package com.mingle.twine.models.eventbus;

import java.util.List;

/** Posted after the user liked a set of feed users at once. */
public class FeedUsersLikedEvent {

    private final List<Integer> userIds;

    public FeedUsersLikedEvent(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }
}

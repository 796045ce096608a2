package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.FeedUser;

import java.util.List;

/** Posted after feed users were loaded from the server and stored. */
public class FeedUserLoadedEvent {

    private final List<FeedUser> users;

    public FeedUserLoadedEvent(List<FeedUser> users) {
        this.users = users;
    }

    public List<FeedUser> getUsers() {
        return users;
    }
}

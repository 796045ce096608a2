package com.mingle.twine.fragments;

import com.mingle.twine.models.UserMedia;

import java.util.concurrent.Callable;

/** Hands on the media a profile picture change starts from. */
final class UserMediaCallable implements Callable<UserMedia> {
    private final UserMedia userMedia;

    UserMediaCallable(UserMedia userMedia) {
        this.userMedia = userMedia;
    }

    @Override
    public UserMedia call() {
        return userMedia;
    }
}

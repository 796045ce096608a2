/*
 * Wraps one User for Single.fromCallable: call fills that user through
 * TwineRoomRepository.fillUserFromSession and returns the same instance. Because the Callable is
 * raw, call returns Object, and onLoginSuccess casts it to Callable<User>.
 */
package com.mingle.twine.activities;

import com.mingle.twine.models.User;
import com.mingle.twine.room.TwineRoomRepository;

import java.util.concurrent.Callable;

public final class UserSaveCallable implements Callable
{
    private final User user;


    public UserSaveCallable(User user) {
        this.user = user;


    }

    @Override
    public final Object call() throws Exception {
        User user = this.user;
        TwineRoomRepository.fillUserFromSession(user);
        return user;
    }
}

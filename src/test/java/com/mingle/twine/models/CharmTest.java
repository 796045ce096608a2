package com.mingle.twine.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A hi filled in from its sender's profile, as the hi's list does for a row missing its name or photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CharmTest {

    @Test
    public void aHiKeepsThePhotoItsSenderStillHas() {
        FeedUser sender = new FeedUser();
        sender.setName("Bob");
        sender.setPrimaryPhoto(new Gson().fromJson("{\"small_profile_url\":\"http://cdn.example/bob-small.jpg\"}", UserPhoto.class));
        Charm hi = new Charm();
        hi.setProfilePhotoUrl("http://cdn.example/bob-small.jpg");

        hi.updateFromFeedUser(sender, false);

        assertEquals("Bob", hi.getName());
        assertEquals("http://cdn.example/bob-small.jpg", hi.getProfilePhotoUrl());
    }
}

/*
 * Signs a new account in, starts the sync manager and subscribes the user channel, then waits
 * until PusherService reports a subscriber on "user_" plus the user's id. Each test then publishes
 * events on that channel and checks what the app does with them. The first test expects a
 * notification to give a ReceivedHiEvent with the sender id, one stored Notification with HiInfo
 * data, and the unread fans count on the current user. The second expects the same charm published
 * twice to leave the unread charms count at the latest value. Each test clears the database first,
 * and signOut unregisters the test and clears the session.
 */
package com.mingle.twine.net.pusher;

import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.room.TwineRoomRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.PusherService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PusherManagerTest {

    /**
     * Collects events in delivery order; the test reads only the first.
     */
    private final List<ReceivedHiEvent> hiEvents = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @Subscribe
    public void onEvent(ReceivedHiEvent event) {
        hiEvents.add(event);
    }

    @After
    public void signOut() {
        EventBus.getDefault().unregister(this);
        UserSession.getInstance().clearCurrentUser();
    }

    /** A new member, signed in, with the realtime channel subscribed as the signed-in app does. */
    private static int signInWithChannel(String email) throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        CoreTestSupport.clearDatabase();
        int userId = CoreTestSupport.signIn(app, CoreTestSupport.registerAccount(email, "secret1")).getId();
        app.startSyncManager();
        // Waiting on hasSubscriber before returning makes sure the later publish reaches a
        // listener instead of a channel no one hears yet.
        PusherManager.getInstance(app).subscribeUserChannel();
        CoreTestSupport.waitFor("the channel subscription", 10,
                () -> PusherService.running().hasSubscriber("user_" + userId));
        return userId;
    }

    @Test
    public void aHiOnTheUserChannelBecomesAStoredNotificationAndAnEvent() throws Exception {
        int userId = signInWithChannel("pusher@example.org");
        // Registered after the channel setup, so only events caused by the publish below are
        // collected.
        EventBus.getDefault().register(this);

        // The payload carries a message, the type "hi", sender id 5 and an unread fans count of 3,
        // which are the values asserted below.
        PusherService.running().publish("user_" + userId, "system_user_notification",
                "{\"message\":\"Ann said hi\",\"extra_info\":{\"n_type\":\"hi\",\"sender_id\":5,"
                        + "\"sender_avatar\":\"https://cdn.example/ann.jpg\",\"unread_fans_count\":3}}");

        CoreTestSupport.waitFor("the hi event", 10, () -> !hiEvents.isEmpty());
        assertEquals(5, hiEvents.get(0).getUserId());
        List<Notification> stored = TwineRoomRepository.Companion.getAllNotifications();
        assertEquals(1, stored.size());
        assertEquals("Ann said hi", stored.get(0).getMessage());
        assertTrue(stored.get(0).getData() instanceof Notification.HiInfo);
        CoreTestSupport.waitFor("the fans count", 5,
                () -> UserSession.getInstance().getCurrentUser().getUnreadFansCount() == 3);
    }

    @Test
    public void aHiSentAgainAddsOnlyItsNewUnreadCharms() throws Exception {
        int userId = signInWithChannel("charms@example.org");
        User me = UserSession.getInstance().getCurrentUser();
        // Set to zero so the counts checked below come only from the published charms.
        me.setUnreadCharmsCount(0);

        // A charm with id 31 and 2 unviewed charms: the count should become 2 and the charm should
        // be stored under id 31.
        PusherService.running().publish("user_" + userId, "charm_received", "{\"id\":31,\"name\":\"Ann\",\"unviewed_charms_count\":2}");
        CoreTestSupport.waitFor("the first hi", 10, () -> me.getUnreadCharmsCount() == 2);
        CoreTestSupport.waitFor("the stored hi", 5, () -> TwineRoomRepository.getCharm(31) != null);
        // The same id 31 is published again with a count of 3. The test waits for the count to
        // move off 2 and then asserts 3. That shows the latest count replaces the old one, since
        // adding it would give 5.
        PusherService.running().publish("user_" + userId, "charm_received", "{\"id\":31,\"name\":\"Ann\",\"unviewed_charms_count\":3}");
        CoreTestSupport.waitFor("the second hi", 10, () -> me.getUnreadCharmsCount() != 2);
        assertEquals(3, me.getUnreadCharmsCount());
    }
}

/*
 * Tests what the started application wires up and what resetSession clears and keeps, with
 * StandInServer started once for the class. Each test reaches its app through
 * CoreTestSupport.startedApp. The @After step clears the UserSession singleton's current user, so
 * a member signed in by one test does not carry into the next.
 */
package com.mingle.twine;

import android.app.NotificationManager;
import android.content.Context;

import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Notification;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.DeviceIdStore;
import com.mingle.twine.utils.FeedbackPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TwineApplicationTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @After
    public void signOut() {
        UserSession.getInstance().clearCurrentUser();
    }

    @Test
    public void startWiresTheAppTogether() {
        TwineApplication app = (TwineApplication) RuntimeEnvironment.getApplication();
        assertSame(app, TwineApplication.getInstance());
        // The EventBus and channel checks come after startedApp, so they see the app after its
        // start steps, not just after construction.
        CoreTestSupport.startedApp();
        assertTrue(EventBus.getDefault().isRegistered(app));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotificationChannel gives null for an id that was never created, so this fails unless
        // the start created the "jsh" channel.
        assertNotNull(manager.getNotificationChannel("jsh"));
    }

    @Test
    public void resetSessionLeavesTheAppSignedOut() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        // The test fills each store first: the session user, the auth token, the install time, the
        // device file, a feed-user row and a notification row.
        UserSession.getInstance().saveUser(CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("reset@example.org", "secret1")));
        CoreTestSupport.waitFor("the stored user", 5, () -> UserSession.getInstance().loadCurrentUser() != null);
        FeedbackPrefs.setAppInstallTime(app, 1234L);
        DeviceIdStore.saveCredentials("device-1", AppPreferences.getAuthToken(app));
        FeedUser feedUser = new FeedUser();
        feedUser.setId(77);
        TwineRoomRepository.saveFeedUser(feedUser);
        Notification notification = new Notification();
        notification.setMessage("hi");
        TwineRoomRepository.insertNotificationAsync(notification).blockingGet();
        // The device file is written in the background. Waiting for it before the reset keeps the
        // later empty-id check from passing only because the write had not landed yet.
        CoreTestSupport.waitFor("the device file", 5, () -> !DeviceIdStore.loadDeviceId().isEmpty());

        app.resetSession();

        // The rows are deleted asynchronously, so the test polls for up to 5 seconds instead of
        // asserting at once.
        CoreTestSupport.waitFor("the tables to empty", 5, () -> TwineRoomRepository.getFeedUser("77") == null
                && TwineRoomRepository.Companion.getAllNotifications().isEmpty());
        assertEquals("", AppPreferences.getAuthToken(app));
        assertFalse(AppPreferences.getLoggedIn(app));
        // The install time is the one value the reset keeps: 1234 is still there afterwards.
        assertEquals(1234L, FeedbackPrefs.getAppInstallTime(app));
        assertEquals("", DeviceIdStore.loadDeviceId());
        assertNull(UserSession.getInstance().loadCurrentUser());
    }
}

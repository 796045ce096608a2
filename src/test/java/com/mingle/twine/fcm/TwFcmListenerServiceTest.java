/*
 * Sends data-only push messages and a new token to the Firebase listener service and checks what
 * each one causes. A ban message sets and clears a stored flag and posts no notification. A plain
 * message posts one notification whose tap intent targets the splash screen. A new token reaches
 * the server for the signed-in user. The server starts once for the class, and the session is
 * cleared after each test so a signed-in user does not carry over.
 */
package com.mingle.twine.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.UserSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import shared.core.common.utils.PreferenceUtils;
import standin.TwineApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwFcmListenerServiceTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @After
    public void signOut() {
        UserSession.getInstance().clearCurrentUser();
    }

    /**
     * Builds a message from alternating keys and values, so data("a", "1", "b", "2") adds a=1 and
     * b=2. An odd count would read past the end of keyValues at i + 1.
     */
    private static RemoteMessage data(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    @Test
    public void aBanPushSetsTheFlagAndShowsNothing() {
        TwineApplication app = CoreTestSupport.startedApp();
        TwFcmListenerService service = Robolectric.setupService(TwFcmListenerService.class);

        service.onMessageReceived(data("banned", "banned", "message", "You are banned"));
        assertTrue(PreferenceUtils.getBoolean(app, "com.mingle.EuropianMingle.KEY_BANNED", false));
        // The read below uses true as its default, so it passes only if the flag was actually
        // written as false, not merely absent.
        service.onMessageReceived(data("banned", "no"));
        assertFalse(PreferenceUtils.getBoolean(app, "com.mingle.EuropianMingle.KEY_BANNED", true));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notifications after both messages shows that ban pushes post nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aMessagePushInTheBackgroundBecomesANotification() {
        TwineApplication app = CoreTestSupport.startedApp();
        TwFcmListenerService service = Robolectric.setupService(TwFcmListenerService.class);

        service.onMessageReceived(data("message", "Ann sent you a photo", "n_type", "message"));

        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The count is polled rather than read once. Waiting for exactly 1 also fails if the
        // message is posted twice.
        CoreTestSupport.waitFor("the notification", 5, () -> manager.getAllNotifications().size() == 1);
        Notification shown = manager.getAllNotifications().get(0);
        assertEquals("jsh", shown.getChannelId());
        assertEquals("Ann sent you a photo", shadowOf(shown).getContentText().toString());
        assertEquals("a tap opens the app at its start", com.mingle.twine.activities.SplashScreenActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewTokenReachesTheServerForTheSignedInUser() throws Exception {
        TwineApplication app = CoreTestSupport.startedApp();
        // Signing in first gives the service a current user to attach the token to. The @After
        // method clears this session.
        int userId = CoreTestSupport.signIn(app, CoreTestSupport.registerAccount("push@example.org", "secret1")).getId();
        TwFcmListenerService service = Robolectric.setupService(TwFcmListenerService.class);

        service.onNewToken("push-token-1");

        // Polls the server's stored token for that user id until it equals the one just delivered.
        CoreTestSupport.waitFor("the uploaded token", 5, () -> "push-token-1".equals(TwineApiService.get().pushTokenOf(userId)));
    }
}

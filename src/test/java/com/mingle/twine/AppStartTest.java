/*
 * Robolectric tests of the app start, from the launcher intent through the splash screen to either
 * sign-up or the main screen. They cover the inbox service, the realtime subscriptions, a banned
 * member, the maintenance dialog and a pushed like notice. Before each test, signedOut resets the
 * app's stored state, and a test adds a signed-in account when it needs one. startUntil follows
 * the activity chain by reading each front activity's next started intent, and keeps every
 * controller in started. After each test, serverBackUp stops and destroys those controllers, then
 * clears the static singletons that a later test would otherwise inherit.
 */
package com.mingle.twine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.inbox.conversation.InboxTestSupport;

import com.google.gson.JsonObject;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.SignUpActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.utils.DeviceIdStore;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.net.config.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shared.core.common.utils.PreferenceUtils;
import standin.MaintenanceService;
import standin.PusherService;
import standin.TwineApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start against the stand-in server, as the launcher starts it: the splash screen
 * checks the version and the stored login, then hands over to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The process-wide app, taken only after its API clients exist.
     */
    private TwineApplication app;
    /** The screens a test started, closed after it so that none of them hears the next test's events. */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // One local server for the whole class; each test registers a new account on it.
        standin.StandInServer.start();
    }

    @Before
    public void signedOut() throws Exception {
        app = CoreTestSupport.startedApp();
        // Clears the inbox singletons left over from an earlier test.
        InboxTestSupport.forgetSingletons();
        DeviceIdStore.deleteDeviceFile();
        PreferenceUtils.clearAll(app);
        CoreTestSupport.clearDatabase();
        UserSession.getInstance().setCurrentUser(null);
        // Grants every permission the manifest asks for, so no screen waits on a permission
        // prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void serverBackUp() throws Exception {
        // Turns maintenance off again, so the next test's inbox server answers normally.
        MaintenanceService.setInboxUnderMaintenance(false);
        for (int i = 0; i < started.size(); i++) {
            ActivityController<? extends Activity> controller = started.get(i);
            // Only the last controller can still be resumed, because startUntil already paused and
            // stopped each earlier one.
            if (i == started.size() - 1) {
                controller.pause().stop();
            }
            // Controllers that startUntil already destroyed (finished, or cleared with the task)
            // are skipped here.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        // The static singletons are reset after the activities that used them are gone.
        CoreTestSupport.forgetDialogQueue();
        CoreTestSupport.forgetInboxConnection();
        InboxTestSupport.forgetSingletons();
    }

    @Test
    public void aNewUserIsShownTheSignUpScreen() {
        // With no stored login, the splash hands over to the sign-up screen.
        Activity front = startUntil(SignUpActivity.class);

        assertEquals(SignUpActivity.class, front.getClass());
        List<String> texts = texts(front.getWindow().getDecorView(), new ArrayList<>());
        // texts gathers only non-empty text from visible views, so this checks what a user can
        // actually read.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sign up with email", "Log in with email",
                "Continue with Facebook", "Continue with Google",
                "By signing up, you agree to our Privacy Policy and Terms and Conditions.")));
    }

    @Test
    public void aStoredLoginReachesTheMainScreenWithTheInboxAndRealtimeChannelStarted() throws Exception {
        JsonObject account = storedLogin();
        // Comes before startUntil, so the main screen's bind reaches the service built here.
        bindableInboxService();

        Activity front = startUntil(MainActivity.class);

        assertEquals(MainActivity.class, front.getClass());
        // Two channels are awaited, both named "user_" plus an id: one from inbox_user_id for the
        // inbox, and one from id for the app's own channel.
        CoreTestSupport.waitFor("the inbox connection", 15, () -> app.getInboxServiceLiveData().getValue() != null
                && PusherService.running().hasSubscriber("user_" + account.get("inbox_user_id").getAsInt()));
        CoreTestSupport.waitFor("the realtime channel", 15, () -> PusherService.running().hasSubscriber("user_" + account.get("id").getAsInt()));
    }

    @Test
    public void aBannedUserGetsTheBannedDialogAndStaysOut() throws Exception {
        JsonObject account = storedLogin();
        // The local server now answers that this member is banned, which stops the start at the
        // splash.
        TwineApiService.get().setMemberStatus(account.get("id").getAsInt(), "banned");

        Activity front = startUntil(MainActivity.class);

        // startUntil gave up after 15 s with no new activity, so the splash is still in front.
        assertEquals("no screen follows the splash", SplashScreenActivity.class, front.getClass());
        List<String> dialogTexts = dialogTexts(front);
        assertTrue(dialogTexts.toString(), dialogTexts.contains(app.getString(com.mingle.EuropianMingle.R.string.tw_banned)));
        // The banned state is also kept in the preferences.
        assertTrue(PreferenceUtils.getBoolean(app, "com.mingle.EuropianMingle.KEY_BANNED", false));
    }

    @Test
    public void anInboxServerUnderMaintenanceBringsTheMaintenanceDialog() throws Exception {
        storedLogin();
        bindableInboxService();
        // From here on the inbox server reports maintenance; serverBackUp turns it off again.
        MaintenanceService.setInboxUnderMaintenance(true);

        startUntil(MainActivity.class);

        // A match is any shown dialog whose messageText view holds the maintenance message;
        // dialogs without that view map to null and are passed over.
        CoreTestSupport.waitFor("the maintenance dialog", 15, () -> ShadowDialog.getShownDialogs().stream()
                .map(d -> (TextView) d.findViewById(com.mingle.EuropianMingle.R.id.messageText))
                .anyMatch(message -> message != null && MaintenanceService.MESSAGE.contentEquals(message.getText())));
    }

    @Test
    public void aLikeOnTheUserChannelShowsATopSheetNoticeOverTheMainScreen() throws Exception {
        int userId = storedLogin().get("id").getAsInt();
        startUntil(MainActivity.class);
        // Publishing waits until the app has subscribed, so the event reaches its listener.
        CoreTestSupport.waitFor("the realtime channel", 15, () -> PusherService.running().hasSubscriber("user_" + userId));

        // A like notification with its message text and an unread fan count.
        PusherService.running().publish("user_" + userId, "system_user_notification",
                "{\"message\":\"Bob likes you\",\"extra_info\":{\"n_type\":\"like\",\"unread_fans_count\":1}}");

        // The notice is a dialog that must be showing and must contain the message text.
        CoreTestSupport.waitFor("the top sheet notice", 15, () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView(), new ArrayList<>()).contains("Bob likes you")));
    }

    /** A member the server knows, signed in on this device earlier: its token and user are stored. */
    private JsonObject storedLogin() throws Exception {
        // nanoTime makes each call's email different, so each test registers a new account.
        JsonObject account = CoreTestSupport.registerAccount("start" + System.nanoTime() + "@example.com", "secret1");
        CoreTestSupport.signIn(app, account);
        return account;
    }

    /**
     * The inbox service answers the app's bind as Android's would (Robolectric binds nothing by
     * itself); the app binds it again, as it does on its start.
     */
    private void bindableInboxService() throws Exception {
        // The intent carries the inbox server settings from ServerConfig; the service is both
        // created and bound with it.
        Intent intent = new Intent(app, InboxService.class);
        intent.putExtra("INBOX_SERVER_ADDRESS", ServerConfig.INBOX_URL);
        intent.putExtra("INBOX_SERVER_TOKEN", ServerConfig.INBOX_SERVER_TOKEN);
        intent.putExtra("INBOX_SERVER_SALT", ServerConfig.INBOX_SALT);
        intent.putExtra("INBOX_S3_BUCKET", ServerConfig.INBOX_S3_BUCKET);
        intent.putExtra("INBOX_S3_CDN_ADDRESS", ServerConfig.INBOX_CDN_URL);
        intent.putExtra("INBOX_PUSHER_APP_KEY", ServerConfig.INBOX_PUSHER_APP_KEY);
        // create() runs the service's onCreate; the binder from onBind is then what the shadow
        // hands back for a bind to this component.
        InboxService service = Robolectric.buildService(InboxService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, InboxService.class), service.onBind(intent));
        // Gives this app its own static connection before binding, so the bind's result reaches
        // this test's app.
        CoreTestSupport.ownInboxConnection(app);
        app.startInboxService();
        // The app's service LiveData is set once its connection receives the binder.
        CoreTestSupport.waitFor("the inbox service", 10, () -> app.getInboxServiceLiveData().getValue() != null);
    }

    /**
     * Starts the launcher activity and each activity the one in front starts, running the main
     * looper (its clock and the server's answers) until the wanted activity is in front or no
     * other is started for 15 seconds; returns the activity in front. As on a device, the one
     * behind is paused and stopped, and destroyed when it finished or the new one clears the task.
     */
    private Activity startUntil(Class<? extends Activity> wanted) {
        // Starts from the launcher intent, as tapping the app icon does.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> behind = null;
        Activity front = null;
        while (intent != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent);
            // Kept before setup, so serverBackUp tears it down even if setup throws.
            started.add(controller);
            if (behind != null) {
                // The one behind is paused before the new one is set up and stopped after it, in
                // that order.
                behind.pause();
            }
            front = controller.setup().get();
            if (behind != null) {
                behind.stop();
                // It is destroyed only if it called finish or the new intent clears the task;
                // otherwise it stays stopped behind the new one.
                if (behind.get().isFinishing() || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    behind.destroy();
                }
            }
            behind = controller;
            if (front.getClass() == wanted) {
                // Three more seconds of looper time let the wanted screen finish its start-up work
                // before the test checks it.
                settle(3);
                return front;
            }
            // Cleared so the loop below waits for a new intent. If none comes within 15 s, the
            // outer loop ends and the current front is returned.
            intent = null;
            long end = System.currentTimeMillis() + 15000;
            while (intent == null && System.currentTimeMillis() < end) {
                settle(1);
                intent = shadowOf(front).getNextStartedActivity();
                // An intent with no component cannot be mapped to a class by classOf, so it is
                // ignored and waiting goes on.
                if (intent != null && intent.getComponent() == null) {
                    intent = null;
                }
            }
        }
        return front;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A component class that cannot be loaded fails the test with an AssertionError.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given seconds of its clock, with time for background work. */
    private static void settle(int seconds) {
        // Five rounds per second: each moves the looper clock 200 ms, sleeps 40 ms of real time
        // for background threads, then runs what they posted. settle(3) is 15 rounds: 3000 ms of
        // clock and about 600 ms of sleep.
        for (int i = 0; i < seconds * 5; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static List<String> dialogTexts(Activity front) {
        // Takes the most recent dialog Robolectric recorded, which must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // TextViews with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

package com.mingle.twine;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.global.net.LocalServer;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** What the core tests share: waiting for background work, and an account on the stand-in API. */
public final class CoreTestSupport {

    private CoreTestSupport() {
    }

    /** Runs the main looper until the condition holds, or fails after the given seconds. */
    public static void waitFor(String what, long seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Clicks a view as a person can: one that {@link #assertOnScreen} finds on screen. */
    public static void tap(View view) {
        assertOnScreen(view);
        view.performClick();
    }

    /**
     * A finger on the centre of the view, held for the given time, as the window gets it (through its root view,
     * so that Android's hit-testing decides which view takes it, and a disabled view takes no click).
     */
    public static void press(View view, long holdMillis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Fails unless the view is shown, lies inside its window and no later-drawn sibling (of it or a parent) covers its centre.
     * An empty container (no background, not clickable) covers only where one of its children does: a touch goes through it.
     */
    public static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue(view + " is shown inside the window", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0
                && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View later = parent.getChildAt(i);
                assertFalse(view + " is covered by " + later, covers(later, x, y));
            }
        }
    }

    private static boolean covers(View later, int x, int y) {
        int[] at = new int[2];
        later.getLocationInWindow(at);
        if (later.getVisibility() != View.VISIBLE || x < at[0] || x >= at[0] + later.getWidth() || y < at[1] || y >= at[1] + later.getHeight()) {
            return false;
        }
        if (!(later instanceof ViewGroup) || later.getBackground() != null || later.isClickable() || later.isLongClickable()) {
            return true;
        }
        for (int i = 0; i < ((ViewGroup) later).getChildCount(); i++) {
            if (covers(((ViewGroup) later).getChildAt(i), x, y)) {
                return true;
            }
        }
        return false;
    }

    /** The app is up once its API clients are built (they are made in the background at start). */
    public static TwineApplication startedApp() {
        TwineApplication app = TwineApplication.getInstance();
        waitFor("the API clients", 10, () -> app.getRetrofitHelper() != null && app.getRetrofitHelper().getApi() != null);
        return app;
    }

    /**
     * The app keeps its inbox service connection in a static field (one app a process on a device);
     * Robolectric keeps statics from one test's app to the next, so this test's app makes its own.
     */
    public static void ownInboxConnection(TwineApplication app) {
        try {
            java.lang.reflect.Field connection = TwineApplication.class.getDeclaredField("inboxServiceConnection");
            connection.setAccessible(true);
            Object earlier = connection.get(null);
            if (earlier == null) {
                java.lang.reflect.Method bind = TwineApplication.class.getDeclaredMethod("bindInboxService");
                bind.setAccessible(true);
                bind.invoke(app);
            } else {
                // Replaced in one write: a bind the app started on the io thread reads the field
                // and must never find it empty.
                java.lang.reflect.Constructor<?> made = earlier.getClass().getDeclaredConstructor(TwineApplication.class);
                made.setAccessible(true);
                connection.set(null, made.newInstance(app));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drops the static inbox service connection, which holds the app that made it. */
    public static void forgetInboxConnection() {
        try {
            // A bind the app started on the io thread reads the field: let it finish with the
            // connection it knows before the field is dropped.
            Thread.sleep(300);
            java.lang.reflect.Field connection = TwineApplication.class.getDeclaredField("inboxServiceConnection");
            connection.setAccessible(true);
            connection.set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's dialog queue is a static singleton: a dialog left showing by one test would hold the next test's. */
    public static void forgetDialogQueue() throws Exception {
        java.lang.reflect.Field queue = com.mingle.twine.utils.AppEventBus.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    /** Empties every table of the app database (it outlives a test, as it outlives a screen). */
    public static void clearDatabase() {
        io.reactivex.Completable.fromAction(() -> com.mingle.twine.room.TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance()).clearAllTables())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingAwait();
    }

    /** Registers an account on the stand-in API and returns its JSON (id, auth_token ...). */
    public static JsonObject registerAccount(String email, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(LocalServer.url("https://api.app-server.example") + "/v5/users")
                .post(new FormBody.Builder().add("email", email).add("password", password).add("name", "Ann").build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs the account in as the app does after a login: its token in the preferences, the user in the session. */
    public static User signIn(TwineApplication app, JsonObject account) {
        AppPreferences.setAuthToken(app, account.get("auth_token").getAsString());
        AppPreferences.setLoggedIn(app, true);
        User user = new User();
        user.setId(account.get("id").getAsInt());
        user.setName(account.get("name").getAsString());
        UserSession.getInstance().setCurrentUser(user);
        return user;
    }
}

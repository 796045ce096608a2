package com.mingle.twine.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.GDPRActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Register;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** What the settings-area tests share: waiting for the app's background work, and a signed-in member. */
public final class SettingsTestSupport {

    private SettingsTestSupport() {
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

    /** Runs the main looper for a while (for work that should have no effect). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The app is up once its API clients are built (they are made in the background at start). */
    public static TwineApplication startedApp() throws Exception {
        standin.StandInServer.start();
        TwineApplication app = TwineApplication.getInstance();
        waitFor("the API clients", 10, () -> repositoryHas("api") && repositoryHas("facebookApi") && repositoryHas("userApi"));
        return app;
    }

    /** TwineApplication hands the repository its API clients last in its background start-up. */
    private static boolean repositoryHas(String field) {
        try {
            java.lang.reflect.Field f = TwineRepository.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(TwineRepository.getInstance()) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers an email account through the app's repository; returns the user the server made. */
    public static User register(String email, String password) throws Exception {
        TwineApplication app = startedApp();
        Register register = new Register(app);
        register.setName("Ann");
        register.setEmail(email);
        register.setPassword(password);
        register.setAge(30);
        AtomicReference<Object> result = new AtomicReference<>();
        TwineRepository.getInstance().register(register, 0).subscribe(result::set, result::set);
        waitFor("the registration", 10, () -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError("registration failed", (Throwable) result.get());
        }
        return (User) result.get();
    }

    /** Registers an account and keeps it signed in as the app does after a login. */
    public static User signedIn(String email, String password) throws Exception {
        User user = register(email, password);
        signIn(user);
        return user;
    }

    /** Stores the user as SignedInBaseActivity.onLoginSuccess does: the session user, the token, the flag. */
    public static void signIn(User user) {
        TwineApplication app = TwineApplication.getInstance();
        UserSession.getInstance().setCurrentUser(user);
        AppPreferences.setLoggedIn(app, true);
        AppPreferences.setAuthToken(app, user.getAuthToken());
    }

    /** A fresh email for each test, so accounts on the shared stand-in don't collide. */
    public static String newEmail(String name) {
        return name + "-" + System.nanoTime() + "@example.com";
    }

    /** The texts the view tree shows. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> dialogTexts(Dialog dialog) {
        return dialog == null || dialog.getWindow() == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The activity class the given one asked to start last, or null. */
    public static Intent nextStarted(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The intent that started the consent screen for result, once the server's GDPR answers arrived. */
    public static Intent consentScreenStarted(Activity activity) {
        AtomicReference<Intent> open = new AtomicReference<>();
        waitFor("the consent screen", 15, () -> {
            ShadowActivity.IntentForResult next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 1 && GDPRActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                open.set(next.intent);
            }
            return open.get() != null;
        });
        return open.get();
    }
}

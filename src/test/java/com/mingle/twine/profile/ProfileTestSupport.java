package com.mingle.twine.profile;

import android.graphics.Bitmap;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.UserSaveCallable;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.Register;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.fail;

/** What the profile tests share: a member signed in as the app signs one in, and waiting for work. */
final class ProfileTestSupport {

    private ProfileTestSupport() {
    }

    /** Runs the main looper until the condition holds, or fails after the given seconds. */
    static void waitFor(String what, long seconds, BooleanSupplier condition) {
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

    /** The app once its API clients are built (they are made in the background at start). */
    static TwineApplication app() throws Exception {
        standin.StandInServer.start();
        TwineApplication app = TwineApplication.getInstance();
        waitFor("the API clients", 10, () -> app.getRetrofitHelper() != null && app.getRetrofitHelper().getApi() != null);
        try {
            WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        } catch (IllegalStateException alreadyStarted) {
            // WorkManager is up already.
        }
        return app;
    }

    /**
     * Registers a new member on the stand-in through the app's repository and signs them in as the
     * app does after a login (SignedInBaseActivity.onLoginSuccess): session user, saved user,
     * logged-in flag and token.
     */
    static User signUp(String email) throws Exception {
        TwineApplication app = app();
        Register register = new Register(app);
        register.setEmail(email);
        register.setPassword("secret12");
        register.setName("Ann");
        register.setGender("female");
        TestObserver<User> registering = TwineRepository.getInstance().register(register, 0).test();
        waitFor("the registration", 10, () -> registering.valueCount() > 0 || registering.errorCount() > 0);
        registering.assertNoErrors();
        User user = (User) new UserSaveCallable(registering.values().get(0)).call();
        UserSession.getInstance().setCurrentUser(user);
        UserSession.getInstance().saveUser(user);
        AppPreferences.setLoggedIn(app, true);
        AppPreferences.setAuthToken(app, user.getAuthToken());
        return user;
    }

    /** The member as the stand-in holds them now, through the app's API. */
    static User serverUser(int userId) throws Exception {
        TestObserver<User> loading = TwineRepository.getInstance().reloadUserInfo(userId, new Base(app()).toRequestMap()).test();
        loading.await(10, TimeUnit.SECONDS);
        loading.assertNoErrors();
        return loading.values().get(0);
    }

    /**
     * Gives the signed-in member an approved photo on the stand-in through the app's API (record,
     * then "uploaded"), and takes the member back from the server into the session, as a user sync
     * does. Returns the photo's id.
     */
    static int addApprovedPhoto(User me, String fileName) throws Exception {
        com.mingle.twine.models.requests.Media record = new com.mingle.twine.models.requests.Media(app());
        record.setFileName(fileName);
        TestObserver<com.mingle.twine.models.UserPhoto> creating = TwineRepository.getInstance().createPhoto(record).test();
        waitFor("the photo record", 10, () -> creating.valueCount() > 0 || creating.errorCount() > 0);
        creating.assertNoErrors();
        int id = creating.values().get(0).getId();
        TestObserver<Void> uploaded = TwineRepository.getInstance().markPhotoUploaded(id, new Base(app())).test();
        uploaded.await(10, TimeUnit.SECONDS);
        uploaded.assertNoErrors();
        User fresh = serverUser(me.getId());
        fresh.setAuthToken(me.getAuthToken());
        UserSession.getInstance().setCurrentUser(fresh);
        UserSession.getInstance().saveUser(fresh);
        return id;
    }

    /** A small JPEG in the app's cache, as the camera leaves one. */
    static File photoFile(String name) throws Exception {
        File file = new File(TwineApplication.getInstance().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Clicks a view as a person would: a while after the last click (click listeners throttle). */
    static void tap(android.view.View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void signOut() {
        UserSession.getInstance().clearCurrentUser();
    }
}

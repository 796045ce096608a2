package com.mingle.twine.discovery;

import com.mingle.global.net.LocalServer;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.UserSessionManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Completable;
import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.fail;

/** What the discovery tests share: the app's API clients, members on the stand-in, signing in as the app does. */
public final class DiscoveryTestSupport {

    public static final String PASSWORD = "secret-pass";

    private DiscoveryTestSupport() {
    }

    /** Runs the main looper until the condition holds, or fails after the given seconds. */
    public static void waitFor(String what, long seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                for (standin.TwineApiService.Seen seen : standin.TwineApiService.get().requests()) {
                    System.out.println("[seen] " + seen.method + " " + seen.path);
                }
                for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    System.out.println("[thread] " + e.getKey().getName() + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(e.getValue(), Math.min(8, e.getValue().length))));
                }
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A moment as a user takes between taps (the app drops taps that come too fast). */
    public static void userPause() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The app is up once its API clients are built (they are made in the background at start). */
    public static TwineApplication startedApp() throws Exception {
        standin.StandInServer.start();
        TwineApplication app = TwineApplication.getInstance();
        waitFor("the API clients", 10, () -> app.getRetrofitHelper() != null && app.getRetrofitHelper().getApi() != null);
        return app;
    }

    /** A new account on the stand-in API (the sign-up form posts the same fields); returns its email. */
    public static String newMember(String name) throws Exception {
        String email = name.toLowerCase() + "-" + System.nanoTime() + "@example.org";
        Request request = new Request.Builder()
                .url(LocalServer.url("https://api.app-server.example") + "/v5/users")
                .post(new FormBody.Builder().add("email", email).add("password", PASSWORD).add("name", name).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                fail("registering " + name + ": " + response.code());
            }
        }
        return email;
    }

    /** Logs in through the app's repository and keeps the user and token as the signed-in screens do. */
    public static User signIn(TwineApplication app, String email) {
        User user = await(TwineRepository.getInstance().loginWithEmail(email, PASSWORD));
        UserSessionManager.getInstance().clearQueuedFeedUsers();
        UserSession.getInstance().setCurrentUser(user);
        AppPreferences.setLoggedIn(app, true);
        AppPreferences.setAuthToken(app, user.getAuthToken());
        return user;
    }

    /** The single's value, running the main looper while it is on its way (results come on the main thread). */
    public static <T> T await(Single<T> single) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        single.subscribe(value::set, error::set);
        waitFor("a server answer", 10, () -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    public static void await(Completable completable) {
        await(completable.toSingleDefault(Boolean.TRUE));
    }

    /**
     * Gives the signed-in member an approved photo through the app's API (record, then "uploaded"),
     * as members who may like and say hi have, and takes the member back into the session.
     */
    public static User withPhoto(User me) {
        com.mingle.twine.models.requests.Media record =
                new com.mingle.twine.models.requests.Media(TwineApplication.getInstance());
        record.setFileName("me.jpg");
        int id = await(TwineRepository.getInstance().createPhoto(record).firstOrError()).getId();
        await(TwineRepository.getInstance().markPhotoUploaded(id,
                new com.mingle.twine.models.requests.Base(TwineApplication.getInstance())));
        User fresh = serverUser(me);
        fresh.setAuthToken(me.getAuthToken());
        UserSession.getInstance().setCurrentUser(fresh);
        // The picture itself in the storage, where the photo's address finds it (the upload job's part).
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The address is <stand-in>/<cdn host>/<key>.
        String path = java.net.URI.create(fresh.getProfilePhotoUrl()).getPath();
        String key = path.substring(path.indexOf('/', 1));
        Request put = new Request.Builder()
                .url(LocalServer.url("https://media.s3.amazonaws.com" + key))
                .header("Authorization", "AWS test:signature")
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.get("image/jpeg"), jpeg.toByteArray()))
                .build();
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            if (!response.isSuccessful()) {
                fail("storing the photo: " + response.code());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return fresh;
    }

    /** The signed-in user as the server has it now (the profile the app reloads). */
    public static User serverUser(User user) {
        return await(TwineRepository.getInstance().reloadUserInfo(user.getId(), new java.util.HashMap<>()));
    }
}

package com.mingle.twine.inboxui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.utils.SynchronousExecutor;

import app.inbox.conversation.InboxTestSupport;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.net.RetrofitConnector;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.global.net.LocalServer;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.utils.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Completable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.Single;
import standin.PusherService;
import standin.StandInServer;

/**
 * What the inbox screen tests share: the app started against the stand-in server, members signed
 * up through TwineRepository and signed in as SignedInBaseActivity.onLoginSuccess does, the inbox
 * service bound to the app and connected for the member, and another member's inbox client.
 */
public final class InboxUiTestSupport {

    public static final String PASSWORD = "secret123";
    private static int counter;

    private InboxUiTestSupport() {
    }

    /** Runs the main looper until the condition holds, or fails after 45 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(45);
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

    /** The result of an app call that answers on the main thread. */
    public static <T> T await(Single<T> single) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        single.subscribe(value::set, error::set);
        waitFor("an answer", () -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    public static void await(Completable completable) {
        await(completable.toSingleDefault(true));
    }

    /** The app with its API clients built and WorkManager running its work at once. */
    public static TwineApplication startedApp() throws Exception {
        StandInServer.start();
        TwineApplication app = (TwineApplication) RuntimeEnvironment.getApplication();
        // Robolectric binds the app without a process name, which WorkManager takes for a
        // secondary process and then runs no work; on a device it is the package's process.
        ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
        com.mingle.twine.CoreTestSupport.ownInboxConnection(app);
        // The inbox manager, its realtime socket and its cache are process-wide singletons too.
        InboxTestSupport.forgetSingletons();
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        }
        waitFor("the API clients", () -> app.getRetrofitHelper() != null && app.getRetrofitHelper().getApi() != null);
        return app;
    }

    /**
     * Android runs the initializers that the manifest's InitializationProvider names when the
     * process starts; Robolectric creates no provider. This runs them for this test's app, all but
     * WorkManager's (startedApp starts it with a synchronous executor). What they start is
     * process-wide (the process lifecycle counts started activities): a test that calls this stops
     * its activities before it ends.
     */
    public static void runStartupInitializers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bundle named = app.getPackageManager().getProviderInfo(new ComponentName(app, InitializationProvider.class),
                PackageManager.GET_META_DATA).metaData;
        named.remove(WorkManagerInitializer.class.getName());
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        Method discover = AppInitializer.class.getDeclaredMethod("discoverAndInitialize", Bundle.class);
        discover.setAccessible(true);
        discover.invoke(AppInitializer.getInstance(app), named);
    }

    /** A new member: registered on the stand-in API, then logged in through the app's repository. */
    public static User signUp(String name) throws Exception {
        String email = name.toLowerCase() + "." + System.nanoTime() + "." + (++counter) + "@example.org";
        Request request = new Request.Builder()
                .url(LocalServer.url(ServerConfig.API_URL) + "/v5/users")
                .post(new FormBody.Builder().add("email", email).add("password", PASSWORD).add("name", name).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError("register " + name + ": " + response.code());
            }
        }
        return await(TwineRepository.getInstance().loginWithEmail(email, PASSWORD));
    }

    /** Makes the member the signed-in user, as onLoginSuccess stores it. */
    public static User signIn(User user) {
        TwineApplication app = TwineApplication.getInstance();
        UserSession.getInstance().setCurrentUser(user);
        AppPreferences.setLoggedIn(app, true);
        AppPreferences.setAuthToken(app, user.getAuthToken());
        return user;
    }

    /**
     * Binds the inbox service to the app (as its bindService would) and connects it for the
     * signed-in member as SignedInBaseActivity.updateInboxService does.
     */
    public static InboxService connectInbox(User user) {
        TwineApplication app = TwineApplication.getInstance();
        InboxService service = app.getInboxServiceLiveData().getValue();
        if (service == null) {
            Intent intent = new Intent(app, InboxService.class);
            intent.putExtra("INBOX_SERVER_ADDRESS", ServerConfig.INBOX_URL);
            intent.putExtra("INBOX_SERVER_TOKEN", ServerConfig.INBOX_SERVER_TOKEN);
            intent.putExtra("INBOX_SERVER_SALT", ServerConfig.INBOX_SALT);
            intent.putExtra("INBOX_S3_BUCKET", ServerConfig.INBOX_S3_BUCKET);
            intent.putExtra("INBOX_S3_CDN_ADDRESS", ServerConfig.INBOX_CDN_URL);
            intent.putExtra("INBOX_S3_ACCESS_KEY_ID", ServerConfig.INBOX_S3_ACCESS_KEY_ID);
            intent.putExtra("INBOX_S3_SECRET_KEY", ServerConfig.INBOX_S3_SECRET_KEY);
            intent.putExtra("INBOX_PUSHER_APP_KEY", ServerConfig.INBOX_PUSHER_APP_KEY);
            InboxService created = Robolectric.buildService(InboxService.class, intent).create().get();
            IBinder binder = created.onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, InboxService.class), binder);
            com.mingle.twine.CoreTestSupport.ownInboxConnection(app);
            app.startInboxService();
            waitFor("the inbox service", () -> app.getInboxServiceLiveData().getValue() != null);
            service = app.getInboxServiceLiveData().getValue();
        }
        service.connect(UserSessionManager.getInstance().getDeviceType(), "europianmingle", user.getInboxUserId(),
                user.getMainDeviceId(), user.getMainAuthToken(), Collections.emptyList(), "en");
        waitFor("the realtime channel", () -> PusherService.running().hasSubscriber("user_" + user.getInboxUserId()));
        return service;
    }

    /** Another member's inbox client, on another device. */
    public static RetrofitConnector.InboxApi otherDevice(User other) {
        InboxCredentials credentials = new InboxCredentials(ServerConfig.INBOX_URL, ServerConfig.INBOX_SERVER_TOKEN,
                ServerConfig.INBOX_SALT, ServerConfig.INBOX_S3_BUCKET, ServerConfig.INBOX_CDN_URL, null, null, null);
        return new RetrofitConnector(RuntimeEnvironment.getApplication(), credentials, other.getMainAuthToken(),
                Collections.emptyList()).getApi();
    }
}

package com.mingle.twine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as the Android host: the stand-in server starts (see
 * stubs/standin), the manifest's Application is created (and a manifest service when the app
 * binds it, as it binds its inbox service at its creation), then its content providers,
 * the permissions the manifest requests are granted (as a user allowing them), then the launcher activity (or -Dstart.activity=class, with -Dstart.extras=key=value,...), the main
 * looper runs for -Dstart.seconds (default 10), each activity that the one in front starts is
 * started in turn, and the activity in front is reported: its class, the texts it shows (and those
 * of a dialog over it), and a PNG of its window in target/start/. With -Dstart.login=email:password
 * the start is that of a member who signed in on an earlier run (see signedInEarlier).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    private static final String BIND_SERVICES = "robolectric.bindRealServices";

    @BeforeClass
    public static void startServer() throws Exception {
        standin.StandInServer.start();
        // Android creates a manifest service when the app binds it; Robolectric does so when asked.
        System.setProperty(BIND_SERVICES, "true");
    }

    @AfterClass
    public static void stopBindingServices() {
        System.clearProperty(BIND_SERVICES);
    }

    @Test
    public void start() throws Exception {
        createProviders();
        grantPermissions();
        signedInEarlier(System.getProperty("start.login", ""));
        Intent intent = startIntent();
        if (intent == null) {
            System.out.println("[start] the manifest has no launcher activity yet");
            return;
        }
        long seconds = Long.parseLong(System.getProperty("start.seconds", "10"));
        Activity front = null;
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("[start] starting " + type.getName());
            front = Robolectric.buildActivity(type, intent).setup().get();
            for (long s = 0; s < seconds; s++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                Thread.sleep(200);
                ShadowLooper.idleMainLooper();
            }
            intent = shadowOf(front).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("[start] " + front.getClass().getName() + " asked for " + intent);
                intent = null;
            }
        }
        report(front);
    }

    /**
     * A member who logged in and answered the consent screen on an earlier run: the member is
     * logged in on the stand-in through the app's API client, and what that run left is stored
     * (token, logged-in flag, the consent accepted on the server and on the device).
     */
    private void signedInEarlier(String login) throws Exception {
        int colon = login.indexOf(':');
        if (colon < 0) {
            return;
        }
        TwineApplication app = CoreTestSupport.startedApp();
        io.reactivex.observers.TestObserver<com.mingle.twine.models.User> logging = com.mingle.twine.api.TwineRepository
                .getInstance().loginWithEmail(login.substring(0, colon), login.substring(colon + 1)).test();
        // The answer is handed over on the main looper.
        CoreTestSupport.waitFor("the login", 10, () -> logging.valueCount() + logging.errorCount() > 0);
        com.mingle.twine.models.User user = logging.assertNoErrors().values().get(0);
        com.mingle.twine.api.AppPreferences.setAuthToken(app, user.getAuthToken());
        com.mingle.twine.api.AppPreferences.setLoggedIn(app, true);
        app.getRetrofitHelper().getApi().acceptGDPR(new com.mingle.twine.models.requests.Base(app).toRequestMap()).blockingGet();
        shared.core.common.utils.PreferenceUtils.put(app, "com.mingle.EuropianMingle.KEY_ACCEPT_GDPR", true);
    }

    /** Android creates the manifest's content providers at a start; Robolectric leaves that to us. */
    private void createProviders() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (android.content.pm.ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class))
                        .create(provider);
            }
        }
    }

    /** The user allows what the app asks for: every permission the manifest requests is granted. */
    private void grantPermissions() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        }
    }

    private Intent startIntent() {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (intent == null) {
                return null;
            }
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    private void report(Activity front) throws Exception {
        System.out.println("[start] in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("[start] text: " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog: " + dialog.getClass().getName());
            for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("[start] dialog text: " + text);
            }
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, front.getClass().getSimpleName() + ".png");
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}

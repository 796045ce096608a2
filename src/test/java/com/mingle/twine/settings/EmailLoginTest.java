/*
 * Logs in by email from the sign-up chooser, and follows the forgot-password link from the login
 * form. Robolectric records started activities instead of launching them, so each next screen is
 * built from the intent that nextStarted returns for the previous one. The first test uses a
 * seeded member whose login passes through a consent screen before the main screen, and it checks
 * that the password never went in the login request's query. The second test registers a fresh
 * email and expects the link-sent dialog and a forgot_password request.
 */
package com.mingle.twine.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.ForgotPasswordActivity;
import com.mingle.twine.activities.LoginActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.SignUpActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.dialogs.ForgotEmailSentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.Collections;
import java.util.stream.Collectors;

import standin.TwineApiService;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Email login from the sign-up chooser, and the forgot-password link from the login form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class EmailLoginTest {

    @Test
    public void aSeedMemberLogsInWithEmailFromTheSignUpChooserAndReachesTheMainScreen() throws Exception {
        SettingsTestSupport.startedApp();
        SignUpActivity chooser = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        chooser.findViewById(R.id.btnEmail).performClick();
        // The chooser's email button must start the login activity, and the test builds that
        // activity from the same intent.
        Intent open = SettingsTestSupport.nextStarted(chooser);
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText("elena@example.org");
        // The seed member's password as the README gives it, which the app's password rule takes.
        ((EditText) login.findViewById(R.id.etPassword)).setText("seed-elena1");
        // A second of main-looper time runs any work still pending before the save button's state
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The button must be enabled once both fields hold text.
        assertTrue(login.findViewById(R.id.btnSave).isEnabled());
        login.findViewById(R.id.btnSave).performClick();
        // Elena lives in France: the consent screen comes first, and she accepts.
        shadowOf(login).receiveResult(SettingsTestSupport.consentScreenStarted(login), Activity.RESULT_OK, null);
        // nextStarted is asked again on each poll until the started intent names MainActivity.
        waitFor("the main screen", 10, () -> {
            Intent next = SettingsTestSupport.nextStarted(login);
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("Elena", UserSession.getInstance().getCurrentUser().getName());
        // The password travels in the body, out of the request address that logs keep.
        assertEquals(Collections.singletonList(false), TwineApiService.get().requests().stream()
                .filter(s -> s.path.endsWith("authentication/login_with_email"))
                .map(s -> s.query.containsKey("password")).distinct().collect(Collectors.toList()));
    }

    @Test
    public void forgotPasswordSendsTheResetLink() throws Exception {
        String email = SettingsTestSupport.newEmail("forgot");
        // register creates the account without signing in, so the login screen opens with no
        // session.
        SettingsTestSupport.register(email, "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.tvForgotPassword).performClick();
        Intent open = SettingsTestSupport.nextStarted(login);
        assertEquals(ForgotPasswordActivity.class.getName(), open.getComponent().getClassName());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, open).setup().get();
        ((EditText) forgot.findViewById(R.id.etEmail)).setText(email);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        forgot.findViewById(R.id.btnSave).performClick();
        // The link-sent dialog is found by type among the forgot screen's fragments.
        waitFor("the link-sent note", 10, () -> forgot.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ForgotEmailSentDialog));
        // The server service must have recorded a request whose path contains forgot_password.
        assertTrue(TwineApiService.get().requests().stream()
                .anyMatch(s -> s.path.contains("authentication/forgot_password")));
    }
}

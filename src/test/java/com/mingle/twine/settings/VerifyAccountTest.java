/*
 * Drives account verification from the settings row to the end. The settings screen's verify row
 * must start VerifyAccountActivity for a result, and that screen is built from the same intent.
 * Its two social buttons are then pressed in turn, and each must end without a link. The email and
 * password created at the start are reused in a fresh login at the end, which checks what the
 * server kept.
 */
package com.mingle.twine.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.VerifyAccountActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.dialogs.ErrorDialog;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Verifying the account from the settings row: the sign-in services are stand-ins where nobody
 * signs in, so Facebook's login ends cancelled, Google's ends in the error prompt, and no link
 * reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class VerifyAccountTest {

    @Test
    public void socialLinkingWithNobodySignedInLinksNothing() throws Exception {
        String email = SettingsTestSupport.newEmail("verify");
        SettingsTestSupport.signedIn(email, "secret12");
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // Advances the main looper's clock by one second, so work the settings screen posted
        // during setup runs before its row is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.verifyAccount).performClick();
        // The row must start its target for a result; if it does not, this returns null and the
        // next line fails on it.
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(VerifyAccountActivity.class.getName(), opened.intent.getComponent().getClassName());

        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, opened.intent).setup().get();
        verify.findViewById(R.id.facebookButton).performClick();
        SettingsTestSupport.settle(200);
        // Every fragment is scanned, not just one tag, so any error dialog at all after the
        // cancelled Facebook login fails the test.
        assertTrue("a cancelled Facebook login shows nothing", verify.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof ErrorDialog));

        verify.findViewById(R.id.googleButton).performClick();
        ShadowActivity.IntentForResult google = shadowOf(verify).getNextStartedActivityForResult();
        // The cancelled result is handed back with the very intent the screen started, so
        // Robolectric matches it to that request's code.
        shadowOf(verify).receiveResult(google.intent, Activity.RESULT_CANCELED, new Intent());
        waitFor("the error prompt", 5, () -> verify.getSupportFragmentManager()
                .findFragmentByTag(ErrorDialog.class.getName()) != null);
        Fragment prompt = verify.getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName());
        // The prompt's text must include the generic unknown-error string, so a cancelled sign-in
        // is reported as an unknown error.
        assertTrue(SettingsTestSupport.dialogTexts(((ErrorDialog) prompt).getDialog())
                .contains(verify.getString(R.string.tw_error_unknown)));

        verify.findViewById(R.id.closeButton).performClick();
        assertTrue(verify.isFinishing());
        AtomicReference<User> again = new AtomicReference<>();
        // A new login fetches the account as the server holds it, so the nulls below prove nothing
        // was linked there. Errors are swallowed and would only show as the wait timing out.
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        assertNull(again.get().getFbuserId());
        assertNull(again.get().getGoogleUserId());
    }
}

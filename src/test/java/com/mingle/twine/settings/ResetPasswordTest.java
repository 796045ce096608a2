/*
 * Checks password reset in both ways it is reached, each time on a freshly registered account, and
 * confirms the result by logging in through TwineRepository. The link test asks for the reset
 * mail, reads the token the server recorded for that user id, and passes it in the deep-link
 * extra. The settings test signs the member in, reaches the form from Account settings, closes the
 * success dialog into the splash screen, and checks that the old password no longer works.
 */
package com.mingle.twine.settings;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.ResetPasswordActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.dialogs.ChangePasswordSuccessDialog;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.TwineApiService;

import static com.mingle.twine.CoreTestSupport.tap;
import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The reset-password link, or Account settings' Reset password for a signed-in member, opens the new-password form, which sets the password on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class ResetPasswordTest {

    @Test
    public void resetLinkSetsANewPassword() throws Exception {
        String email = SettingsTestSupport.newEmail("reset");
        User user = SettingsTestSupport.register(email, "secret12");
        AtomicReference<Object> sent = new AtomicReference<>();
        // Completion stores true and an error stores the throwable, so the wait ends either way.
        TwineRepository.getInstance().forgotPassword(email).subscribe(() -> sent.set(true), sent::set);
        waitFor("the reset mail", 10, () -> sent.get() != null);
        // The token comes from TwineApiService by user id, as the mail link would carry it.
        String token = TwineApiService.get().resetTokenOf(user.getId());
        assertNotNull(token);

        Intent link = new Intent(TwineApplication.getInstance(), ResetPasswordActivity.class)
                .putExtra(ResetPasswordActivity.KEY_TOKEN_FROM_DEEP_LINK, token);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, link).setup().get();
        ((EditText) reset.findViewById(R.id.textInput)).setText("newpass34");
        ((EditText) reset.findViewById(R.id.confirmInput)).setText("newpass34");
        // The new password goes into both fields with the same value so the form accepts it.
        tap(reset.findViewById(R.id.button));
        // The success dialog fragment appears only after the server has saved the new password.
        waitFor("the saved note", 10, () -> reset.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChangePasswordSuccessDialog));

        AtomicReference<User> again = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "newpass34").subscribe(again::set, e -> { });
        waitFor("the login with the new password", 10, () -> again.get() != null);
        // The new password has to log in the same account, checked by its id.
        assertEquals(user.getId(), again.get().getId());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void resetPasswordFromAccountSettingsSetsANewPassword() throws Exception {
        String email = SettingsTestSupport.newEmail("settingsreset");
        SettingsTestSupport.signedIn(email, "secret12");
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // The settings rows come up after setup, so the test waits for the reset row.
        waitFor("the settings rows", 5, () -> settings.findViewById(R.id.resetPassword) != null);
        // The rows take clicks spaced by their throttle; the clock starts near zero under test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tap is clicked only after the second of looper time above, so the row's throttle
        // lets it through.
        tap(settings.findViewById(R.id.resetPassword));
        Intent open = SettingsTestSupport.nextStarted(settings);
        assertEquals(ResetPasswordActivity.class.getName(), open.getComponent().getClassName());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();
        ((EditText) reset.findViewById(R.id.textInput)).setText("newpass34");
        ((EditText) reset.findViewById(R.id.confirmInput)).setText("newpass34");
        tap(reset.findViewById(R.id.button));
        // The dialog is found through AccountSettingsTest's wait on the fragment manager.
        DialogFragment saved = AccountSettingsTest.waitForDialog(reset.getSupportFragmentManager(), ChangePasswordSuccessDialog.class);
        assertTrue(SettingsTestSupport.dialogTexts(saved.getDialog()).contains("Your new password is saved."));
        tap(saved.getDialog().findViewById(R.id.btnConfirm));
        // Confirming the dialog starts the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), SettingsTestSupport.nextStarted(reset).getComponent().getClassName());

        AtomicReference<Object> withNew = new AtomicReference<>();
        // Success and failure go into one Object reference each, so instanceof below tells the two
        // outcomes apart.
        TwineRepository.getInstance().loginWithEmail(email, "newpass34").subscribe(withNew::set, withNew::set);
        AtomicReference<Object> withOld = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(withOld::set, withOld::set);
        // Both logins run at once, and the wait ends only when both have answered.
        waitFor("the logins", 10, () -> withNew.get() != null && withOld.get() != null);
        assertTrue("the new password logs in", withNew.get() instanceof User);
        assertTrue("the old one does not", withOld.get() instanceof Throwable);
    }
}

package com.mingle.twine.settings;

import android.content.Intent;
import android.widget.EditText;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.ResetPasswordActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.dialogs.ChangePasswordSuccessDialog;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.TwineApiService;

import static com.mingle.twine.CoreTestSupport.tap;
import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** B5: the reset-password link opens the new-password form, which sets the password on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class ResetPasswordTest {

    @Test
    public void resetLinkSetsANewPassword() throws Exception {
        String email = SettingsTestSupport.newEmail("reset");
        User user = SettingsTestSupport.register(email, "secret12");
        AtomicReference<Object> sent = new AtomicReference<>();
        TwineRepository.getInstance().forgotPassword(email).subscribe(() -> sent.set(true), sent::set);
        waitFor("the reset mail", 10, () -> sent.get() != null);
        String token = TwineApiService.get().resetTokenOf(user.getId());
        assertNotNull(token);

        Intent link = new Intent(TwineApplication.getInstance(), ResetPasswordActivity.class)
                .putExtra(ResetPasswordActivity.KEY_TOKEN_FROM_DEEP_LINK, token);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, link).setup().get();
        ((EditText) reset.findViewById(R.id.textInput)).setText("newpass34");
        ((EditText) reset.findViewById(R.id.confirmInput)).setText("newpass34");
        tap(reset.findViewById(R.id.button));
        waitFor("the saved note", 10, () -> reset.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChangePasswordSuccessDialog));

        AtomicReference<User> again = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "newpass34").subscribe(again::set, e -> { });
        waitFor("the login with the new password", 10, () -> again.get() != null);
        assertEquals(user.getId(), again.get().getId());
    }
}

/*
 * Runs the account settings screen against the server. One test walks deletion through a confirm
 * dialog and two feedback dialogs, then proves the account is gone because an email login with its
 * password fails. The other test changes the password in a dialog and proves that the new password
 * logs in. waitForDialog, which other settings tests also use, repeatedly searches the fragment
 * tree until a shown dialog of the requested class appears, and find performs that search depth
 * first. Each test signs a fresh member in with the password secret12 before building the
 * activity.
 */
package com.mingle.twine.settings;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.dialogs.DeleteAccountDialog;
import com.mingle.twine.dialogs.FeedbackDialog;
import com.mingle.twine.dialogs.FeedbackDialog2;
import com.mingle.twine.fragments.dialogs.ChangePasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account settings shows the member's account rows and deletes the account on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class AccountSettingsTest {

    @Test
    public void deletesTheAccountThroughTheFeedbackSteps() throws Exception {
        String email = SettingsTestSupport.newEmail("del");
        SettingsTestSupport.signedIn(email, "secret12");
        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // The rows are waited for, because the delete row may not exist as soon as setup returns.
        waitFor("the settings rows", 5, () -> activity.findViewById(R.id.deleteAccount) != null);

        // An email member can log out, so the row offers to change the password; no social link shows.
        assertEquals(activity.getString(R.string.tw_change_password),
                ((TextView) activity.findViewById(R.id.changePasswordText)).getText().toString());
        // For an email member, the Facebook logout row is hidden and the reset-password row is
        // shown.
        assertEquals(View.GONE, activity.findViewById(R.id.facebookLogout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resetPassword).getVisibility());

        // The rows take clicks spaced by their throttle; the clock starts near zero under test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.deleteAccount).performClick();
        // Each click shows the next dialog asynchronously, so every step waits for its dialog:
        // confirm, then the happy/unhappy question, then the rating question, whose positive
        // answer completes the deletion.
        DialogFragment confirm = waitForDialog(activity.getSupportFragmentManager(), DeleteAccountDialog.class);
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();
        DialogFragment happy = waitForDialog(activity.getSupportFragmentManager(), FeedbackDialog.class);
        happy.getDialog().findViewById(R.id.btnHappy).performClick();
        DialogFragment rate = waitForDialog(activity.getSupportFragmentManager(), FeedbackDialog2.class);
        rate.getDialog().findViewById(R.id.btnPositive).performClick();

        // Deletion ends the session; a null current user shows it.
        waitFor("the session to end", 10, () -> UserSession.getInstance().getCurrentUser() == null);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<Object> user = new AtomicReference<>();
        // Success and error are recorded in separate references, so the wait ends on either answer
        // and the assertions can tell them apart.
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(user::set, failure::set);
        waitFor("the login answer", 10, () -> failure.get() != null || user.get() != null);
        assertNull("the deleted account cannot log in", user.get());
        assertTrue(failure.get() != null);
    }

    @Test
    public void changesThePasswordFromTheSettingsRowWhichStillOffersToChangeIt() throws Exception {
        String email = SettingsTestSupport.newEmail("pw");
        SettingsTestSupport.signedIn(email, "secret12");
        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // The same one-second advance as in the delete test comes before the first click, so the
        // row's click throttle does not swallow it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.changePassword).performClick();
        DialogFragment change = waitForDialog(activity.getSupportFragmentManager(), ChangePasswordDialog.class);
        // The fields are looked up from the dialog window's decor view, which holds the whole
        // form.
        android.view.View form = change.getDialog().getWindow().getDecorView();
        ((android.widget.EditText) form.findViewById(R.id.etPassword)).setText("another34");
        ((android.widget.EditText) form.findViewById(R.id.etConfirmPassword)).setText("another34");
        form.findViewById(R.id.btnSave).performClick();
        // The dialog fragment stops being added once the save has closed the form.
        waitFor("the form to close", 10, () -> !change.isAdded());
        // The member can still log out: the row still offers to change the password.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.tw_change_password),
                ((TextView) activity.findViewById(R.id.changePasswordText)).getText().toString());

        AtomicReference<Object> user = new AtomicReference<>();
        // Both the success and the error go into one reference, so the wait ends on either; the
        // instanceof check below tells a User from a Throwable.
        TwineRepository.getInstance().loginWithEmail(email, "another34").subscribe(user::set, user::set);
        waitFor("the login answer", 10, () -> user.get() != null);
        assertTrue("the new password logs in", user.get() instanceof com.mingle.twine.models.User);
    }

    /** The dialog of that class shown on the manager or any of its fragments' child managers. */
    static DialogFragment waitForDialog(FragmentManager manager, Class<? extends DialogFragment> type) {
        // The AtomicReference carries the latest search result out of the polling lambda.
        AtomicReference<DialogFragment> found = new AtomicReference<>();
        waitFor(type.getSimpleName(), 5, () -> {
            found.set(find(manager, type));
            // A fragment can be added before its Dialog exists, and callers call
            // getDialog().findViewById immediately, so a non-null dialog is also required.
            return found.get() != null && found.get().getDialog() != null;
        });
        return found.get();
    }

    private static DialogFragment find(FragmentManager manager, Class<? extends DialogFragment> type) {
        for (Fragment f : manager.getFragments()) {
            // A fragment that is removing is skipped, so a dialog on its way out is not returned.
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                return (DialogFragment) f;
            }
            // Only the child managers of added fragments are searched. Each fragment is checked
            // before its children and the next fragment after them, so the search is depth first
            // in list order.
            if (f.isAdded()) {
                DialogFragment child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        // Null means the dialog is not shown yet, and waitForDialog keeps polling.
        return null;
    }
}

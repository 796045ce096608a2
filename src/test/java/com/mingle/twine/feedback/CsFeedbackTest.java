/*
 * Shows the support-feedback dialogs on a set-up main screen and follows each answer. Showing the
 * question dialog stores a shown flag and a server time in preferences, both keyed by user id. A
 * happy answer leads to a dialog that starts a store view intent. An unhappy answer leads to one
 * that starts the safety hub or a support mail. Dialogs are found by polling the fragment manager
 * until an added, non-removing fragment of the type has a live Dialog.
 */
package com.mingle.twine.feedback;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.settings.SafetyHubActivity;
import com.mingle.twine.fragments.dialog.CsBadFeedback;
import com.mingle.twine.fragments.dialog.CsFeedbackDialog;
import com.mingle.twine.fragments.dialog.CsHappyFeedback;
import com.mingle.twine.models.User;
import com.mingle.twine.settings.SettingsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import shared.core.common.utils.PreferenceUtils;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The support-feedback pair. Nothing in the app opens CsFeedbackDialog, so the tests show it as
 * its own code expects: on a signed-in screen's support fragment manager (the main screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class CsFeedbackTest {

    @Test
    public void happyAnswerMarksThePromptShownAndRatingOpensTheStore() throws Exception {
        User user = SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("cs"), "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null tag is passed, so lookups go by class through find rather than by tag.
        CsFeedbackDialog.newInstance(0).show(main.getSupportFragmentManager(), null);

        DialogFragment question = waitForDialog(main.getSupportFragmentManager(), CsFeedbackDialog.class);
        // Both preference keys end in the user id, so each member has their own. They are checked
        // right after the dialog appears, before any answer.
        assertTrue(PreferenceUtils.getBoolean(main, "com.mingle.EuropianMingle.KEY_CS_FEEDBACK_SHOWN_" + user.getId(), false));
        // Any positive value passes; the stored time itself is not compared.
        assertTrue(PreferenceUtils.getLong(main, "com.mingle.EuropianMingle.KEY_CS_FEEDBACK_SERVER_TIME_" + user.getId(), 0) > 0);
        question.getDialog().findViewById(R.id.btnHappy).performClick();

        DialogFragment happy = waitForDialog(main.getSupportFragmentManager(), CsHappyFeedback.class);
        happy.getDialog().findViewById(R.id.btnPositive).performClick();
        // nextStarted returns the intent the button launched, which Robolectric records instead of
        // opening the store.
        Intent store = SettingsTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mingle.EuropianMingle", store.getDataString());
        // After launching the store, the happy dialog must also dismiss itself.
        waitFor("the happy dialog to close", 5, () -> find(main.getSupportFragmentManager(), CsHappyFeedback.class) == null);
    }

    @Test
    public void theQuestionAlsoShowsThroughATransaction() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("cstx"), "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The transaction overload of show commits the transaction itself, so no commit call is
        // needed here.
        CsFeedbackDialog.newInstance(0).show(main.getSupportFragmentManager().beginTransaction(), null);
        waitForDialog(main.getSupportFragmentManager(), CsFeedbackDialog.class);
    }

    @Test
    public void unhappyAnswerOffersSupportMailAndTheSafetyHub() throws Exception {
        User user = SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("csbad"), "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CsFeedbackDialog.newInstance(0).show(main.getSupportFragmentManager(), null);
        waitForDialog(main.getSupportFragmentManager(), CsFeedbackDialog.class)
                .getDialog().findViewById(R.id.btnUnhappy).performClick();

        DialogFragment bad = waitForDialog(main.getSupportFragmentManager(), CsBadFeedback.class);
        bad.getDialog().findViewById(R.id.btnSafetyHub).performClick();
        Intent hub = SettingsTestSupport.nextStarted(main);
        assertEquals(SafetyHubActivity.class.getName(), hub.getComponent().getClassName());
        // The hub is built from the captured intent, which checks both that the intent is usable
        // and that the screen shows the safety-hub text.
        SafetyHubActivity hubScreen = Robolectric.buildActivity(SafetyHubActivity.class, hub).setup().get();
        assertEquals(hubScreen.getString(R.string.tw_safety_hub_text), textOf(hubScreen));
        waitFor("the bad-feedback dialog to close", 5, () -> find(main.getSupportFragmentManager(), CsBadFeedback.class) == null);

        // Contact support: the mail app opens to the support address and the member is marked.
        CsBadFeedback again = CsBadFeedback.newInstance(0);
        AtomicInteger responses = new AtomicInteger();
        // The listener counts responses, so the later check of exactly 1 shows it fired once for
        // the contact click.
        again.setResponseListener(v -> responses.incrementAndGet());
        again.show(main.getSupportFragmentManager(), null);
        waitForDialog(main.getSupportFragmentManager(), CsBadFeedback.class)
                .getDialog().findViewById(R.id.btnContactSupport).performClick();
        Intent mail = SettingsTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(R.string.tw_support_email), mail.getDataString());
        assertEquals(1, responses.get());
        // The contacted-support flag is also keyed by user id.
        assertTrue(PreferenceUtils.getBoolean(main, "com.mingle.EuropianMingle.KEY_CONTACTED_SUPPORT_" + user.getId(), false));
    }

    /** Type 1 waits for the member to come back from the opened screen before answering and closing. */
    @Test
    public void secondaryPromptClosesOnlyWhenTheMemberComesBack() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("cs1"), "secret12");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CsBadFeedback bad = CsBadFeedback.newInstance(1);
        AtomicInteger responses = new AtomicInteger();
        bad.setResponseListener(v -> responses.incrementAndGet());
        bad.show(main.getSupportFragmentManager(), null);
        waitForDialog(main.getSupportFragmentManager(), CsBadFeedback.class)
                .getDialog().findViewById(R.id.btnSafetyHub).performClick();
        assertNotNull(SettingsTestSupport.nextStarted(main));
        // settle lets pending work run before checking that the dialog is still up and that no
        // response has fired yet.
        SettingsTestSupport.settle(200);
        assertNotNull(find(main.getSupportFragmentManager(), CsBadFeedback.class));
        assertEquals(0, responses.get());

        // Pause then resume replays the member leaving for the hub and coming back. The resume is
        // what lets the dialog respond and close.
        controller.pause().resume();
        waitFor("the dialog to close on return", 5, () -> find(main.getSupportFragmentManager(), CsBadFeedback.class) == null);
        assertEquals(1, responses.get());
        assertNull(find(main.getSupportFragmentManager(), CsBadFeedback.class));
    }

    /**
     * Expects a TextView as the first child of the hub's content view; any other first child would
     * make this cast throw ClassCastException.
     */
    private static String textOf(SafetyHubActivity screen) {
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /**
     * A freshly shown DialogFragment has no Dialog until it is created, so the wait requires both.
     * The AtomicReference carries the last lookup out of the lambda, which cannot assign a local.
     */
    private static DialogFragment waitForDialog(FragmentManager manager, Class<? extends DialogFragment> type) {
        AtomicReference<DialogFragment> found = new AtomicReference<>();
        waitFor(type.getSimpleName(), 5, () -> {
            found.set(find(manager, type));
            return found.get() != null && found.get().getDialog() != null;
        });
        return found.get();
    }

    /**
     * Skips fragments being removed, so a dismissed dialog still in the list counts as closed.
     * Returns the first match or null.
     */
    private static DialogFragment find(FragmentManager manager, Class<? extends DialogFragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}

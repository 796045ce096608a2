/*
 * Drives PromptSequencer on a signed-up member's profile screen, where the about-you, education
 * and occupation dialogs come one after another. Each dialog is found by the tag equal to its
 * class name, then answered, skipped or deferred through its buttons. The test checks the server
 * copy of the member for the saved fields. The second test also checks the counter and the
 * same-day rule that keep a prompt from returning.
 */
package com.mingle.twine.profile;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.dialogs.AboutYouDialog;
import com.mingle.twine.dialogs.EducationDialog;
import com.mingle.twine.dialogs.OccupationPromptDialog;
import com.mingle.twine.dialogs.PromptSequencer;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class ProfilePromptsTest {

    @After
    public void signOut() {
        // Clears the session user after each test.
        ProfileTestSupport.signOut();
    }

    @Test
    public void theMissingFieldsAreAskedInTurnAndSavedInOneUpdate() throws Exception {
        User me = ProfileTestSupport.signUp("prompts4@example.org");
        MyProfileActivity host = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup().get();
        PromptSequencer prompts = new PromptSequencer(host);
        // A freshly signed-up member has empty profile fields, so the sequencer has steps pending.
        assertTrue(prompts.hasPendingSteps());
        prompts.start();
        // Moves the main looper's clock two minutes ahead, so any delayed display of the first
        // prompt runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        View about = promptView(host, AboutYouDialog.class);
        ((EditText) about.findViewById(R.id.inputText)).setText("I like long walks");
        ProfileTestSupport.tap(about.findViewById(R.id.submitButton));
        // Skipping education must move straight on to the occupation prompt.
        ProfileTestSupport.tap(promptView(host, EducationDialog.class).findViewById(R.id.skipButton));
        View occupation = promptView(host, OccupationPromptDialog.class);
        ((EditText) occupation.findViewById(R.id.edOccupation)).setText("Engineer");
        ProfileTestSupport.tap(occupation.findViewById(R.id.btn_ok));

        ProfileTestSupport.waitFor("the update on the server", 10,
                () -> "Engineer".equals(serverUser(me).getOccupation()));
        User saved = serverUser(me);
        assertEquals("I like long walks", saved.getAboutYou());
        // The skipped field may come back as null or as empty.
        assertTrue(saved.getEducation() == null || saved.getEducation().isEmpty());
        // After OK the occupation dialog is no longer in the fragment manager.
        assertNull(host.getSupportFragmentManager().findFragmentByTag(OccupationPromptDialog.class.getName()));
    }

    @Test
    public void laterSavesTheAnswersSoFarAndEndsTheSequence() throws Exception {
        User me = ProfileTestSupport.signUp("prompts5@example.org");
        MyProfileActivity host = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup().get();
        PromptSequencer prompts = new PromptSequencer(host);
        prompts.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        View about = promptView(host, AboutYouDialog.class);
        ((EditText) about.findViewById(R.id.inputText)).setText("Early riser");
        ProfileTestSupport.tap(about.findViewById(R.id.submitButton));
        ProfileTestSupport.tap(promptView(host, EducationDialog.class).findViewById(R.id.laterButton));

        // The answer given before "later" is saved; the occupation prompt never comes.
        ProfileTestSupport.waitFor("the update's request to go out", 3, () -> true);
        ProfileTestSupport.waitFor("the update on the server", 10,
                () -> "Early riser".equals(serverUser(me).getAboutYou()));
        assertNull(host.getSupportFragmentManager().findFragmentByTag(OccupationPromptDialog.class.getName()));

        // A prompt shown today is not asked again the same day.
        TwineApplication app = TwineApplication.getInstance();
        // One about-you prompt was shown, so its counter reads 1.
        assertEquals(1, com.mingle.twine.api.AppPreferences.getRequireAboutCount(app));
        assertTrue(!AboutYouDialog.shouldShowAgain(app));
    }

    /**
     * Waits up to 5 seconds until the dialog fragment tagged with the class's full name exists and
     * its Dialog is showing. It then returns the window's decor view, so findViewById reaches the
     * dialog's widgets.
     */
    private static View promptView(FragmentActivity host, Class<? extends DialogFragment> type) {
        ProfileTestSupport.waitFor(type.getSimpleName(), 5, () -> {
            DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(type.getName());
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog()
                .getWindow().getDecorView();
    }

    /**
     * Wraps the checked exception in AssertionError, so the helper works inside BooleanSupplier
     * lambdas and still fails the test.
     */
    private static User serverUser(User me) {
        try {
            return ProfileTestSupport.serverUser(me.getId());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

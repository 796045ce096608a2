/*
 * Walks the satisfaction question shown on the main screen. Setting feedback as pending and asking
 * for a notice shows FeedbackDialog. The unhappy answer opens UnhappyFeedbackDialog, and contact
 * support starts FeedbackActivity. That form opens with the member's email filled in, sends the
 * typed message, and finishes with a toast. The last report the server service recorded must carry
 * the kind feedback, the content, the email and an app_version field.
 */
package com.mingle.twine.settings;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.FeedbackActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.dialogs.FeedbackDialog;
import com.mingle.twine.dialogs.UnhappyFeedbackDialog;
import com.mingle.twine.utils.FeedbackPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.TwineApiService;

import static com.mingle.twine.settings.AccountSettingsTest.waitForDialog;
import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The satisfaction question the main screen asks after a like: "unhappy" then "contact support"
 * opens the feedback form, whose message reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class FeedbackFlowTest {

    @Test
    public void unhappyAnswerLeadsToFeedbackThatReachesTheServer() throws Exception {
        String email = SettingsTestSupport.newEmail("fb");
        SettingsTestSupport.signedIn(email, "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A like marks the question pending (likeUser); the next match or notice shows it.
        FeedbackPrefs.setFeedbackPending(main, true);
        // showNoticeIfNeeded reads the pending flag, so the flag is set before it is called.
        main.showNoticeIfNeeded();

        DialogFragment question = waitForDialog(main.getSupportFragmentManager(), FeedbackDialog.class);
        question.getDialog().findViewById(R.id.btnUnhappy).performClick();
        DialogFragment unhappy = waitForDialog(main.getSupportFragmentManager(), UnhappyFeedbackDialog.class);
        unhappy.getDialog().findViewById(R.id.btnContactSupport).performClick();
        // The form is built from the started intent, since Robolectric does not launch it.
        Intent form = SettingsTestSupport.nextStarted(main);
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, form).setup().get();
        // The email field comes filled in with the signed-in member's address.
        assertEquals(email, ((EditText) feedback.findViewById(R.id.etEmail)).getText().toString());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("The meet cards load slowly");
        feedback.findViewById(R.id.btnSend).performClick();
        // Sending is asynchronous; the form finishing marks its end before the toast is read.
        waitFor("the form to close", 10, feedback::isFinishing);
        assertEquals(feedback.getString(R.string.tw_feedback_sent), ShadowToast.getTextOfLatestToast());

        List<JsonObject> reports = TwineApiService.get().reports();
        // Only the last report is checked, since earlier reports may also be in the list.
        JsonObject sent = reports.get(reports.size() - 1);
        assertEquals("feedback", sent.get("kind").getAsString());
        assertEquals("The meet cards load slowly", sent.get("content").getAsString());
        assertEquals(email, sent.get("email").getAsString());
        assertTrue(sent.has("app_version"));
    }
}

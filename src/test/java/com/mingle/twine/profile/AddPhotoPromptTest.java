/*
 * Opens MyProfileActivity for a newly signed-up user, calls showFeedbackSheet, and checks that a
 * ProfileDialogFragment prompt appears. Its upload button must start MyProfileActivity. On a
 * UserReloadedEvent the prompt must stay open while the user has no photo, and close after an
 * approved photo is added and another reload is posted.
 */
package com.mingle.twine.profile;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.fragments.ProfileDialogFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserReloadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class AddPhotoPromptTest {

    @After
    public void signOut() {
        ProfileTestSupport.signOut();
    }

    @Test
    public void thePromptLeadsToMyMediaAndClosesOnceThereIsAPhoto() throws Exception {
        User me = ProfileTestSupport.signUp("prompt7@example.org");
        MyProfileActivity host = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup().get();
        host.showFeedbackSheet();
        ProfileTestSupport.waitFor("the prompt", 5, () -> prompt(host) != null);

        ProfileTestSupport.tap(prompt(host).getDialog().findViewById(R.id.btn_upload_photo_dialog));
        // getNextStartedActivity takes the next intent from the shadow's queue of started
        // activities; if the tap started nothing it is null, and the assertion fails.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MyProfileActivity.class.getName(), opened.getComponent().getClassName());

        // Without media a reload keeps the prompt; once a photo is there it closes itself.
        EventBus.getDefault().post(new UserReloadedEvent());
        // With an always-true condition this only gives the posted event a chance to be handled
        // before the prompt is checked.
        ProfileTestSupport.waitFor("the reload", 1, () -> true);
        assertNotNull(prompt(host));
        // Adding the approved photo alone is not expected to close the prompt; the reload posted
        // next is what makes it check again.
        ProfileTestSupport.addApprovedPhoto(me, "first.jpg");
        EventBus.getDefault().post(new UserReloadedEvent());
        ProfileTestSupport.waitFor("the prompt to close", 5, () -> prompt(host) == null);
        assertNull(prompt(host));
    }

    /**
     * Finds the fragment by the tag of ProfileDialogFragment's full class name. It counts as
     * present only while its dialog exists and is showing, so a dismissed or not-yet-shown
     * fragment gives null.
     */
    private static DialogFragment prompt(MyProfileActivity host) {
        DialogFragment prompt = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(ProfileDialogFragment.class.getName());
        return prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing() ? prompt : null;
    }
}

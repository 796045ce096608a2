package com.mingle.twine.profile;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.fragments.dialog.RequireAboutDialogFragment;
import com.mingle.twine.fragments.dialog.RequireUserInfoDialog;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.mingle.twine.profile.ProfileTestSupport.serverUser;
import static com.mingle.twine.profile.ProfileTestSupport.signUp;
import static com.mingle.twine.profile.ProfileTestSupport.tap;
import static com.mingle.twine.profile.ProfileTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * The fill-in-profile queue (RequireUserInfoDialog) of a member with an approved photo and an
 * empty about text, on a channel that asks for it, puts the about-text prompt on the dialog queue
 * 150 s after it starts, and the text saved there reaches the member on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class RequireUserInfoQueueTest {

    @After
    public void tearDown() {
        ProfileTestSupport.signOut();
    }

    @Test
    public void theAboutPromptOpensAndItsTextIsSaved() throws Exception {
        User me = signUp("about@example.com");
        ProfileTestSupport.addApprovedPhoto(me, "me.jpg");
        // The channel's settings as the server sends them: the about text is asked for.
        ChannelSettings channel = new Gson().fromJson("{\"about_you_prompt\":true}", ChannelSettings.class);
        UserSession.getInstance().getCurrentUser().setChannelSetting(channel);
        TwineApplication app = TwineApplication.getInstance();
        MyProfileActivity host = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(app, MyProfileActivity.class)).setup().get();

        RequireUserInfoDialog queue = new RequireUserInfoDialog(host);
        assertTrue(queue.hasPendingDialogs());
        queue.startTimeout();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));

        Fragment prompt = host.getSupportFragmentManager().findFragmentByTag(RequireAboutDialogFragment.class.getName());
        assertTrue(prompt instanceof RequireAboutDialogFragment);
        android.app.Dialog dialog = ((RequireAboutDialogFragment) prompt).getDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText("I like hiking.");
        tap(dialog.findViewById(R.id.submitButton));

        waitFor("the about text on the stand-in", 10,
                () -> { try { return "I like hiking.".equals(serverUser(me.getId()).getAboutMe()); } catch (Exception e) { return false; } });
    }
}

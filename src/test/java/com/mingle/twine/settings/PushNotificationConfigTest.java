/*
 * Reads the like-push flag from the member returned at sign-in and opens the push settings,
 * checking that the switch mirrors it and Save stays hidden until something changes. It toggles
 * the switch, saves through the options menu and waits for the screen to close. Then it logs in
 * again to read the flag from the server. It works whichever value the account starts with, since
 * it expects the negation.
 */
package com.mingle.twine.settings;

import android.view.MenuItem;
import android.widget.CompoundButton;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.PushNotificationConfigActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push preferences show the member's stored switches and save a change on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class PushNotificationConfigTest {

    @Test
    public void savesAToggledSwitchOnTheServer() throws Exception {
        String email = SettingsTestSupport.newEmail("push");
        User me = SettingsTestSupport.signedIn(email, "secret12");
        boolean like = me.getUserSetting().isPushNotificationNewLikeEnable();
        PushNotificationConfigActivity activity =
                Robolectric.buildActivity(PushNotificationConfigActivity.class).setup().get();
        CompoundButton likeSwitch = activity.findViewById(R.id.switchLike);
        assertEquals(like, likeSwitch.isChecked());

        // Robolectric's shadow holds the options menu the activity built, so Save's visibility can
        // be read without a toolbar tap.
        MenuItem save = shadowOf(activity).getOptionsMenu().findItem(R.id.action_save);
        assertFalse("nothing to save yet", save.isVisible());
        likeSwitch.performClick();
        assertTrue("the change can be saved", save.isVisible());
        // Calling the handler directly does what tapping the menu item would.
        activity.onOptionsItemSelected(save);
        // The screen closing marks the save as done; the login below then reads what the save left
        // on the server.
        waitFor("the screen to close after saving", 10, activity::isFinishing);

        AtomicReference<User> again = new AtomicReference<>();
        TwineRepository.getInstance().loginWithEmail(email, "secret12").subscribe(again::set, e -> { });
        waitFor("the login", 10, () -> again.get() != null);
        // The server's value must be the opposite of the starting one.
        assertEquals(!like, again.get().getUserSetting().isPushNotificationNewLikeEnable());
    }
}

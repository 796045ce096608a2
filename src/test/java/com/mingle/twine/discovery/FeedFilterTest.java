/*
 * Tests the feed filter screen for a newly signed-in member. In the first test the age range is
 * set through the seek bar's own listener, which enables save and updates the label. The save is
 * tapped, and once the activity finishes, the member reloaded from the server must hold 25 and 40.
 * In the second test a free member taps the location button and gets the upgrade offer dialog, not
 * a country picker.
 */
package com.mingle.twine.discovery;

import android.view.View;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.fragments.UpgradePlusDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.serverUser;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The feed filter screen edits the search filters and saves them to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class FeedFilterTest {

    @Test
    public void anAgeRangeChangeIsSavedOnTheServer() throws Exception {
        TwineApplication app = startedApp();
        User me = signIn(app, newMember("Ada"));

        // `setup()` takes the activity through create, start and resume before anything is looked
        // up.
        ActivityController<FeedFilterActivity> controller = Robolectric.buildActivity(FeedFilterActivity.class).setup();
        FeedFilterActivity activity = controller.get();
        waitFor("the filters", 5, () -> activity.findViewById(R.id.ageSeekBar) != null);
        View save = activity.findViewById(R.id.saveButton);
        // Save stays disabled until a filter differs, so a tap here would do nothing.
        assertFalse("nothing to save yet", save.isEnabled());

        AgeRangeSeekBar ages = activity.findViewById(R.id.ageSeekBar);
        // Calling the listener directly acts like a drag to 25–40, with no touch events needed.
        ages.getListener().onRangeChanged(ages, 25, 40);
        waitFor("the change", 5, save::isEnabled);
        // The label shows the range as "min - max", here "25 - 40".
        assertEquals("25 - 40", ((android.widget.TextView) activity.findViewById(R.id.ageText)).getText().toString());

        userPause();
        save.performClick();
        // The activity finishing is the sign that the save has finished; only then is the server
        // copy read back.
        waitFor("the save", 10, activity::isFinishing);
        User onServer = serverUser(me);
        assertEquals(Integer.valueOf(25), onServer.getLookingForMinAge());
        assertEquals(Integer.valueOf(40), onServer.getLookingForMaxAge());
        // Runs the rest of the lifecycle so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFreeUserIsOfferedPlusInsteadOfTheCountryPicker() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Ben"));
        ActivityController<FeedFilterActivity> controller = Robolectric.buildActivity(FeedFilterActivity.class).setup();
        FeedFilterActivity activity = controller.get();
        waitFor("the filters", 5, () -> activity.findViewById(R.id.locationButton) != null);
        userPause();
        activity.findViewById(R.id.locationButton).performClick();
        // The offer is a fragment, so the test scans the fragment manager on each looper pass
        // until an `UpgradePlusDialog` is there.
        waitFor("the upgrade offer", 5, () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UpgradePlusDialog));
        assertNotNull(activity.findViewById(R.id.locationText));
        // Besides the dialog, at least one other fragment must still be present.
        assertTrue(activity.getSupportFragmentManager().getFragments().size() >= 2);
        controller.pause().stop().destroy();
    }
}

/*
 * Runs the who-viewed-me screen in Robolectric against the test server. One member's profile is
 * viewed by another member, and then the first member opens the screen the way the in-app notice
 * opens it. The helper viewMyProfile leaves the viewer signed in, so each test signs the member
 * back in before opening the screen. Order matters: sign in, record the view, sign back in, then
 * open. The tests check three things. The locked cover shows the viewer count. Tapping an unlock
 * offer hides the cover, lists the viewer, and shows the unlock and a lower credit balance on the
 * server. A tap on the cover starts no activity.
 */
package com.mingle.twine.home;

import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.serverUser;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.WhoViewedMeActivity;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Who viewed me is covered for a free member until an unlock, which spends coins on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class WhoViewedMeTest {

    @Test
    public void viewersShowAfterAnUnlockThatSpendsCoinsOnTheServer() throws Exception {
        TwineApplication app = startedApp();
        String meEmail = newMember("Vera");
        String viewerEmail = newMember("Viktor");
        // The member's id comes from a first sign-in, because the viewer needs it to view this
        // profile.
        int meId = signIn(app, meEmail).getId();
        User viewer = viewMyProfile(app, meId, viewerEmail);
        // Signs the member in again, since viewMyProfile left the viewer signed in. The credits
        // read here are the baseline the server's balance is compared against later.
        User me = signIn(app, meEmail);
        int creditsBefore = me.getCredits();

        ActivityController<WhoViewedMeActivity> controller = openViewedMe(app);
        WhoViewedMeActivity activity = controller.get();
        View cover = activity.findViewById(R.id.blurContainer);
        ViewGroup rules = activity.findViewById(R.id.rulesContainer);
        // Both conditions must hold before the click: the cover is visible, and at least one
        // unlock offer is laid out.
        waitFor("the unlock offers", 10, () -> cover.getVisibility() == View.VISIBLE && rules.getChildCount() > 0);

        userPause();
        // The first laid-out offer is the one tapped.
        rules.getChildAt(0).performClick();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The adapter is checked for null because it may not be set yet. The list counts as loaded
        // once the cover is GONE and the adapter holds at least one item.
        waitFor("the viewer in the list", 10, () -> cover.getVisibility() == View.GONE
                && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Item 0 must be the viewer, because this new member was viewed by no one else.
        assertEquals(viewer.getId(), ((FeedAdapter) grid.getAdapter()).getItem(0).getFeedUser().getId());

        // The member is read back through serverUser. The unlock flag plus a credit count below
        // the earlier one show that coins were spent.
        User onServer = serverUser(me);
        assertTrue(onServer.isViewedMeUnlocked());
        assertTrue(onServer.getCredits() < creditsBefore);
        // Takes the activity down its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theLockedCoverCountsTheMembersWhoViewedMe() throws Exception {
        TwineApplication app = startedApp();
        String meEmail = newMember("Femke");
        int meId = signIn(app, meEmail).getId();
        String[] viewers = {newMember("Ruben"), newMember("Sanne")};
        // Each round adds one more viewer and reopens the screen. Round 1 has Ruben only; round 2
        // has Ruben and Sanne.
        for (int count = 1; count <= viewers.length; count++) {
            viewMyProfile(app, meId, viewers[count - 1]);
            signIn(app, meEmail);
            ActivityController<WhoViewedMeActivity> controller = openViewedMe(app);
            View cover = controller.get().findViewById(R.id.blurContainer);
            TextView countText = controller.get().findViewById(R.id.viewerCountText);
            // Gives "1 member viewed your profile" for count 1 and "2 members viewed your profile"
            // for count 2.
            String expected = count + (count > 1 ? " members" : " member") + " viewed your profile";
            // The cover may first show the count of the list an earlier visit loaded, until this visit's list comes.
            waitFor("the cover's count", 10, () -> cover.getVisibility() == View.VISIBLE && expected.equals(countText.getText().toString()));
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aTapOnTheLockedCoverOpensNoViewersProfile() throws Exception {
        TwineApplication app = startedApp();
        String meEmail = newMember("Wanda");
        int meId = signIn(app, meEmail).getId();
        viewMyProfile(app, meId, newMember("Ruben"));
        signIn(app, meEmail);

        ActivityController<WhoViewedMeActivity> controller = openViewedMe(app);
        WhoViewedMeActivity activity = controller.get();
        View cover = activity.findViewById(R.id.blurContainer);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The rows are laid out under the cover, so a child count above zero shows the viewer
        // loaded while the screen is still locked.
        waitFor("the viewer under the cover", 10, () -> cover.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
        // Empties Robolectric's queue of started intents so that the assertNull below sees only
        // what the press starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened is not the press's
        }

        // A tap on the cover where the viewer's row, which a tap opens, lies under it.
        userPause();
        // The press lands where the first row lies. The cover has to take it, or the row would
        // start an activity.
        CoreTestSupport.press(grid.getChildAt(0), 50);
        userPause();
        // Null means the press started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    /** The viewer, signed in, opens my profile's details; returns once the server has the view. */
    private static User viewMyProfile(TwineApplication app, int meId, String viewerEmail) {
        User viewer = signIn(app, viewerEmail);
        // Records a view of the member's profile details with the source "meet". The result is not
        // awaited here, so the wait below polls the requests the test server recorded.
        TwineRepository.getInstance().markViewProfileDetails(meId, "meet");
        // Matches by path prefix, so anything after the viewed_profile_details part does not
        // matter.
        waitFor("the view on the server", 10, () -> standin.TwineApiService.get().requests().stream().anyMatch(seen ->
                seen.path.startsWith("/v5/public_users/" + meId + "/viewed_profile_details")));
        return viewer;
    }

    /** Viewed me as the in-app notice opens it. */
    private static ActivityController<WhoViewedMeActivity> openViewedMe(TwineApplication app) {
        // setup() runs create, start and resume. The caller gets a resumed activity and must
        // pause, stop and destroy it.
        return Robolectric.buildActivity(WhoViewedMeActivity.class,
                WhoViewedMeActivity.createIntent(app, "in_app_notification")).setup();
    }
}

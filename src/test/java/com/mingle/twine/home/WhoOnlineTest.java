/*
 * Covers the who's-online page of the home tabs. Each test builds the main screen, switches the
 * tab indicator to position 1, and reads the page's grid through its FeedAdapter. The first test
 * checks which member names the grid shows. The other two repeat under two screen sizes: one
 * checks that the header's profile button opens MyProfileActivity, and one that a row opens the
 * full profile of that member. names collects the feed users' names from the adapter's items.
 */
package com.mingle.twine.home;

import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static com.mingle.twine.discovery.DiscoveryTestSupport.withPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.models.FeedUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The who's-online tab lists the members the server has online, and none who are offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class WhoOnlineTest {

    @Test
    public void whoIsOnlineTabListsTheOnlineMembers() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Ida"));
        ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        HomeTabsFragment tabs = HomeTestSupport.homeTabs(controller.get());

        userPause();
        ((ViewGroup) tabs.getView().findViewById(R.id.tabIndicator)).getChildAt(1).performClick();
        // The position is asserted straight after performClick, with no pager scroll step in
        // between.
        assertEquals(1, tabs.getCurrentTabPosition());
        // The grid is the first RecyclerView found, depth first, in the who's-online page's view.
        RecyclerView grid = HomeTestSupport.find(tabs.getWhoOnlineFragment().getView(), RecyclerView.class);
        // The wait needs both the FeedAdapter and a known name, so the assertions below don't run
        // against an empty list or a list that is still loading.
        waitFor("the online members", 10, () -> grid.getAdapter() instanceof FeedAdapter && names(grid).contains("Clara"));
        List<String> names = names(grid);
        assertTrue(names.contains("Marco"));
        assertTrue(names.contains("Elena"));
        // Sofia and Lukas are expected to be missing as offline members, while the three names
        // above are expected to be present.
        assertFalse(names.contains("Sofia"));
        assertFalse(names.contains("Lukas"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theHeadersProfileButtonOpensMyProfile() throws Exception {
        TwineApplication app = startedApp();
        // withPhoto is applied to the signed-in member before any screen is built for either size.
        withPhoto(signIn(app, newMember("Ines")));
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            RuntimeEnvironment.setQualifiers(size);
            ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
            HomeTabsFragment tabs = HomeTestSupport.homeTabs(controller.get());
            userPause();
            CoreTestSupport.tap(((ViewGroup) tabs.getView().findViewById(R.id.tabIndicator)).getChildAt(1));
            userPause();
            // The pager slides to the page as the screen is drawn.
            tabs.getView().findViewById(R.id.viewPager).computeScroll();
            // The profile button is looked up in the who's-online page's own view, not in the tabs
            // fragment's view.
            CoreTestSupport.tap(tabs.getWhoOnlineFragment().getView().findViewById(R.id.profileButton));
            // The intent the tap started is read at once, and its component class shows which
            // screen opened.
            Intent opened = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(size, MyProfileActivity.class.getName(), opened.getComponent().getClassName());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTapOnAMembersRowOpensTheirFullProfile() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Ines"));
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            RuntimeEnvironment.setQualifiers(size);
            ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
            HomeTabsFragment tabs = HomeTestSupport.homeTabs(controller.get());
            userPause();
            CoreTestSupport.press(((ViewGroup) tabs.getView().findViewById(R.id.tabIndicator)).getChildAt(1), 50);
            userPause();
            tabs.getView().findViewById(R.id.viewPager).computeScroll();
            RecyclerView grid = HomeTestSupport.find(tabs.getWhoOnlineFragment().getView(), RecyclerView.class);
            // The members' rows, not the placeholder rows that stand while the feed loads.
            waitFor("the online members", 10, () -> grid.getAdapter() instanceof FeedAdapter && grid.getChildCount() > 0);
            // Earlier starts are drained, so the intent read after the press is the one the press
            // started.
            while (shadowOf(controller.get()).getNextStartedActivity() != null) {
                // what the start opened is not the tap's
            }

            userPause();
            // The first laid-out row is pressed, and the member it opened is compared below with
            // the first named item in the adapter.
            CoreTestSupport.press(grid.getChildAt(0), 50);
            userPause();
            Intent opened = shadowOf(controller.get()).getNextStartedActivity();
            assertNotNull(size + ": the tap opened nothing", opened);
            assertEquals(size, RedesignFullScreenProfileActivity.class.getName(), opened.getComponent().getClassName());
            // The opened screen's member is read from the serializable extra "feed_user_extra",
            // and its name must match the first name in the grid.
            assertEquals(names(grid).get(0), ((FeedUser) opened.getSerializableExtra("feed_user_extra")).getName());
            controller.pause().stop().destroy();
        }
    }

    private static List<String> names(RecyclerView grid) {
        // The cast relies on the callers having first waited for the adapter to be a FeedAdapter.
        FeedAdapter adapter = (FeedAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // An item, or its feed user, may be null; both are checked before a name is read, so
            // those items add no name.
            if (adapter.getItem(i) != null && adapter.getItem(i).getFeedUser() != null) {
                names.add(adapter.getItem(i).getFeedUser().getName());
            }
        }
        return names;
    }
}

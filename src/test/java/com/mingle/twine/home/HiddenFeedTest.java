/*
 * Signs in a new member, marks the account hidden from search through the app's session helper,
 * then signs in again so the app holds the flagged account. It then builds the main screen and
 * expects the home tabs' overlay to be visible. A click on the refresh button must hide the
 * overlay, and the member read back from the server must no longer be hidden.
 */
package com.mingle.twine.home;

import static com.mingle.twine.discovery.DiscoveryTestSupport.await;
import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.serverUser;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A member hidden from search sees the home tabs covered, and unhides from there on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class HiddenFeedTest {

    @Test
    public void aHiddenMemberUnhidesFromTheHomeTabs() throws Exception {
        TwineApplication app = startedApp();
        String email = newMember("Hanna");
        User me = signIn(app, email);
        // The update is awaited to its first value or error, so it has finished before the second
        // sign-in reads the account again.
        await(app.getAppComponent().sessionHelper().updateFeedSearchHidden(me.getId(), true).firstOrError());
        // Signing in again replaces me with the account as it now stands, flag included, and the
        // main screen built below starts from that state.
        me = signIn(app, email);

        ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        HomeTabsFragment tabs = HomeTestSupport.homeTabs(controller.get());
        View overlay = tabs.getView().findViewById(R.id.overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        userPause();
        tabs.getView().findViewById(R.id.refreshButton).performClick();
        waitFor("the feed shown again", 10, () -> overlay.getVisibility() == View.GONE);
        // serverUser reads the member back from the server, so this checks the remote flag and not
        // just the overlay on screen.
        assertFalse(serverUser(me).isFeedSearchHidden());
        controller.pause().stop().destroy();
    }
}

/*
 * Runs the fans screen end to end against the server. Two new members are created, the second
 * likes the first, and the first then opens the fans screen. The test checks that the fan is
 * listed, that the unlock banner opens three offers, and that picking the first offer lowers the
 * member's credits on the server and sets the fans-unlocked flag. The signed-in session is shared
 * state, so the order of the signIn calls decides which member each step acts as.
 */
package com.mingle.twine.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyFansActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.mingle.twine.discovery.DiscoveryTestSupport.await;
import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.serverUser;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The fans screen lists who liked the user, and a free user unlocks them with coins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class MyFansTest {

    @Test
    public void fansShowAndAnUnlockSpendsCoinsOnTheServer() throws Exception {
        TwineApplication app = startedApp();
        String meEmail = newMember("Mia");
        String fanEmail = newMember("Finn");
        User me = signIn(app, meEmail);
        // Signing in as the fan makes the next likeUser call act as that member. await blocks
        // until the like has completed, so the server holds it before the fans screen loads.
        signIn(app, fanEmail);
        await(TwineRepository.getInstance().likeUser(me.getId()));
        // Signing back in as the first member gives a fresh user object, so creditsBefore is the
        // balance read after the like and not an older copy.
        me = signIn(app, meEmail);
        int creditsBefore = me.getCredits();

        ActivityController<MyFansActivity> controller = Robolectric.buildActivity(MyFansActivity.class,
                MyFansActivity.createIntent(app, "meet_notification")).setup();
        MyFansActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills only after the screen's server load returns, so the adapter is polled
        // within the given limit rather than checked once.
        waitFor("the fan in the list", 10, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // A free user sees the unlock banner; tapping it opens the offers.
        View banner = activity.findViewById(R.id.unlockBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        userPause();
        banner.performClick();
        // Three children in the rules container mark that the offers have loaded. Index 0 is the
        // child clicked next.
        waitFor("the offers", 5, () -> ((ViewGroup) activity.findViewById(R.id.rulesContainer)).getChildCount() == 3);
        assertNotNull(activity.getSupportActionBar());

        // The one-day offer costs 20 coins.
        userPause();
        ((ViewGroup) activity.findViewById(R.id.rulesContainer)).getChildAt(0).performClick();
        waitFor("the unlock", 10, () -> banner.getVisibility() == View.GONE);

        // The user is read back from the server so the checks do not rest on the screen's own
        // state. For example, 100 credits before means 80 are expected after.
        User onServer = serverUser(me);
        assertEquals(creditsBefore - 20, onServer.getCredits());
        assertTrue(onServer.isFansUnlocked());
        controller.pause().stop().destroy();
    }
}

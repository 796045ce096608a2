/*
 * Checks the people-I-liked screen in both of its states. With one like recorded on the server,
 * the list holds exactly that member and the empty view is gone. With no likes, the empty view
 * shows, and its button starts the main screen with a source extra. Each test closes its activity
 * through pause, stop and destroy.
 */
package com.mingle.twine.discovery;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.PeopleILikedActivity;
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
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The people-I-liked screen lists the members the user liked, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class PeopleILikedTest {

    @Test
    public void theLikedMemberIsListed() throws Exception {
        TwineApplication app = startedApp();
        User liked = signIn(app, newMember("Lea"));
        // This member signs in last, so the like below is made by this member on the first one,
        // and the screen opened afterwards shows this member's likes.
        signIn(app, newMember("Tom"));
        await(TwineRepository.getInstance().likeUser(liked.getId()));

        ActivityController<PeopleILikedActivity> controller = Robolectric.buildActivity(PeopleILikedActivity.class,
                new Intent(app, PeopleILikedActivity.class)).setup();
        PeopleILikedActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvCards);
        // Waiting for an exact count of 1 also fails if the liked member appears twice. The
        // adapter is polled because the list is only filled after setup.
        waitFor("the liked member", 10, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void withNoLikesTheEmptyViewShowsAndItsButtonGoesToMeet() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Kim"));
        ActivityController<PeopleILikedActivity> controller = Robolectric.buildActivity(PeopleILikedActivity.class,
                new Intent(app, PeopleILikedActivity.class)).setup();
        PeopleILikedActivity activity = controller.get();
        // A new member who liked nobody gets the empty view only once the load returns, hence the
        // wait instead of a direct check.
        waitFor("the empty view", 10, () -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        DiscoveryTestSupport.userPause();
        activity.findViewById(R.id.btnMeet).performClick();
        // Robolectric records started activities instead of launching them. getNextStartedActivity
        // hands back the intent the button fired.
        Intent meet = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.mingle.twine.activities.MainActivity.class.getName(), meet.getComponent().getClassName());
        // The source extra is compared with the literal fragment name, so renaming that string on
        // the app side breaks this check.
        assertEquals("PeopleILikedFragment", meet.getStringExtra("source"));
        controller.pause().stop().destroy();
    }
}

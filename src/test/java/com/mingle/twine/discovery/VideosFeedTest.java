/*
 * Hosts VideosFeedFragment in a minimal BaseActivity subclass and runs one long scenario across
 * its buttons. One member creates a video record and marks it uploaded. A second member, given a
 * photo and a connected inbox, opens the feed. The test waits until the pager shows the first
 * member's name, then likes, sends a hi through its confirmation dialog, opens a chat, and files a
 * report. Server effects are checked either by reading the profile back or by scanning the
 * server's recorded requests for a method and path. Each dialog is looked up in the host's
 * fragment manager, so the steps must run in this order on one host.
 */
package com.mingle.twine.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.dialogs.SayHiConfirmDialog2;
import com.mingle.twine.fragments.UserActionDialogFragment;
import com.mingle.twine.fragments.VideosFeedFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static com.mingle.twine.discovery.DiscoveryTestSupport.await;
import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The videos feed shows a member's video from the server; its like, hi, message and report
 * buttons act on that member. No screen of the first commit opens the feed, so the test hosts the
 * fragment in a signed-in activity as its code expects (a BaseActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class VideosFeedTest {

    /** The activity the feed's code casts its host to. */
    public static class Host extends BaseActivity {
        @Override
        protected void initViews(Bundle savedInstanceState) {
            // Adding only when there is no saved state keeps a recreated activity from holding two
            // feeds. commitNow makes the fragment present by the time initViews returns.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new VideosFeedFragment(), "videos").commitNow();
            }
        }
    }

    @Test
    public void theFeedShowsAVideoAndItsButtonsReachTheServer() throws Exception {
        // The message button reads the chats, which come through the inbox service the app binds
        // for a signed-in member.
        TwineApplication app = com.mingle.twine.inboxui.InboxUiTestSupport.startedApp();
        User ana = signIn(app, newMember("Ana"));
        Media record = new Media(app);
        record.setFileName("ana.mp4");
        // createVideo returns the new record, whose id markVideoUploaded then needs. Both calls
        // run while the first member is still signed in.
        int videoId = await(TwineRepository.getInstance().createVideo(record).firstOrError()).getId();
        await(TwineRepository.getInstance().markVideoUploaded(videoId, new Base(app)));
        // The viewer signs in last, so the feed and every action below act as this member on the
        // first member's video.
        User me = DiscoveryTestSupport.withPhoto(signIn(app, newMember("Ben")));
        com.mingle.twine.inboxui.InboxUiTestSupport.connectInbox(me);

        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, new Intent(app, Host.class)).setup();
        Host host = controller.get();
        ViewPager pager = host.findViewById(R.id.viewpager);
        // The name check makes sure the page shown is that member's card, not just that some page
        // loaded.
        waitFor("the video", 10, () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && ((TextView) host.findViewById(R.id.textName)).getText().toString().startsWith("Ana"));

        // Like.
        userPause();
        host.findViewById(R.id.fabLike).performClick();
        // card reads the profile back from the server, so the like is confirmed there and not only
        // on screen.
        waitFor("the like on the server", 10, () -> card(ana).isLiked());

        // Hi: a tap on the hi button, confirmed the first time.
        userPause();
        // The hi button gets raw touch events through tap instead of performClick.
        tap(host.findViewById(R.id.fabHi));
        waitFor("the hi confirmation", 5, () -> find(host, SayHiConfirmDialog2.class) != null
                && find(host, SayHiConfirmDialog2.class).getView() != null);
        find(host, SayHiConfirmDialog2.class).getView().findViewById(R.id.btnOk).performClick();
        // The hi is confirmed from the server's request log, since no model field is read for it.
        waitFor("the hi on the server", 10, () -> seen("POST", "/v5/charms"));

        // Message: the chat with the video's member opens.
        userPause();
        host.findViewById(R.id.fabMessage).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(InboxConversationActivity.class.getName(), chat.getComponent().getClassName());
        // 0 is the fallback when the extra is absent, so a missing id fails the comparison.
        assertEquals(ana.getId(), chat.getIntExtra("target_user_id", 0));

        // Report, from the menu's actions sheet.
        userPause();
        host.findViewById(R.id.imgMore).performClick();
        waitFor("the actions sheet", 5, () -> find(host, UserActionDialogFragment.class) != null
                && find(host, UserActionDialogFragment.class).getView() != null);
        find(host, UserActionDialogFragment.class).getView().findViewById(R.id.reportButton).performClick();
        // reasons returns null until the options group has children, so this waits for the options
        // to be filled as well as shown.
        waitFor("the reasons", 5, () -> reasons(host) != null);
        reasons(host).getChildAt(0).performClick();
        waitFor("the report on the server", 10, () -> seen("POST", "/v5/public_users/" + ana.getId() + "/flag"));
        controller.pause().stop().destroy();
    }

    /**
     * getUserProfileByUserId takes a list of id strings and returns a list. One id in gives the
     * single card at index 0.
     */
    private static FeedUser card(User user) {
        return await(TwineRepository.getInstance()
                .getUserProfileByUserId(Collections.singletonList(String.valueOf(user.getId())))).get(0);
    }

    /**
     * Sends a down event and then an up event 50 ms later, both at (1,1) in the view's coordinates
     * with meta state 0, so the view receives a short tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Walks every request the server recorded and returns true on the first one whose method and
     * path both match exactly.
     */
    private static boolean seen(String method, String path) {
        for (standin.TwineApiService.Seen seen : standin.TwineApiService.get().requests()) {
            if (seen.method.equals(method) && seen.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first fragment of the given type in the host's manager, or null. Child fragments
     * of other fragments are not searched.
     */
    private static <T extends Fragment> T find(Host host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Returns the first fragment view that holds a layoutOptions group, but only once that group
     * has children. A match with an empty group ends the search with null, so the caller keeps
     * waiting.
     */
    private static ViewGroup reasons(Host host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.layoutOptions) != null) {
                ViewGroup options = f.getView().findViewById(R.id.layoutOptions);
                return options.getChildCount() > 0 ? options : null;
            }
        }
        return null;
    }
}

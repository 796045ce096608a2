/*
 * Tests `FeedProfileFragment` hosted in a small `BaseActivity` subclass. The member to show is
 * handed over through a static field that `initViews` reads. Ana gets a photo, Ben signs in to
 * view her, and her profile is loaded as a `FeedUser` before the host is built. The test waits for
 * her name, one media page and a `MediaFragment`. It then scrolls to the bottom and expects a
 * "viewed profile details" POST, and reports her through the overflow sheet, expecting a "flag"
 * POST. Both are checked in the request log of `standin.TwineApiService`.
 */
package com.mingle.twine.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.fragments.MediaFragment;
import com.mingle.twine.fragments.UserActionDialogFragment;
import com.mingle.twine.fragments.feedusers.FeedProfileFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;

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
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static com.mingle.twine.discovery.DiscoveryTestSupport.withPhoto;

/**
 * The feed profile page shows a member's name and photo from the server; scrolling past the
 * name marks the profile viewed, and its options sheet reports the member. Nothing in the first
 * commit opens the page (its host activity is not in the tree), so the test hosts it in a signed-in
 * BaseActivity, handing it the member through setFeedUserData as its code expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class, qualifiers = "w600dp-h400dp")
public class FeedProfileTest {

    /**
     * Must be set before `Host` is built, because Robolectric creates the activity itself and
     * `initViews` reads the member from here.
     */
    static FeedUser shown;

    /** The activity the page's dialogs need as host (a BaseActivity). */
    public static class Host extends BaseActivity {
        @Override
        protected void initViews(Bundle savedInstanceState) {
            // On recreation the fragment manager restores the page, so adding it again would put a
            // second copy on screen.
            if (savedInstanceState == null) {
                FeedProfileFragment page = new FeedProfileFragment();
                // "new_faces" is the source the page reports the view from.
                page.setFeedUserData(shown, "new_faces");
                // `commitNow` attaches the page at once, so `findFragmentByTag("profile")` finds
                // it right after `setup()`.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, page, "profile").commitNow();
            }
        }
    }

    @Test
    public void thePageShowsAMemberAndItsActionsReachTheServer() throws Exception {
        TwineApplication app = startedApp();
        // Ana gets one approved photo, which is why the media pager is later expected to hold
        // exactly one item.
        User ana = withPhoto(signIn(app, newMember("Ana")));
        // Ben signs in last, so the page is seen and the report is sent as Ben.
        signIn(app, newMember("Ben"));
        shown = await(TwineRepository.getInstance()
                .getUserProfileByUserId(Collections.singletonList(String.valueOf(ana.getId())))).get(0);

        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, new Intent(app, Host.class)).setup();
        Host host = controller.get();
        FeedProfileFragment page = (FeedProfileFragment) host.getSupportFragmentManager().findFragmentByTag("profile");
        TextView name = host.findViewById(R.id.tv_user_name_with_padding);
        ViewPager2 medias = host.findViewById(R.id.vp_feed_profile_medias);
        // Waits for both the name and the pager's adapter, since they are filled after the profile
        // is bound, not during `setup()`.
        waitFor("the member", 5, () -> name.getText().toString().startsWith("Ana")
                && medias.getAdapter() != null && medias.getAdapter().getItemCount() == 1);
        waitFor("the photo page", 5, () -> find(page.getChildFragmentManager().getFragments(), MediaFragment.class) != null);

        // Scrolling the name out of sight marks the profile viewed, from the new faces list.
        NestedScrollView scroll = host.findViewById(R.id.scroll_feed_profile);
        // Asking for 10000 is clamped to the bottom of the content, which moves the name out of
        // sight.
        scroll.scrollTo(0, 10000);
        // Polls the recorded requests until the POST for Ana's id appears, or fails after ten
        // seconds.
        waitFor("the view on the server", 10, () -> seen("POST", "/v5/public_users/" + ana.getId() + "/viewed_profile_details"));

        // Report, from the options sheet.
        userPause();
        // The pause before it keeps this tap from being dropped as too quick after the scroll.
        host.findViewById(R.id.imv_overflow).performClick();
        waitFor("the options sheet", 5, () -> sheet(host) != null && sheet(host).getView() != null);
        sheet(host).getView().findViewById(R.id.reportButton).performClick();
        waitFor("the reasons", 5, () -> reasons(host) != null);
        // The first reason row is enough; which reason is sent is not checked.
        reasons(host).getChildAt(0).performClick();
        waitFor("the report on the server", 10, () -> seen("POST", "/v5/public_users/" + ana.getId() + "/flag"));
        controller.pause().stop().destroy();
    }

    /**
     * Returns the first `UserActionDialogFragment` among the activity's fragments, or null while
     * none is shown.
     */
    private static UserActionDialogFragment sheet(Host host) {
        return find(host.getSupportFragmentManager().getFragments(), UserActionDialogFragment.class);
    }

    /**
     * Linear scan that returns the first fragment of the given type, cast, or null if none
     * matches; an empty list gives null.
     */
    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * True only for an exact match on both HTTP method and path among every recorded request.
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
     * Returns the first fragment view holding `layoutOptions`, but only once it has rows, so
     * `waitFor` keeps waiting while the reasons are still empty.
     */
    private static android.view.ViewGroup reasons(Host host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.layoutOptions) != null) {
                android.view.ViewGroup options = f.getView().findViewById(R.id.layoutOptions);
                return options.getChildCount() > 0 ? options : null;
            }
        }
        return null;
    }
}

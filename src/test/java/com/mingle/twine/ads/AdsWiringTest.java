/*
 * Drives a signed-in PeopleILikedActivity while the ad SDK loads no ad. In that state, native ads
 * asked for the meet placement come back empty and the feed adapter adds no ad rows. Separately,
 * the countdown overlay that AdShowingService puts on the window before an interstitial counts
 * down, stops the service, and is removed when the service is destroyed. Both tests build the same
 * screen through openLikedList, which signs in two new members and has the second like the first.
 */
package com.mingle.twine.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.PeopleILikedActivity;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.models.User;
import com.mingle.twine.net.AdShowingService;
import com.mingle.twine.utils.NativeAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import shared.core.common.utils.PreferenceUtils;

import static com.mingle.twine.discovery.DiscoveryTestSupport.await;
import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad wiring on a signed-in screen, with the ad SDK stand-in that loads no ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class AdsWiringTest {

    /** Opens the people-I-liked list (a native-ad caller of the meet placement) for a member who liked one. */
    private ActivityController<PeopleILikedActivity> openLikedList(TwineApplication app) throws Exception {
        // Lea is signed in only so that she exists with an id. The like is made after Tom signs
        // in, and the list is expected to hold exactly that one member.
        User liked = signIn(app, newMember("Lea"));
        signIn(app, newMember("Tom"));
        await(TwineRepository.getInstance().likeUser(liked.getId()));
        // The member accepted ads, as the consent step stores it.
        PreferenceUtils.put(app, "com.mingle.EuropianMingle.KEY_ENABLE_AD", true);
        // setup runs the activity through create, start and resume, and the screen's ad set-up
        // runs during those steps.
        ActivityController<PeopleILikedActivity> controller = Robolectric.buildActivity(PeopleILikedActivity.class,
                new Intent(app, PeopleILikedActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvCards);
        // The adapter is filled asynchronously, so this polls for up to 10 seconds. A count of
        // exactly 1 also shows that no ad row was added next to the member.
        waitFor("the liked member", 10, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return controller;
    }

    @Test
    public void meetAdsAskedForAreNoneAndTheListShowsMembersOnly() throws Exception {
        TwineApplication app = startedApp();
        ActivityController<PeopleILikedActivity> controller = openLikedList(app);
        // The screen's ad set-up started the ad SDK.
        assertTrue(Appodeal.isInitialized(Appodeal.BANNER));

        // Asked as the meet screen and the feed adapter ask.
        assertTrue(NativeAdManager.getInstance().fetchAds(10, NativeAdManager.AdPlacement.MEET).isEmpty());
        // Running the main looper lets any result the fetch posts there land before the
        // placement's ads are read back.
        ShadowLooper.idleMainLooper();
        assertTrue(NativeAdManager.getInstance().getAdsFor(NativeAdManager.AdPlacement.MEET).isEmpty());

        RecyclerView list = controller.get().findViewById(R.id.rvCards);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertNotEquals(FeedAdapter.FeedItemViewType.AD, adapter.getItemViewType(0));
        // No ad slots were placed between the members.
        assertEquals(25, adapter.getAdjustedPosition(25));
        // The activity is torn down so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theInterstitialCountdownShowsAndEnds() throws Exception {
        TwineApplication app = startedApp();
        ActivityController<PeopleILikedActivity> controller = openLikedList(app);
        PeopleILikedActivity screen = controller.get();

        // Started as the screen starts it before an interstitial.
        ServiceController<AdShowingService> service = Robolectric.buildService(AdShowingService.class,
                new Intent(screen, AdShowingService.class)).create().startCommand(0, 1);
        WindowManager windowManager = (WindowManager) screen.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(windowManager);
        List<View> views = windows.getViews();
        // The overlay is taken as the last view added to the window manager, which is the one the
        // service added on its start command.
        View overlay = views.get(views.size() - 1);
        TextView countdown = overlay.findViewById(R.id.tv_show_ad);
        // The pending flag is set while the overlay is up; the end of the test checks that destroy
        // clears it.
        assertTrue(app.isUserInfoPending());

        // After one second of looper time the text reads 2. After three more seconds the service
        // has stopped itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Ad will show in 2", countdown.getText().toString());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // isStoppedBySelf only records the stopSelf call. The overlay removal and the cleared flag
        // are checked after the controller runs onDestroy.
        service.destroy();
        assertFalse(windows.getViews().contains(overlay));
        assertFalse(app.isUserInfoPending());
        controller.pause().stop().destroy();
    }
}

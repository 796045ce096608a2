/*
 * Tests the full-screen profile activity in three cases. In the first, a member liked through the
 * repository shows in the liked list; a tap there yields an intent, and the test builds the
 * profile from it. The report path (info, menu, actions sheet, first reason) must end in the
 * success toast and a recorded "flag" POST. A member without photos who taps the heart gets
 * `ProfileDialogFragment` and no vote request. With the inbox connected, block plus confirm must
 * put the member into the server's blocked ids. The helpers find dialogs by scanning the
 * activity's fragments.
 */
package com.mingle.twine.discovery;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.PeopleILikedActivity;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.fragments.UserActionDialogFragment;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.mingle.twine.discovery.DiscoveryTestSupport.await;
import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a card opens the full-screen profile; its details sheet's options report the member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class FullScreenProfileTest {

    @Test
    public void theProfileOpensFromACardAndAReportReachesTheServer() throws Exception {
        TwineApplication app = startedApp();
        User liked = signIn(app, newMember("Lina"));
        signIn(app, newMember("Omar"));
        // Omar, now signed in, likes Lina, so Lina is the one card in Omar's liked list.
        await(TwineRepository.getInstance().likeUser(liked.getId()));

        ActivityController<PeopleILikedActivity> list = Robolectric.buildActivity(PeopleILikedActivity.class,
                new Intent(app, PeopleILikedActivity.class)).setup();
        RecyclerView cards = list.get().findViewById(R.id.rvCards);
        // Waits for the row to be laid out as well as counted, so `getChildAt(0)` has a view to
        // tap.
        waitFor("the liked member", 10, () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1
                && cards.getChildCount() == 1);
        CoreTestSupport.tap(cards.getChildAt(0));
        // Robolectric only records the started intent; the profile is then built from that same
        // intent.
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(RedesignFullScreenProfileActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<RedesignFullScreenProfileActivity> controller =
                Robolectric.buildActivity(RedesignFullScreenProfileActivity.class, opened).setup();
        RedesignFullScreenProfileActivity profile = controller.get();
        // Polled because the name is filled in after the profile binds.
        waitFor("the name", 5, () -> ((TextView) profile.findViewById(R.id.textNameAndAge)).getText().toString().startsWith("Lina"));

        userPause();
        profile.findViewById(R.id.imgInfo).performClick();
        // `ivMenu` exists only once the details sheet is open, so the menu cannot be tapped before
        // this.
        waitFor("the details sheet", 5, () -> profile.findViewById(R.id.ivMenu) != null);
        userPause();
        profile.findViewById(R.id.ivMenu).performClick();
        waitFor("the actions sheet", 5, () -> actions(profile) != null && actions(profile).getView() != null);
        actions(profile).getView().findViewById(R.id.reportButton).performClick();
        waitFor("the reasons", 5, () -> reasons(profile) != null);
        reasons(profile).getChildAt(0).performClick();

        // The server took the report: the app says so once it answered.
        waitFor("the report's answer", 10, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.tw_flag_success)));
        // The flag request must also be in the log, not only the toast on screen.
        assertTrue(flagged(liked.getId()));
        controller.pause().stop().destroy();
        // Both activities are torn down, the profile before the list it came from.
        list.pause().stop().destroy();
    }

    /**
     * Scans every recorded request for a POST to the member's flag path.
     */
    private static boolean flagged(int userId) {
        for (standin.TwineApiService.Seen seen : standin.TwineApiService.get().requests()) {
            if (seen.method.equals("POST") && seen.path.equals("/v5/public_users/" + userId + "/flag")) {
                return true;
            }
        }
        return false;
    }

    /**
     * First `UserActionDialogFragment` in the activity, or null while the sheet is not shown.
     */
    private static UserActionDialogFragment actions(RedesignFullScreenProfileActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserActionDialogFragment) {
                return (UserActionDialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Null while the reasons fragment is missing or its `layoutOptions` has no rows yet, which
     * keeps `waitFor` polling.
     */
    private static ViewGroup reasons(RedesignFullScreenProfileActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.layoutOptions) != null) {
                ViewGroup options = f.getView().findViewById(R.id.layoutOptions);
                return options.getChildCount() > 0 ? options : null;
            }
        }
        return null;
    }

    @Test
    public void aMemberWithoutPhotosIsAskedForOneInsteadOfLiking() throws Exception {
        // Neither Pia nor Ravi gets a photo; Ravi, signed in last, is the one who taps the heart.
        TwineApplication app = startedApp();
        User other = signIn(app, newMember("Pia"));
        signIn(app, newMember("Ravi"));
        com.mingle.twine.models.FeedUser card = await(TwineRepository.getInstance().getUserProfileByUserId(
                java.util.Collections.singletonList(String.valueOf(other.getId())))).get(0);
        Intent intent = new Intent(app, RedesignFullScreenProfileActivity.class);
        // The profile reads the member to show from the "feed_user_extra" extra.
        intent.putExtra("feed_user_extra", card);
        ActivityController<RedesignFullScreenProfileActivity> controller =
                Robolectric.buildActivity(RedesignFullScreenProfileActivity.class, intent).setup();
        RedesignFullScreenProfileActivity profile = controller.get();

        userPause();
        profile.findViewById(R.id.btnHeart).performClick();
        // The photo request dialog is looked up by a tag equal to its class name.
        waitFor("the ask for a photo", 5, () -> profile.getSupportFragmentManager()
                .findFragmentByTag(com.mingle.twine.fragments.ProfileDialogFragment.class.getName()) != null);
        // No request in the whole log may be a vote for Pia; the failing path is the assertion
        // message.
        for (standin.TwineApiService.Seen seen : standin.TwineApiService.get().requests()) {
            assertTrue(seen.path, !seen.path.equals("/v5/public_users/" + other.getId() + "/vote"));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void theActionsSheetBlocksTheMemberOnTheServer() throws Exception {
        // Blocking goes through the inbox service, which the app binds for a signed-in member.
        TwineApplication app = com.mingle.twine.inboxui.InboxUiTestSupport.startedApp();
        User other = signIn(app, newMember("Sami"));
        User me = signIn(app, newMember("Tara"));
        // Connects the inbox as Tara, the signed-in member who blocks Sami.
        com.mingle.twine.inboxui.InboxUiTestSupport.connectInbox(me);
        com.mingle.twine.models.FeedUser card = await(TwineRepository.getInstance().getUserProfileByUserId(
                java.util.Collections.singletonList(String.valueOf(other.getId())))).get(0);
        Intent intent = new Intent(app, RedesignFullScreenProfileActivity.class);
        intent.putExtra("feed_user_extra", card);
        ActivityController<RedesignFullScreenProfileActivity> controller =
                Robolectric.buildActivity(RedesignFullScreenProfileActivity.class, intent).setup();
        RedesignFullScreenProfileActivity profile = controller.get();

        userPause();
        profile.findViewById(R.id.imgInfo).performClick();
        waitFor("the details sheet", 5, () -> profile.findViewById(R.id.ivMenu) != null);
        userPause();
        profile.findViewById(R.id.ivMenu).performClick();
        waitFor("the actions sheet", 5, () -> actions(profile) != null && actions(profile).getView() != null);
        actions(profile).getView().findViewById(R.id.blockButton).performClick();
        waitFor("the confirmation", 5, () -> confirmation(profile) != null);
        // Only after the confirm tap is the block sent.
        confirmation(profile).findViewById(R.id.confirmButton).performClick();

        // Each poll reloads Tara from the server; the block counts only when the array is present
        // and holds Sami's id.
        waitFor("the block on the server", 10, () -> {
            int[] blocked = DiscoveryTestSupport.serverUser(me).getBlockedUserIds();
            return blocked != null && java.util.Arrays.stream(blocked).anyMatch(id -> id == other.getId());
        });
        controller.pause().stop().destroy();
    }

    /**
     * Returns the view of the first `ConfirmDialog2` that has one, or null while it is not yet
     * created.
     */
    private static android.view.View confirmation(RedesignFullScreenProfileActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.mingle.twine.dialogs.ConfirmDialog2 && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}

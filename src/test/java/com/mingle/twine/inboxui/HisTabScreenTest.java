/*
 * Robolectric tests that drive the main screen's hi's page against a local server and its realtime
 * channel, checking both the screen and what the server and the device's Room store hold
 * afterwards. Each test builds its own MainActivity, opens the inbox tab's second tab and assigns
 * the shared fields main and list, which rowOf and dialog read, so those helpers work only after
 * that point. The first test covers hi notices, the listed rows, the unviewed badge, viewing,
 * deleting and hi's arriving while the page is open. The second covers the Meet people button and
 * collecting a hi's coins once.
 */
package com.mingle.twine.inboxui;

import static com.mingle.twine.inboxui.InboxUiTestSupport.await;
import static com.mingle.twine.inboxui.InboxUiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.InfoDialog;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.fragments.CharmInboxFragment;
import com.mingle.global.net.LocalServer;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.ReceivedCharmEvent;
import com.mingle.twine.net.pusher.PusherManager;
import com.mingle.twine.room.TwineRoomRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.PusherService;
import standin.TwineApiService;

/**
 * Each hi the member gets leaves its notice row; the main screen's inbox tab shows the hi's page,
 * which lists the hi's with its tab's badge counting those not viewed; a tap views one and opens its
 * sender, delete hides it; a hi that comes over the realtime channel while the page is open shows at once.
 * A tap on a hi's coin collects its reward once; "Meet people" shows only while the page has no hi's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class HisTabScreenTest {

    /**
     * Assigned by each test right after setup(); dialog() reads its fragment manager, so it must
     * be set before any dialog is looked up.
     */
    private MainActivity main;
    /**
     * rowOf reads this field, so each test assigns it once the page's view exists.
     */
    private RecyclerView list;

    /** The row showing that name, leaving out rows on their way out (their removal animates). */
    private View rowOf(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Without this skip, the wait for Cid's row to be gone would keep matching the row
            // until its removal animation ends.
            if (list.getChildAdapterPosition(list.getChildAt(i)) == RecyclerView.NO_POSITION) {
                continue;
            }
            TextView tv = list.getChildAt(i).findViewById(R.id.tvName);
            // contentEquals compares against whatever CharSequence the view holds, so it still
            // matches when the text is not a plain String.
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        // Null only means the row is not laid out yet or no longer; callers poll it through
        // waitFor.
        return null;
    }

    private DialogFragment dialog() {
        // A ConfirmDialog2 that was dismissed but is still held by the manager has no showing
        // dialog and is passed over.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog2 && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static List<Charm> hisOnServer() {
        // Blocks on the repository's load and returns its charms; the tests use it as Ann's view
        // of the server after each action on the screen.
        return await(TwineRepository.getInstance().loadOlderCharms(null, false)).getCharms();
    }

    @Test
    public void listsHisViewsAndDeletesThem() throws Exception {
        InboxUiTestSupport.startedApp();
        // The member signed in last is the session user, so each sign-in below changes who the app
        // acts as.
        User ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        // Ann's realtime channel, as her signed-in app keeps it, hears of each hi.
        TwineApplication.getInstance().startSyncManager();
        PusherManager.getInstance(TwineApplication.getInstance()).subscribeUserChannel();
        // Each hi is sent only after Ann's user channel has a subscriber, so none of them can go
        // unheard.
        waitFor("Ann's channel", () -> PusherService.running().hasSubscriber("user_" + ann.getId()));
        List<Integer> senders = new ArrayList<>();
        for (String name : new String[]{"Bob", "Cid"}) {
            // Signing in as each sender makes sayHi go out as that sender; their ids are collected
            // for the notice check.
            senders.add(InboxUiTestSupport.signIn(InboxUiTestSupport.signUp(name)).getId());
            await(TwineRepository.getInstance().sayHi(ann.getId()));
        }
        waitFor("a notice row for each hi", () -> {
            List<Integer> noticed = new ArrayList<>();
            for (Notification n : TwineRoomRepository.Companion.getAllNotifications()) {
                // Only notices carrying HiInfo data and the hi wording count; containsAll ignores
                // any other notices and repeats.
                if (n.getData() instanceof Notification.HiInfo && n.getMessage().endsWith(" said hi to you!")) {
                    noticed.add(((Notification.HiInfo) n.getData()).getUserId());
                }
            }
            return noticed.containsAll(senders);
        });
        // Dan is only signed up; his auth token is used later for a raw request made outside the
        // app.
        User dan = InboxUiTestSupport.signUp("Dan");
        // The session user is now Cid, the last to sign in, so Ann logs in again by email to
        // become the current user before the screen opens.
        InboxUiTestSupport.signIn(await(TwineRepository.getInstance().loginWithEmail(ann.getEmail(), InboxUiTestSupport.PASSWORD)));
        InboxUiTestSupport.connectInbox(ann);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As the signed-in start does, the hi's not yet viewed are counted on the server.
        TwineApplication.getInstance().refreshUnreadCharmCount();
        main.findViewById(R.id.tab_action_inbox).performClick();
        TabLayout tabs = main.findViewById(R.id.inboxTabs);
        // Tab 1 is the hi's page; tab 0 is the messages page.
        tabs.getTabAt(1).view.performClick();
        assertTrue(main.getCurrentFragment() instanceof CharmInboxFragment);
        waitFor("the hi's page", () -> main.getCurrentFragment().getView() != null);
        list = main.getCurrentFragment().getView().findViewById(R.id.charmsRecyclerView);
        waitFor("Bob's and Cid's hi's", () -> rowOf("Bob") != null && rowOf("Cid") != null);
        TextView badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.tvBadge);
        waitFor("the hi's badge counting two", () -> "2".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);

        rowOf("Bob").findViewById(R.id.swipe_layout).performClick();
        // Robolectric records the intent rather than launching the activity, so only its target
        // class is checked.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RedesignFullScreenProfileActivity.class.getName(), opened.getComponent().getClassName());
        waitFor("Bob's hi viewed on the server", () -> {
            for (Charm c : hisOnServer()) {
                if ("Bob".equals(c.getName())) {
                    return c.getUnviewedCharmsCount() == 0;
                }
            }
            // If Bob's hi is not listed yet, the check returns false and waitFor polls again.
            return false;
        });
        // Viewing Bob's hi lowers the badge from 2 to 1.
        waitFor("the hi's badge counting one", () -> "1".contentEquals(badge.getText()));
        int bobs = hisOnServer().stream().filter(c -> "Bob".equals(c.getName())).findFirst().get().getId();
        waitFor("Bob's viewed hi kept on the device", () -> TwineRoomRepository.getCharm(bobs) != null
                && TwineRoomRepository.getCharm(bobs).getUnviewedCharmsCount() == 0);
        // Cid's id is read before the delete, because the server stops listing his hi afterwards.
        int cids = hisOnServer().stream().filter(c -> "Cid".equals(c.getName())).findFirst().get().getId();

        rowOf("Cid").findViewById(R.id.tv_delete).performClick();
        waitFor("the confirm dialog", () -> dialog() != null);
        dialog().getDialog().findViewById(R.id.confirmButton).performClick();
        waitFor("Cid's row gone", () -> rowOf("Cid") == null);
        waitFor("Cid's hi gone from the device", () -> TwineRoomRepository.getCharm(cids) == null);
        // The server's listing must no longer contain any hi named Cid.
        for (Charm c : hisOnServer()) {
            assertTrue("Cid's hi hidden on the server", !"Cid".equals(c.getName()));
        }

        // Dan says hi from his own device while the page is open: his row shows at once.
        Request hi = new Request.Builder().url(LocalServer.url(ServerConfig.API_URL) + "/v5/charms")
                .header("Auth-Token", dan.getAuthToken())
                .post(new FormBody.Builder().add("receiver_id", String.valueOf(ann.getId())).build()).build();
        // This request goes straight to the server with Dan's token, not through the app, so only
        // the realtime channel can bring his row onto the open page.
        try (Response response = new OkHttpClient().newCall(hi).execute()) {
            assertTrue(response.isSuccessful());
        }
        waitFor("Dan's hi on the open page", () -> rowOf("Dan") != null);

        // A hi that comes with no latest date is sorted in among the dated ones and shows too.
        Charm undated = new Charm();
        // Only the id, user id, name and photo are set, so the latest date the list sorts by stays
        // unset; the row must still be shown.
        undated.setId(Integer.MAX_VALUE);
        undated.setUser_id(Integer.MAX_VALUE);
        undated.setName("Eve");
        undated.setProfilePhotoUrl("http://cdn.example/eve.jpg");
        ReceivedCharmEvent received = new ReceivedCharmEvent();
        received.setCharm(undated);
        // The event goes onto the default EventBus with no server call, so the row can come only
        // from the page handling the event.
        EventBus.getDefault().post(received);
        waitFor("the undated hi on the open page", () -> rowOf("Eve") != null);
    }

    /**
     * Counts recorded PUT requests whose path ends in /reward; the second test compares this count
     * before and after the coin taps.
     */
    private static long rewardRequests() {
        return TwineApiService.get().requests().stream()
                .filter(seen -> seen.method.equals("PUT") && seen.path.endsWith("/reward")).count();
    }

    @Test
    public void collectsAHisCoinsWithATapOnTheCoin() throws Exception {
        InboxUiTestSupport.startedApp();
        // Bob is only signed up; Ann, signed in after him, is the session user, and Bob acts only
        // through the raw request.
        User bob = InboxUiTestSupport.signUp("Bob");
        User ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        InboxUiTestSupport.connectInbox(ann);
        TwineApplication.getInstance().startSyncManager();
        PusherManager.getInstance(TwineApplication.getInstance()).subscribeUserChannel();
        waitFor("Ann's channel", () -> PusherService.running().hasSubscriber("user_" + ann.getId()));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_action_inbox).performClick();
        ((TabLayout) main.findViewById(R.id.inboxTabs)).getTabAt(1).view.performClick();
        waitFor("the hi's page", () -> main.getCurrentFragment().getView() != null);
        list = main.getCurrentFragment().getView().findViewById(R.id.charmsRecyclerView);
        View meet = main.getCurrentFragment().getView().findViewById(R.id.openMeetButton);
        // Before any hi arrives, the Meet people button must be on the screen.
        CoreTestSupport.assertOnScreen(meet);
        // Bob says hi from his own device while the page is open.
        Request hi = new Request.Builder().url(LocalServer.url(ServerConfig.API_URL) + "/v5/charms")
                .header("Auth-Token", bob.getAuthToken())
                .post(new FormBody.Builder().add("receiver_id", String.valueOf(ann.getId())).build()).build();
        try (Response response = new OkHttpClient().newCall(hi).execute()) {
            assertTrue(response.isSuccessful());
        }
        waitFor("Bob's hi", () -> rowOf("Bob") != null);
        // Once a hi is listed, the same button must be hidden.
        assertFalse("Meet people under a list with a hi", meet.isShown());

        // Baseline credits from the session, taken before the tap.
        int credits = UserSession.getInstance().getCurrentUser().getCredits();
        // parseInt throws if the row's count is not a plain number, which fails the test.
        int coins = Integer.parseInt(((TextView) rowOf("Bob").findViewById(R.id.tvCoinCount)).getText().toString());
        long requests = rewardRequests();
        CoreTestSupport.tap(rowOf("Bob").findViewById(R.id.coinContainer));
        // The shadow reports the drawable's resource id, so the collected state is recognised by
        // the coin_received image.
        waitFor("the collected coin", () -> shadowOf(((ImageView) rowOf("Bob").findViewById(R.id.ivCoin)).getDrawable())
                .getCreatedFromResId() == R.drawable.coin_received);
        assertEquals(String.valueOf(coins), ((TextView) rowOf("Bob").findViewById(R.id.tvCoinCount)).getText().toString());
        // Credits rise by exactly the row's count both in the session and on the server; for
        // example, 10 credits and 5 coins must give 15.
        assertEquals(credits + coins, UserSession.getInstance().getCurrentUser().getCredits());
        assertEquals(credits + coins, await(TwineRepository.getInstance().reloadUserInfo(ann.getId(), new HashMap<>())).getCredits());

        // The first reward tells what it is; once that is closed, a second tap sends nothing.
        waitFor("the reward's note", () -> main.getSupportFragmentManager().findFragmentByTag(InfoDialog.class.getSimpleName()) != null);
        // The reward's InfoDialog is found by its class's simple name as the tag and closed with
        // its OK button before the second tap.
        CoreTestSupport.tap(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(InfoDialog.class.getSimpleName()))
                .getDialog().findViewById(R.id.btnOk));
        CoreTestSupport.tap(rowOf("Bob").findViewById(R.id.coinContainer));
        // No visible change can be awaited when nothing should happen, so the test waits a fixed
        // time and then runs the main looper's queued tasks.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // Exactly one reward PUT is allowed across both taps.
        assertEquals(requests + 1, rewardRequests());
    }
}

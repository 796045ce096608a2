/*
 * Drives the meet screen's card stack against the server. Each test signs in a new member and
 * reads feed page 1 through TwineRepository as the expected card order. It then builds the main
 * screen and treats the stack's last child as the head card. Results are checked on the server
 * side (the feed again, the member's credits or the recorded requests) and on the views, and
 * several tests repeat under two screen sizes. The private helpers find the head card and its
 * name, open dialogs and the pulse, and produce a finger drag.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.dialogs.SayHiConfirmDialog2;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The meet stack shows the feed's members; like tells the server, a pass (swipe left) moves on without a
 * like; the upgrade card in between is skipped with "later"; say hi and report reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class MeetCardsTest {

    @Test
    public void meetCardsShowTheFeedAndLikeReachesTheServerWhileAPassDoesNot() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Theo"));
        List<FeedUser> feed = await(TwineRepository.getInstance().getFeeds(1));
        // At least three members are needed, because the first test walks through feed entries 0,
        // 1 and 2 in turn.
        assertTrue(feed.size() >= 3);

        ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        HomeTabsFragment tabs = HomeTestSupport.homeTabs(controller.get());
        SwipePlaceHolderView stack = tabs.getMeetFragment().getView().findViewById(R.id.swipeView);
        waitFor("the cards", 10, () -> stack.getChildCount() > 0);
        // headName drops the age after the comma, so the card's text can be compared with the
        // feed's plain name.
        assertEquals(feed.get(0).getName(), headName(stack));

        // Like on the head card: the card goes, and the server has the like (the feed drops the member).
        userPause();
        head(stack).findViewById(R.id.btnLike).performClick();
        // Page 1 is fetched again on each check until the first member's id is no longer in it.
        waitFor("the like on the server", 10, () -> !ids(await(TwineRepository.getInstance().getFeeds(1))).contains(feed.get(0).getId()));

        // A free member's stack then offers the upgrade card; "later" moves on to the next member.
        assertTrue(head(stack).findViewById(R.id.btnCool).isShown());
        userPause();
        // With the upgrade card as head, "later" removes it; the next head is then awaited by its
        // name text, which the member cards carry.
        head(stack).findViewById(R.id.btnLater).performClick();
        waitFor("the next member", 5, () -> head(stack).findViewById(R.id.nameAgeText) != null);
        assertEquals(feed.get(1).getName(), headName(stack));

        // A drag to the left passes: the next member shows and no like is sent.
        userPause();
        // A share of -0.8 moves the finger left by 80 percent of the stack's width; on a
        // 400-pixel-wide stack it goes from x 200 through 40 to -120.
        drag(stack, -0.8f);
        waitFor("the next card", 5, () -> feed.get(2).getName().equals(headName(stack)));
        userPause();
        // The passed member is still on page 1, so no like went out for them, while the liked
        // first member stays gone.
        List<Integer> after = ids(await(TwineRepository.getInstance().getFeeds(1)));
        assertTrue(after.contains(feed.get(1).getId()));
        assertFalse(after.contains(feed.get(0).getId()));
        // Pause, stop and destroy take the activity through its teardown in lifecycle order.
        controller.pause().stop().destroy();
    }

    @Test
    public void sayHiFromACardIsSentAfterTheConfirmAndCostsCoinsOnTheServer() throws Exception {
        TwineApplication app = startedApp();
        User me = signIn(app, newMember("Hugo"));
        // The hi's price comes from the channel settings returned by the sign-in, and the starting
        // coins come from the server, so the expected balance is coinsBefore minus cost.
        int cost = me.getChannelSettings().getCreditCosts().getSayHiCost();
        int coinsBefore = serverUser(me).getCredits();
        List<FeedUser> feed = await(TwineRepository.getInstance().getFeeds(1));

        ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        HomeTabsFragment tabs = HomeTestSupport.homeTabs(controller.get());
        SwipePlaceHolderView stack = tabs.getMeetFragment().getView().findViewById(R.id.swipeView);
        waitFor("the cards", 10, () -> stack.getChildCount() > 0);
        assertEquals(feed.get(0).getName(), headName(stack));

        // The first hi asks for a confirm; the hi goes out once it is confirmed.
        userPause();
        head(stack).findViewById(R.id.btnHi).performClick();
        // The confirm is looked up in the fragment manager by the simple class name of
        // SayHiConfirmDialog2, used as the fragment tag.
        waitFor("the confirm", 5, () -> controller.get().getSupportFragmentManager()
                .findFragmentByTag(SayHiConfirmDialog2.class.getSimpleName()) != null);
        DialogFragment confirm = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(SayHiConfirmDialog2.class.getSimpleName());
        userPause();
        // The OK button is looked up through getDialog, in the dialog's window, not through the
        // fragment's view.
        confirm.getDialog().findViewById(R.id.btnOk).performClick();
        // The wait asks for the exact drop: with 100 coins before and a cost of 10 it waits for
        // 90, which shows one charge for one hi.
        waitFor("the hi on the server", 10, () -> serverUser(me).getCredits() == coinsBefore - cost);
        // This is checked after the wait because a zero cost would leave the balance unchanged,
        // and the wait above would then pass at once.
        assertTrue(cost > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void aMemberIsReportedFromTheCardsProfileSheet() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Rosa"));
        List<FeedUser> feed = await(TwineRepository.getInstance().getFeeds(1));

        ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        MainActivity main = controller.get();
        HomeTabsFragment tabs = HomeTestSupport.homeTabs(main);

        // The name opens the profile sheet; its menu offers the report, and a reason sends it.
        openProfileSheet(tabs).findViewById(R.id.ivMenu).performClick();
        // shownDialog returns whichever showing dialog holds the report button, so the actions
        // dialog is found without knowing its class or tag.
        waitFor("the actions", 5, () -> shownDialog(main, R.id.reportButton) != null);
        userPause();
        shownDialog(main, R.id.reportButton).findViewById(R.id.reportButton).performClick();
        waitFor("the reasons", 5, () -> shownDialog(main, R.id.layoutOptions) != null);
        userPause();
        ((android.view.ViewGroup) shownDialog(main, R.id.layoutOptions).findViewById(R.id.layoutOptions)).getChildAt(0).performClick();
        // The path carries the id of the feed's first member, the head card whose name opened the
        // sheet.
        String flagPath = "/v5/public_users/" + feed.get(0).getId() + "/flag";
        // The recorded requests are searched for a POST whose path starts with that prefix, so
        // anything after the prefix still matches.
        waitFor("the report on the server", 10, () -> standin.TwineApiService.get().requests().stream()
                .anyMatch(seen -> "POST".equals(seen.method) && seen.path.startsWith(flagPath)));
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aTapOnTheHeadCardsPhotoReachesNoCardUnderIt() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Ines"));
        List<FeedUser> feed = await(TwineRepository.getInstance().getFeeds(1));

        ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
        MainActivity main = controller.get();
        SwipePlaceHolderView stack = HomeTestSupport.homeTabs(main).getMeetFragment().getView().findViewById(R.id.swipeView);
        // On the small screen the test waits until the card just under the head is the upgrade
        // card, so a tap that passed through the photo would land on that card.
        waitFor("the upgrade card under the head", 10, () -> stack.getChildCount() > 1
                && stack.getChildAt(stack.getChildCount() - 2).findViewById(R.id.btnCool) != null);
        // Activities queued while the screen started are drained here, so the null check after the
        // press sees only what the press itself started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not the tap's
        }

        View card = head(stack);
        assertEquals(feed.get(0).getName(), headName(stack));
        // The request count taken before the press marks where the scan below begins reading the
        // log.
        int requests = standin.TwineApiService.get().requests().size();

        userPause();
        CoreTestSupport.press(card.findViewById(R.id.photo), 50);
        userPause();
        // No started activity, the same head card and no vote request together show that the press
        // stayed on the photo.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertSame(card, head(stack));
        // Requests recorded before the press are skipped, so only what the press sent is checked
        // for a path ending in /vote.
        assertFalse(standin.TwineApiService.get().requests().stream().skip(requests).anyMatch(seen -> seen.path.endsWith("/vote")));
        controller.pause().stop().destroy();
    }

    @Test
    public void theCardsProfileSheetHasItsOwnMoreAndClose() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Vera"));
        // Each size is set before a fresh main screen is built for the same signed-in member, so
        // that screen's layout follows the size.
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            org.robolectric.RuntimeEnvironment.setQualifiers(size);
            ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
            MainActivity main = controller.get();
            View meet = openProfileSheet(HomeTestSupport.homeTabs(main));
            CoreTestSupport.tap(meet.findViewById(R.id.ivMenu));
            waitFor("the profile dialog", 5, () -> shownDialog(main, R.id.reportButton) != null);
            // The profile dialog is dismissed first, so the tap on the close button reaches the
            // sheet and not the dialog.
            shownDialog(main, R.id.reportButton).dismiss();
            userPause();
            CoreTestSupport.tap(meet.findViewById(R.id.closeButton));
            // The sheet's behaviour tells the screen once it is hidden: its container goes.
            waitFor("the sheet to close", 5, () -> meet.findViewById(R.id.profileSheetContainer).getVisibility() == View.GONE);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theFirstMeetShowsThePulseAndATapClosesIt() throws Exception {
        TwineApplication app = startedApp();
        signIn(app, newMember("Wanda"));
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            org.robolectric.RuntimeEnvironment.setQualifiers(size);
            // A member's first meet screen on this device.
            shared.core.common.utils.PreferenceUtils.putBoolean(app, "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_MEET_REDESIGN_TUTORIAL", true);
            ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
            MainActivity main = controller.get();
            HomeTestSupport.homeTabs(main);
            // The pulse's view must exist as well, because the ripple checks below read views from
            // it.
            waitFor("the pulse", 5, () -> pulse(main) != null && pulse(main).getView() != null);
            for (int id : new int[] {R.id.rippleOne, R.id.rippleTwo, R.id.rippleThree}) {
                View ripple = pulse(main).getView().findViewById(id);
                // Width, height and a background on each of the three ripples show they were laid
                // out at this size; the size is passed as the failure message.
                assertTrue(size, ripple.getWidth() > 0 && ripple.getHeight() > 0 && ripple.getBackground() != null);
            }
            userPause();
            // The tap goes to the pulse's root view, and the wait then reads the fragment manager
            // until no PulseDialog is left.
            CoreTestSupport.tap(pulse(main).getView());
            waitFor("the pulse to close", 5, () -> pulse(main) == null);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void meetShowsCardsAgainAfterWhoIsOnline() throws Exception {
        TwineApplication app = startedApp();
        // A feed of more than one page (20 members a page): leaving Meet clears its stack, which asks for the next page.
        for (int i = 0; i < 20; i++) {
            // These twenty members are created before the sign-in, so they already exist when the
            // feed is first read.
            newMember("Member");
        }
        signIn(app, newMember("Nora"));
        for (String size : new String[] {"w320dp-h470dp", "w360dp-h740dp"}) {
            org.robolectric.RuntimeEnvironment.setQualifiers(size);
            ActivityController<MainActivity> controller = HomeTestSupport.mainScreen(app);
            HomeTabsFragment tabs = HomeTestSupport.homeTabs(controller.get());
            SwipePlaceHolderView stack = tabs.getMeetFragment().getView().findViewById(R.id.swipeView);
            waitFor("the cards", 10, () -> stack.getChildCount() > 0);
            android.view.ViewGroup tabRow = tabs.getView().findViewById(R.id.tabIndicator);
            // Tab 1 and then tab 0 leaves the meet page and comes back to it, which is the case
            // the later wait checks.
            for (int tab : new int[] {1, 0}) {
                userPause();
                CoreTestSupport.press(tabRow.getChildAt(tab), 50);
                userPause();
                // computeScroll is called by hand, as a drawn frame would call it, before the
                // current tab position is read.
                tabs.getView().findViewById(R.id.viewPager).computeScroll();
                assertEquals(size, tab, tabs.getCurrentTabPosition());
            }
            // isShown also needs the meet page to be visible again, not only for its stack to be
            // refilled.
            waitFor("the cards again", 10, () -> stack.isShown() && stack.getChildCount() > 0);
            controller.pause().stop().destroy();
        }
    }

    /**
     * The first PulseDialog among the activity's fragments, or null once none is left.
     */
    private static DialogFragment pulse(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.mingle.twine.dialogs.PulseDialog).findFirst().orElse(null);
    }

    /** The meet screen once the head card's name has opened its profile sheet. */
    private static View openProfileSheet(HomeTabsFragment tabs) {
        View meet = tabs.getMeetFragment().getView();
        SwipePlaceHolderView stack = meet.findViewById(R.id.swipeView);
        waitFor("the cards", 10, () -> stack.getChildCount() > 0);
        userPause();
        // Clicking the head card's name text opens the sheet; ivMenu appearing inside the meet
        // view marks the sheet as present.
        head(stack).findViewById(R.id.nameAgeText).performClick();
        waitFor("the profile sheet", 5, () -> meet.findViewById(R.id.ivMenu) != null);
        userPause();
        return meet;
    }

    /** The dialog on screen that holds a view with the id, or null. */
    private static android.app.Dialog shownDialog(MainActivity main, int viewId) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each condition relies on the one before it: a fragment with no dialog, or with a
            // dialog that is not showing, is passed over.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()
                    && ((DialogFragment) f).getDialog().findViewById(viewId) != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    private static View head(SwipePlaceHolderView stack) {
        // The head card is taken to be the last child; on an empty stack the index is -1, and
        // ViewGroup.getChildAt returns null for that index.
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    private static String headName(SwipePlaceHolderView stack) {
        String text = ((TextView) head(stack).findViewById(R.id.nameAgeText)).getText().toString();
        // Cuts the text at its first comma, so "Theo, 29" gives "Theo"; text without a comma is
        // returned whole.
        return text.contains(",") ? text.substring(0, text.indexOf(',')) : text;
    }

    private static List<Integer> ids(List<FeedUser> users) {
        // The ids are kept in feed order, and the callers use the list only for contains checks.
        List<Integer> ids = new ArrayList<>();
        for (FeedUser user : users) {
            ids.add(user.getId());
        }
        return ids;
    }

    /** A finger drag across the stack by the given share of its width (negative: to the left). */
    private static void drag(View view, float share) {
        // All three events share the down time t and their event times are 50 ms apart, so
        // together they form one short gesture.
        long t = SystemClock.uptimeMillis();
        // The drag runs along the vertical middle of the view and starts from its horizontal
        // centre.
        float y = view.getHeight() / 2f;
        float start = view.getWidth() / 2f;
        float end = start + share * view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, y, 0));
        // A single move event halfway between start and end gives the stack a motion to track
        // before the finger is lifted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (start + end) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, y, 0));
    }
}

package com.mingle.twine.inboxui;

import static com.mingle.twine.inboxui.InboxUiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.request.message.SendMessageText;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.fragments.CharmInboxFragment;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.UserSessionManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The inbox list on the main screen lists the member's conversations; a row opens its
 * conversation, a long press leaves it and the delete action deletes it on the inbox server; a
 * conversation read on its screen (also what comes while it is open) no longer counts as unread, and
 * its row previews the last text sent there. The inbox's buttons lead to who's online and meet, and
 * a new member on its strip to the member's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class InboxListScreenTest {

    private User ann;
    private final List<User> others = new ArrayList<>();
    private InboxService service;
    private RecyclerView list;
    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    /** Members who each wrote Ann; the main screen shows her inbox. */
    private void openInbox(String... writers) throws Exception {
        InboxUiTestSupport.startedApp();
        for (String name : writers) {
            others.add(InboxUiTestSupport.signUp(name));
        }
        ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        for (User other : others) {
            InboxUiTestSupport.otherDevice(other).sendTextMessage(new SendMessageText("europianmingle", other.getInboxUserId(),
                    "device-" + other.getInboxUserId(), "en", Arrays.asList(other.getInboxUserId(), ann.getInboxUserId()), 0,
                    "Hi from " + other.getName())).blockingFirst();
        }
        service = InboxUiTestSupport.connectInbox(ann);
        waitFor("the conversations", () -> service.getConversations().size() == writers.length);

        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        main.findViewById(R.id.tab_action_inbox).performClick();
        waitFor("the inbox's page", () -> main.getCurrentFragment().getView() != null);
        list = main.getCurrentFragment().getView().findViewById(R.id.swipeRecyclerView);
        waitFor("the rows", () -> rowOf("Hi from " + writers[0]) != null);
    }

    private View rowOf(String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView message = row.findViewById(R.id.tv_message);
            if (message != null && text.contentEquals(message.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Confirms the dialog the app shows over the main screen. */
    private void confirm() {
        waitFor("the confirm dialog", () -> dialog() != null);
        dialog().getDialog().findViewById(R.id.confirmButton).performClick();
    }

    private DialogFragment dialog() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog2 && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The conversation as the inbox server gives it to Ann. */
    private InboxConversation onServer(int conversationId) {
        return InboxUiTestSupport.otherDevice(ann).getConversation(conversationId,
                new BaseRequest("android", ann.getInboxUserId(), "europianmingle", "device-x", "en").getParams()).blockingFirst();
    }

    @Test
    public void listsConversationsAndOpensLeavesAndDeletesThem() throws Exception {
        openInbox("Bob", "Cid");
        View bobsRow = rowOf("Hi from Bob");
        assertEquals("Bob", ((TextView) bobsRow.findViewById(R.id.tv_name)).getText().toString());

        bobsRow.findViewById(R.id.content).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InboxConversationActivity.class.getName(), opened.getComponent().getClassName());
        int bobsConversation = service.getConversationByUserId(others.get(0).getInboxUserId()).getId();

        bobsRow.findViewById(R.id.content).performLongClick();
        confirm();
        waitFor("Bob's conversation left", () -> "left".equals(onServer(bobsConversation).getStatus()));

        int cidsConversation = service.getConversationByUserId(others.get(1).getInboxUserId()).getId();
        View cidsRow = rowOf("Hi from Cid");
        cidsRow.findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor("Cid's row gone", () -> rowOf("Hi from Cid") == null);
        assertTrue(onServer(cidsConversation).getMessages().isEmpty());
    }

    /** Ann's unread conversations as the inbox server counts them. */
    private int unreadOnServer() {
        return InboxUiTestSupport.otherDevice(ann).getUnreadConversationCount(ann.getInboxUserId(),
                new BaseRequest("android", ann.getInboxUserId(), "europianmingle", "device-x", "en").getParams()).blockingFirst().getUnreadCount();
    }

    /** The unread count the row with the text shows: "" when it shows none, null when there is no such row. */
    private String shownCount(String text) {
        View row = rowOf(text);
        TextView count = row == null ? null : row.findViewById(R.id.tv_unread_count);
        return count == null ? null : count.isShown() ? count.getText().toString() : "";
    }

    @Test
    public void aConversationReadOnItsScreenNoLongerCountsAsUnread() throws Exception {
        InboxUiTestSupport.runStartupInitializers();
        openInbox("Bob");
        User bob = others.get(0);
        TextView badge = ((TabLayout) main.findViewById(R.id.inboxTabs)).getTabAt(0).getCustomView().findViewById(R.id.tvBadge);
        waitFor("Bob's row and the badge counting one", () -> "1".equals(shownCount("Hi from Bob")) && badge.isShown());
        assertEquals(1, unreadOnServer());

        CoreTestSupport.tap(rowOf("Hi from Bob").findViewById(R.id.content));
        ActivityController<InboxConversationActivity> chat = Robolectric.buildActivity(InboxConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView messages = chat.get().findViewById(R.id.rv_messages);
        waitFor("Bob's message on the screen", () -> messages.getChildCount() > 0);
        int shown = messages.getChildCount();
        // Bob answers while Ann has the chat open: she reads it there; then she writes back twice.
        sendFrom(bob, "Are you there?");
        waitFor("Bob's answer on the screen", () -> messages.getChildCount() > shown);
        for (String text : Arrays.asList("Yes", "Here I am")) {
            ((TextView) chat.get().findViewById(com.mingle.sticker.R.id.et_message)).setText(text);
            chat.get().findViewById(com.mingle.sticker.R.id.iv_send_message).performClick();
        }
        waitFor("Ann's texts on the screen", () -> messages.getChildCount() > shown + 2);
        chat.pause().stop().destroy();

        waitFor("Bob's row previewing Ann's last text, without a count, and no badge",
                () -> "".equals(shownCount("Here I am")) && !badge.isShown());
        waitFor("the server counting it read", () -> unreadOnServer() == 0);

        sendFrom(bob, "Still there?");
        waitFor("Bob's row counting the new message", () -> "1".equals(shownCount("Still there?")) && badge.isShown());
        assertEquals(1, unreadOnServer());
        assertTrue(TwineApplication.getInstance().isAppInForeground());
        mainController.pause().stop();
        // The process lifecycle tells of the last stop after 700 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(TwineApplication.getInstance().isAppInForeground());
    }

    private void sendFrom(User other, String text) {
        InboxUiTestSupport.otherDevice(other).sendTextMessage(new SendMessageText("europianmingle", other.getInboxUserId(),
                "device-" + other.getInboxUserId(), "en", Arrays.asList(other.getInboxUserId(), ann.getInboxUserId()), 0, text)).blockingFirst();
    }

    /** Ann, signed in, on the main screen's inbox tab. */
    private void openEmptyInbox() throws Exception {
        InboxUiTestSupport.startedApp();
        ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        InboxUiTestSupport.connectInbox(ann);
        // As the signed-in start does, the feed's members are loaded for the inbox's new members strip.
        UserSessionManager.getInstance().loadFeedUsers();
        openMainOnInbox(0);
    }

    /** The main screen started, its inbox tab at the page (messages 0, hi's 1). */
    private void openMainOnInbox(int page) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_action_inbox).performClick();
        ((TabLayout) main.findViewById(R.id.inboxTabs)).getTabAt(page).view.performClick();
        waitFor("the inbox's page", () -> main.getCurrentFragment().getView() != null);
        // A person taps a while after the page opens (its buttons drop taps that come too fast).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tapWhenShown(View view) {
        waitFor("the button on the screen", () -> view.isShown() && view.getHeight() > 0);
        CoreTestSupport.tap(view);
    }

    /** The home tabs in front at the page, the bottom navigation on Home. */
    private void assertHomeTabsAt(int page) {
        assertTrue(main.getCurrentFragment() instanceof HomeTabsFragment);
        assertEquals(R.id.tab_action_home, main.getBottomNavigationView().getSelectedItemId());
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitFor("the home tabs on the screen", () -> pager.isShown() && pager.getHeight() > 0);
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theInboxButtonsShowWhoIsOnlineAndMeet() throws Exception {
        openEmptyInbox();
        tapWhenShown(main.getCurrentFragment().getView().findViewById(R.id.button));
        assertHomeTabsAt(1);

        // Ann opens the app again for the hi's page (a pager laid out once turns in frames that Robolectric does not draw).
        openMainOnInbox(1);
        assertTrue(main.getCurrentFragment() instanceof CharmInboxFragment);
        tapWhenShown(main.getCurrentFragment().getView().findViewById(R.id.openMeetButton));
        assertHomeTabsAt(0);
    }

    @Test
    public void aNewMemberOnTheStripOpensTheirProfile() throws Exception {
        openEmptyInbox();
        RecyclerView strip = main.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        waitFor("the new members", () -> strip.getChildCount() > 0 && strip.getChildAt(0).getHeight() > 0);
        View first = strip.getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.imageAvatar)).getDrawable());

        CoreTestSupport.tap(first);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RedesignFullScreenProfileActivity.class.getName(), opened.getComponent().getClassName());
        int member = UserSessionManager.getInstance().getFeedUsersLiveData().getValue().get(0).getId();
        assertEquals(member, opened.getIntExtra("user_id", 0));
    }
}

/*
 * Tests matching. Elias likes Nora first; Nora, given a photo and signed in, subscribes to her
 * realtime channel and connects the inbox. She then taps the heart on Elias's full-screen profile.
 * After the server marks the pair matched, the match dialog must show, and "send a message" starts
 * the conversation activity for the pair's conversation. That conversation ends with the match
 * system message, which has no sender. A second test posts a match notice with nobody signed in
 * and checks that no subscriber throws.
 */
package com.mingle.twine.discovery;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.activities.SignUpActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.dialogs.MatchDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.net.pusher.PusherManager;

import standin.PusherService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.mingle.twine.CoreTestSupport.tap;
import static com.mingle.twine.discovery.DiscoveryTestSupport.await;
import static com.mingle.twine.discovery.DiscoveryTestSupport.newMember;
import static com.mingle.twine.discovery.DiscoveryTestSupport.signIn;
import static com.mingle.twine.discovery.DiscoveryTestSupport.startedApp;
import static com.mingle.twine.discovery.DiscoveryTestSupport.userPause;
import static com.mingle.twine.discovery.DiscoveryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A like back on the full-screen profile makes a match on the server; the match notice for the
 * signed-in member, on the realtime channel, waits for the system message the inbox writes into
 * the pair's conversation, then shows the match dialog, whose "send a message" opens the chat with the partner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class MatchDialogTest {

    @Test
    public void aLikeBackMatchesAndTheMatchDialogOpensTheChat() throws Exception {
        TwineApplication app = startedApp();
        // Both accounts are registered up front so either can be signed in again by email.
        String meEmail = newMember("Nora");
        String partnerEmail = newMember("Elias");
        User me = signIn(app, meEmail);
        User partner = signIn(app, partnerEmail);
        // Signed in as Elias at this point, so this is Elias liking Nora, and Nora's heart tap
        // becomes a like back.
        await(TwineRepository.getInstance().likeUser(me.getId()));
        // Nora needs a photo to like, and signing her back in makes her the session member for the
        // rest of the test.
        me = DiscoveryTestSupport.withPhoto(signIn(app, meEmail));
        FeedUser card = await(TwineRepository.getInstance()
                .getUserProfileByUserId(Collections.singletonList(String.valueOf(partner.getId())))).get(0);

        // The member's realtime channel, as the signed-in app keeps it.
        int myId = me.getId();
        // The sync manager is started before subscribing; the wait holds until the push service
        // has a subscriber on "user_" plus Nora's id.
        app.startSyncManager();
        PusherManager.getInstance(app).subscribeUserChannel();
        waitFor("the channel subscription", 10, () -> PusherService.running().hasSubscriber("user_" + myId));
        // The inbox must be connected so the pair's system message reaches Nora's inbox.
        com.mingle.twine.inboxui.InboxUiTestSupport.connectInbox(me);

        Intent intent = new Intent(app, RedesignFullScreenProfileActivity.class);
        intent.putExtra("feed_user_extra", card);
        // "fans_profile" is the screen name the profile is opened with.
        intent.putExtra("FLURRY_TRACKING_SCREEN_NAME", "fans_profile");
        ActivityController<RedesignFullScreenProfileActivity> controller =
                Robolectric.buildActivity(RedesignFullScreenProfileActivity.class, intent).setup();
        RedesignFullScreenProfileActivity profile = controller.get();
        userPause();
        tap(profile.findViewById(R.id.btnHeart));
        // Each poll reloads Elias's card as Nora sees it, until it reports matched.
        waitFor("the match on the server", 10, () -> await(TwineRepository.getInstance()
                .getUserProfileByUserId(Collections.singletonList(String.valueOf(partner.getId())))).get(0).isMatched());

        // The match notice comes on the realtime channel and waits for the chat's system message,
        // which the inbox writes into the pair's conversation and pushes to the member's inbox.
        waitFor("the match dialog", 15, () -> dialog(profile) != null && dialog(profile).getView() != null);

        userPause();
        tap(dialog(profile).getView().findViewById(R.id.sendMessageButton));
        // The chat is not launched; the test reads the intent Robolectric recorded.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(InboxConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The pair's conversation, which the system message made, opens by its id.
        InboxConversation pair = app.getInboxService().findConversation(chat.getIntExtra("conversation_id", 0));
        // ORs over all participants, so the partner may be at any position in the list.
        boolean withPartner = false;
        for (InboxUser user : pair.getUsers()) {
            withPartner |= user.getInboxUserId() == partner.getInboxUserId();
        }
        assertTrue(withPartner);
        // The match notice must be the conversation's last message.
        InboxMessage notice = pair.getMessages().get(pair.getMessages().size() - 1);
        assertEquals("You two have been matched!", notice.getContent());
        // A null sender marks it as the system message, not one from either member.
        assertNull(notice.getUser());
        // Tapping "send a message" must also dismiss the dialog.
        waitFor("the dialog to close", 5, () -> dialog(profile) == null);
        controller.pause().stop().destroy();
    }

    /**
     * A thread-safe list holds any exception events EventBus reports while this test is
     * registered.
     */
    private final List<SubscriberExceptionEvent> failures = new CopyOnWriteArrayList<>();

    /**
     * EventBus posts a `SubscriberExceptionEvent` when a subscriber method throws; recording them
     * turns a silent failure into a failing assertion.
     */
    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        failures.add(event);
    }

    @Test
    public void aMatchNoticeWithNoMemberSignedInIsDropped() throws Exception {
        TwineApplication app = startedApp();
        // Clearing the database and the current user leaves no member signed in when the notice
        // arrives.
        CoreTestSupport.clearDatabase();
        UserSession.getInstance().clearCurrentUser();
        // Keeps a sign-up screen open as the activity on top while the notice is posted.
        ActivityController<SignUpActivity> controller =
                Robolectric.buildActivity(SignUpActivity.class, new Intent(app, SignUpActivity.class)).setup();
        NewMatchedNotificationEvent notice = new NewMatchedNotificationEvent();
        notice.setFromUserId(7);
        notice.setToUserId(8);
        notice.setMessage("You two have been matched!");
        // Registered only around the post; `finally` unregisters even if the post throws, so this
        // instance does not stay subscribed.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(notice);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Any exception raised while handling the notice would have been added to `failures`.
        assertTrue(failures.isEmpty());
        controller.pause().stop().destroy();
    }

    /**
     * First `MatchDialog` among the profile's fragments, or null once it is gone, which the
     * closing wait relies on.
     */
    private static MatchDialog dialog(RedesignFullScreenProfileActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchDialog) {
                return (MatchDialog) f;
            }
        }
        return null;
    }
}

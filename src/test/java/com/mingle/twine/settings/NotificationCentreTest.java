/*
 * Covers the notification centre in two tests. The first seeds the Room database with three
 * notifications (a like, a hi and a ready lucky spin) and opens the notification screen. It checks
 * the rows and the mark-all control, opens the fans screen from the like row, then marks
 * everything read and verifies every stored notification. The second signs up Bob and Ann,
 * connects Ann's inbox while the notification screen is in front, and has Bob's other device send
 * a text. It then checks the top sheet current in AppEventBus and the single stored notification
 * carrying sender and message.
 */
package com.mingle.twine.settings;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.request.message.SendMessageText;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyFansActivity;
import com.mingle.twine.activities.NotificationsActivity;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.inboxui.InboxUiTestSupport;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.AppEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The notification centre lists the stored notifications, opens a like's fans and marks all read;
 * a message that comes while the member is on another screen is noticed and stored with its sender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class NotificationCentreTest {

    @Test
    public void listsStoredNotificationsAndMarksThemRead() throws Exception {
        SettingsTestSupport.signedIn(SettingsTestSupport.newEmail("notes"), "secret12");
        // The app database outlives a test: only this test's notifications are listed.
        com.mingle.twine.CoreTestSupport.clearDatabase();
        // Stored as the realtime channel stores a "like" and a "hi" (PusherManager).
        long now = System.currentTimeMillis();
        Notification like = new Notification();
        like.setCreatedAt(now);
        like.setUpdatedAt(now);
        like.setMessage("Someone likes you");
        like.setNotificationInfo(new Notification.NotificationInfo("like"));
        // blockingGet waits for each insert, so the activity built below finds all three.
        TwineRoomRepository.insertNotificationAsync(like).blockingGet();
        Notification hi = new Notification();
        hi.setCreatedAt(now + 1);
        hi.setUpdatedAt(now + 1);
        hi.setMessage("Bob said hi");
        // Only this notification's message is asserted on; the HiInfo values are stored as given.
        hi.setHiInfo(new Notification.HiInfo(77, "http://cdn.example/bob.jpg", null));
        TwineRoomRepository.insertNotificationAsync(hi).blockingGet();
        // And as LuckySpinTriggerJob stores the ready spin.
        Notification spin = new Notification();
        spin.setCreatedAt(now + 2);
        spin.setUpdatedAt(now + 2);
        spin.setMessage("Your spin is ready");
        spin.setNotificationInfo(new Notification.NotificationInfo(Notification.TYPE_LUCKY_SPIN_READY));
        TwineRoomRepository.insertNotificationAsync(spin).blockingGet();

        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exactly three rows: any row left from earlier data would fail this, which is why the
        // database is cleared first.
        waitFor("the three rows", 10, () -> list.getChildCount() == 3);
        String shown = String.join("|", SettingsTestSupport.texts(list));
        assertTrue(shown, shown.contains("Someone likes you") && shown.contains("Bob said hi") && shown.contains("Your spin is ready"));
        View markAll = activity.findViewById(R.id.imgMarkAsRead);
        // The mark-all control is expected to be enabled while unread notifications exist.
        assertTrue("unread ones can be marked", markAll.isEnabled());

        // The like row is found by its text, not its position, so row order does not matter; if no
        // row matched, likeRow would stay null and the click would throw.
        View likeRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SettingsTestSupport.texts(list.getChildAt(i)).contains("Someone likes you")) {
                likeRow = list.getChildAt(i);
            }
        }
        // A second of main-looper time before the tap, so the row accepts it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        likeRow.performClick();
        Intent fans = SettingsTestSupport.nextStarted(activity);
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());

        // Mark-all is clicked only after the fans intent has been taken.
        markAll.performClick();
        // The control turning disabled is the sign the marking finished; only then is the database
        // read.
        waitFor("everything read", 10, () -> !markAll.isEnabled());
        // Every stored notification must now be read, not only the three shown rows.
        for (Notification n : TwineRoomRepository.Companion.getAllNotifications()) {
            assertTrue(n.isRead());
        }
    }

    /** A message that comes while the member is away from the inbox: its top sheet, and its row naming the sender. */
    @Test
    public void aMessageAwayFromTheInboxIsNoticedAndStoredWithItsSender() throws Exception {
        // Cleared first so getCurrentDialog below reflects only the dialog this message causes.
        com.mingle.twine.CoreTestSupport.forgetDialogQueue();
        InboxUiTestSupport.startedApp();
        User bob = InboxUiTestSupport.signUp("Bob");
        // Ann is the signed-in member; Bob is only signed up, and his message goes out through his
        // other device.
        User ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        // Cleared after sign-in and before the inbox connects, so the one stored notification can
        // only come from Bob's message.
        com.mingle.twine.CoreTestSupport.clearDatabase();
        InboxUiTestSupport.connectInbox(ann);
        // The notification screen is in front, so the message arrives while Ann is away from the
        // inbox.
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();

        // blockingFirst waits for the send's first result; "Hi Ann" is the text looked for both on
        // the sheet and in the store.
        InboxUiTestSupport.otherDevice(bob).sendTextMessage(new SendMessageText("europianmingle", bob.getInboxUserId(),
                "device-" + bob.getInboxUserId(), "en", Arrays.asList(bob.getInboxUserId(), ann.getInboxUserId()), 0, "Hi Ann")).blockingFirst();
        // Waits for both the top sheet fragment and its Dialog, since the texts are read from the
        // Dialog.
        waitFor("the message's top sheet", 10, () -> AppEventBus.getInstance().getCurrentDialog() instanceof TopSheetDialog
                && AppEventBus.getInstance().getCurrentDialog().getDialog() != null);
        List<String> notice = SettingsTestSupport.dialogTexts(AppEventBus.getInstance().getCurrentDialog().getDialog());
        assertTrue(notice.toString(), notice.contains("Bob") && notice.contains("Hi Ann"));
        List<Notification> stored = TwineRoomRepository.Companion.getAllNotifications();
        // Exactly one notification: the message's, stored with its sender.
        assertEquals(1, stored.size());
        // getData returns the stored details; the cast throws if the notification was stored as
        // another kind.
        Notification.ReceivedMessageInfo info = (Notification.ReceivedMessageInfo) stored.get(0).getData();
        assertEquals("Bob", info.getFriendUserName());
        assertEquals("Hi Ann", info.getMessage());
        activity.finish();
    }
}

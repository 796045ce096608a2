package com.mingle.twine.settings;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MyFansActivity;
import com.mingle.twine.activities.NotificationsActivity;
import com.mingle.twine.models.Notification;
import com.mingle.twine.room.TwineRoomRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.mingle.twine.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notification centre lists the stored notifications, opens a like's fans and marks all read. */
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
        TwineRoomRepository.insertNotificationAsync(like).blockingGet();
        Notification hi = new Notification();
        hi.setCreatedAt(now + 1);
        hi.setUpdatedAt(now + 1);
        hi.setMessage("Bob said hi");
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
        waitFor("the three rows", 10, () -> list.getChildCount() == 3);
        String shown = String.join("|", SettingsTestSupport.texts(list));
        assertTrue(shown, shown.contains("Someone likes you") && shown.contains("Bob said hi") && shown.contains("Your spin is ready"));
        View markAll = activity.findViewById(R.id.imgMarkAsRead);
        assertTrue("unread ones can be marked", markAll.isEnabled());

        View likeRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SettingsTestSupport.texts(list.getChildAt(i)).contains("Someone likes you")) {
                likeRow = list.getChildAt(i);
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        likeRow.performClick();
        Intent fans = SettingsTestSupport.nextStarted(activity);
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());

        markAll.performClick();
        waitFor("everything read", 10, () -> !markAll.isEnabled());
        for (Notification n : TwineRoomRepository.Companion.getAllNotifications()) {
            assertTrue(n.isRead());
        }
    }
}

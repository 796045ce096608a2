/*
 * Checks TwineRoomRepository and the Room DAO against the app's database, which the @Before method
 * empties before each test. Feed users are saved and then read by string id, singly, all at once
 * and by an id list. Notifications keep their typed payload, and a message notification is
 * replaced per conversation. The signed-in user's blocked ids and say-hi counts must survive a
 * write and a read through appDao.
 */
package com.mingle.twine.room;

import com.mingle.twine.CoreTestSupport;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.InteractionInfo;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TwineRoomRepositoryTest {

    @org.junit.Before
    public void emptyDatabase() {
        // The app is started before the tables are cleared, so the counts asserted below start
        // from an empty database.
        CoreTestSupport.startedApp();
        CoreTestSupport.clearDatabase();
    }

    @Test
    public void feedUsersAreStoredAndReadBack() {
        CoreTestSupport.startedApp();
        FeedUser ann = new FeedUser();
        ann.setId(5);
        ann.setName("Ann");
        ann.setInteractionInfo(new InteractionInfo(true, false));
        FeedUser bob = new FeedUser();
        bob.setId(6);
        bob.setName("Bob");
        TwineRoomRepository.saveFeedUser(ann);
        TwineRoomRepository.saveFeedUser(bob);

        // Ids are set as numbers but looked up as strings: "5" finds Ann.
        FeedUser read = TwineRoomRepository.getFeedUser("5");
        assertEquals("Ann", read.getName());
        assertTrue(read.getInteractionInfo().isSaidHi());
        // blockingGet waits for the RxJava single; the two saves give a count of exactly 2 because
        // the table began empty.
        assertEquals(2, TwineRoomRepository.getAllFeedUsers().blockingGet().size());
        // Id 9 was never saved, so asking for 6 and 9 returns only Bob and no entry for the
        // missing id.
        List<FeedUser> byIds = TwineRoomRepository.getFeedUsersByIds(Arrays.asList("6", "9")).blockingGet();
        assertEquals(1, byIds.size());
        assertEquals("Bob", byIds.get(0).getName());

        TwineRoomRepository.deleteFeedUser(bob);
        // After the delete, the lookup by id returns null.
        assertNull(TwineRoomRepository.getFeedUser("6"));
    }

    @Test
    public void aFeedUserAlreadyStoredIsSavedAgain() {
        FeedUser ann = new FeedUser();
        ann.setId(5);
        ann.setName("Ann");
        UserSessionManager.getInstance().saveFeedUser(ann);

        // Saving again a row read back from the database, one already stored, must leave it
        // readable with its name unchanged.
        UserSessionManager.getInstance().saveFeedUser(TwineRoomRepository.getFeedUser("5"));

        assertEquals("Ann", TwineRoomRepository.getFeedUser("5").getName());
    }

    @Test
    public void notificationsAreStoredWithTheirPayloadAndRemoved() {
        CoreTestSupport.startedApp();
        Notification hi = new Notification();
        hi.setMessage("Ann said hi");
        hi.setUpdatedAt(1000L);
        hi.setHiInfo(new Notification.HiInfo(5, "https://cdn.example/ann.jpg", null));
        // The row id returned by the insert is the key used by the later getNotification and
        // deleteNotificationById calls.
        long id = TwineRoomRepository.insertNotificationAsync(hi).blockingGet();

        Notification read = TwineRoomRepository.getNotification(id);
        assertEquals("Ann said hi", read.getMessage());
        // The value given to setUpdatedAt comes back through getTime: 1000 in, 1000 out.
        assertEquals(1000L, read.getTime());
        // The payload comes back as the HiInfo subclass with user id 5, so its type survives
        // storage.
        assertTrue(read.getData() instanceof Notification.HiInfo);
        assertEquals(5, ((Notification.HiInfo) read.getData()).getUserId());

        // A message notification is kept under its conversation: a newer message replaces it.
        Notification message = new Notification();
        message.setConversationId(42);
        message.setMessage("first");
        TwineRoomRepository.insertNotificationAsync(message).blockingGet();
        message.setMessage("second");
        // The same conversation 42 is inserted twice. getNotification(42) then returns "second"
        // and the total is 2 (the hi plus one message), so the second insert replaced the first
        // rather than adding a row.
        TwineRoomRepository.insertNotificationAsync(message).blockingGet();
        assertEquals("second", TwineRoomRepository.getNotification(42).getMessage());
        assertEquals(2, TwineRoomRepository.Companion.getAllNotifications().size());

        TwineRoomRepository.deleteNotificationById(id);
        assertNull(TwineRoomRepository.getNotification(id));
    }

    @Test
    public void theSignedInUserKeepsItsSettingsAndLists() {
        CoreTestSupport.startedApp();
        User user = new User();
        user.setId(9);
        user.setName("Cleo");
        user.setBlockedUserIds(new int[]{3, 4});
        // addSayHiCount(3, 2) must be read back as getSayHiCount(3) == 2 after the round trip.
        user.addSayHiCount(3, 2);
        TwineRoomDatabase.getDatabase(com.mingle.twine.TwineApplication.getInstance()).appDao().insertUser(user);

        User read = TwineRoomDatabase.getDatabase(com.mingle.twine.TwineApplication.getInstance()).appDao().getUser();
        assertEquals("Cleo", read.getName());
        assertEquals(2, read.getBlockedUserIds().length);
        assertEquals(2, read.getSayHiCount(3));
    }
}

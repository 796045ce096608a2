/*
 * Tests the inbox rules in InboxUtils and InboxConversation on hand-built models, and the Room
 * column converters on their own without a database. The small factories set only the fields a
 * rule reads: id, status and last-message time for conversations; app id and inbox id for users;
 * and id, sender and creation time for messages. The tests cover the exact unread status, counting
 * unread messages from a member's seen time, sort orders, lookups by id and by member, parsing a
 * realtime message JSON, and converters on null and round trips.
 */
package app.inbox.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.room.converter.InboxMessageListConverter;
import com.mingle.inbox.room.converter.InboxSeenTimeListConverter;
import com.mingle.inbox.room.converter.InboxUserListConverter;
import com.mingle.inbox.room.converter.IntArrayConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The inbox module's own rules: unread state, ordering, and the cache's column converters. */
@RunWith(RobolectricTestRunner.class)
public class InboxRulesTest {

    private static InboxConversation conversation(int id, String status, String lastMessageAt) {
        InboxConversation c = new InboxConversation();
        c.setId(id);
        c.setStatus(status);
        c.setLastMessageCreatedAt(lastMessageAt);
        return c;
    }

    /**
     * Users carry two ids: setId is the app user id and setInboxUserId is the inbox id. Seen times
     * and member lookups below match on the inbox id.
     */
    private static InboxUser user(int appUserId, int inboxUserId) {
        InboxUser u = new InboxUser();
        u.setId(appUserId);
        u.setInboxUserId(inboxUserId);
        return u;
    }

    /**
     * The sender and time may be null where a test only sorts by id.
     */
    private static InboxMessage message(int id, InboxUser from, String createdAt) {
        InboxMessage m = new InboxMessage();
        m.setId(id);
        m.setUser(from);
        m.setCreatedAt(createdAt);
        return m;
    }

    @Test
    public void onlyTheExactUnreadStatusOfAConversationNotLeftIsUnread() {
        // The match is exact and case-sensitive, so "UNREAD" fails. A null status or a null
        // conversation gives false instead of throwing.
        assertTrue(InboxUtils.isUnread(conversation(1, "unread", null)));
        assertFalse(InboxUtils.isUnread(conversation(1, "UNREAD", null)));
        assertFalse(InboxUtils.isUnread(conversation(1, "read", null)));
        assertFalse(InboxUtils.isUnread(conversation(1, "Left", null)));
        assertFalse(InboxUtils.isUnread(conversation(1, null, null)));
        assertFalse(InboxUtils.isUnread(null));
    }

    @Test
    public void unreadMessagesAreTheOthersMessagesFromMySeenTimeOn() {
        InboxUser me = user(1, 10);
        InboxUser other = user(2, 20);
        // Worked case with my seen time at 10:05. Message 1 from the other user is earlier, and
        // message 2 is my own. That leaves messages 3 and 4 (10:10 and 10:20), so the count is 2.
        InboxConversation c = conversation(5, "unread", null);
        c.getMessages().addAll(Arrays.asList(
                message(1, other, "2024-05-01T10:00:00.000Z"),
                message(2, me, "2024-05-01T10:05:00.000Z"),
                message(3, other, "2024-05-01T10:10:00.000Z"),
                message(4, other, "2024-05-01T10:20:00.000Z")));
        InboxSeenTime seen = new InboxSeenTime();
        // Keyed by my inbox id (10), not my app id (1).
        seen.setUserId(10);
        seen.setSeenAt("2024-05-01T10:05:00.000Z");
        c.getSeenTimestamp().add(seen);

        assertEquals(2, c.countUnreadMessages(me));
        // The other member has no seen entry. By the next check, that means no unread messages at
        // all rather than all of them.
        assertEquals("", c.getSeenAt(other));
        assertEquals(0, c.countUnreadMessages(other));
    }

    @Test
    public void conversationsGoNewestFirstAndMessagesByIdAscending() {
        ArrayList<InboxConversation> list = new ArrayList<>(Arrays.asList(
                conversation(1, "read", "2024-05-01T10:00:00.000Z"),
                conversation(2, "read", "2024-05-03T10:00:00.000Z"),
                conversation(3, "read", "2024-05-02T10:00:00.000Z")));
        // Sorts in place by last-message time, latest first, which gives ids 2, 3, 1.
        InboxUtils.sortConversations(list);
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));

        // The senders and times here are null, so this order can only come from the ids, sorted
        // ascending.
        ArrayList<InboxMessage> messages = new ArrayList<>(Arrays.asList(message(9, null, null), message(3, null, null), message(5, null, null)));
        InboxUtils.sortMessages(messages);
        assertEquals(Arrays.asList(3, 5, 9), Arrays.asList(messages.get(0).getId(), messages.get(1).getId(), messages.get(2).getId()));
    }

    @Test
    public void conversationsAreFoundByIdAndByMember() {
        InboxConversation a = conversation(1, "read", null);
        a.getUsers().addAll(Arrays.asList(user(1, 10), user(2, 20)));
        InboxConversation b = conversation(2, "read", null);
        b.getUsers().addAll(Arrays.asList(user(1, 10), user(3, 30)));
        ArrayList<InboxConversation> list = new ArrayList<>(Arrays.asList(a, b));

        // Lookup by member uses the inbox user id: 30 belongs only to b, and 40 is in no
        // conversation, so that lookup gives null.
        assertEquals(b, InboxUtils.findConversationById(2, list));
        assertEquals(b, InboxUtils.findConversationByUser(30, list));
        assertNull(InboxUtils.findConversationByUser(40, list));
        // Given my inbox id 10, b's other member is inbox user 30, and that is the only other id
        // listed.
        assertEquals(30, InboxUtils.findOtherUser(b, 10).getInboxUserId());
        assertEquals(Arrays.asList(30), InboxUtils.getOtherUserIds(b, 10));
    }

    @Test
    public void aPusherMessageWithTheInboxUserIdInTheIdFieldIsMoved() {
        // The user object has only "id". parseMessage moves 42 into inboxUserId, leaves the app id
        // at 0, and reads conversation_id as 3.
        InboxMessage m = InboxUtils.parseMessage("{\"id\":7,\"conversation_id\":3,\"content\":\"hey\",\"user\":{\"id\":42}}");
        assertEquals(42, m.getUser().getInboxUserId());
        assertEquals(0, m.getUser().getId());
        assertEquals(3, m.getConversationId());
    }

    @Test
    public void converterColumnsKeepNullAndRoundTrip() {
        // A null column maps to null in both directions.
        assertNull(new InboxUserListConverter().encode(null));
        assertNull(new InboxUserListConverter().decode(null));
        assertNull(new InboxMessageListConverter().decode(null));
        assertNull(new InboxSeenTimeListConverter().encode(null));
        assertNull(new IntArrayConverter().decode(null));

        // After encode and decode, the int array keeps its order, the user list compares equal as
        // a whole, and a message's nested sender keeps its inbox id.
        assertArrayEquals(new int[] {3, 4}, new IntArrayConverter().decode(new IntArrayConverter().encode(new int[] {3, 4})));
        ArrayList<InboxUser> users = new ArrayList<>(Arrays.asList(user(1, 10)));
        assertEquals(users, new InboxUserListConverter().decode(new InboxUserListConverter().encode(users)));
        ArrayList<InboxMessage> messages = new ArrayList<>(Arrays.asList(message(5, user(1, 10), "2024-05-01T10:00:00.000Z")));
        ArrayList<InboxMessage> back = new InboxMessageListConverter().decode(new InboxMessageListConverter().encode(messages));
        assertEquals(5, back.get(0).getId());
        assertEquals(10, back.get(0).getUser().getInboxUserId());
    }
}

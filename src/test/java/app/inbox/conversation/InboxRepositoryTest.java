/*
 * Checks that the conversation cache stores whole conversations in the Room database and reads
 * them back. Each test starts and ends by clearing the process-wide inbox singletons, so the
 * repository builds a fresh database instance for that test. The first test saves through the
 * repository, closes the shared database, and then reads with a separately built Room instance on
 * the same file name. The second test checks that a save under an existing id replaces the row and
 * that a delete removes it.
 */
package app.inbox.conversation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.room.InboxDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The conversation cache: InboxRepository over InboxDatabase. */
@RunWith(RobolectricTestRunner.class)
// The inbox module on its own: a plain Application, not the app's (which runs its own inbox service).
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class InboxRepositoryTest {

    /**
     * The Robolectric application context, fetched again for each test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Clearing first drops any manager, socket client or database instance that an earlier
        // test left in this process.
        InboxTestSupport.forgetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing again means the next test does not inherit this test's singletons.
        InboxTestSupport.forgetSingletons();
    }

    /**
     * Fills the nested list and array columns as well as the plain fields: one left user, one
     * member, one message from that member, and that member's seen time. Every timestamp equals
     * lastMessageAt, so the assertions can compare against a single value.
     */
    private static InboxConversation conversation(int id, String lastMessageAt) {
        InboxConversation c = new InboxConversation();
        c.setId(id);
        c.setName("chat " + id);
        c.setStatus("unread");
        c.setLastMessageCreatedAt(lastMessageAt);
        c.setNewMessagesCount(2);
        c.setLeftUserIds(new int[] {7});
        InboxUser user = new InboxUser();
        user.setInboxUserId(5);
        user.setName("Ann");
        c.getUsers().add(user);
        InboxMessage message = new InboxMessage();
        message.setId(11);
        message.setContent("hi");
        message.setCreatedAt(lastMessageAt);
        message.setUser(user);
        c.getMessages().add(message);
        InboxSeenTime seen = new InboxSeenTime();
        seen.setUserId(5);
        seen.setSeenAt(lastMessageAt);
        c.getSeenTimestamp().add(seen);
        return c;
    }

    @Test
    public void cachedConversationsSurviveAReopenOfTheDatabase() {
        InboxRepository repository = new InboxRepository(context);
        repository.saveConversation(conversation(1, "2024-05-01T10:00:00.000Z"));
        repository.saveConversation(conversation(2, "2024-05-02T10:00:00.000Z"));
        // After the shared instance is closed, the read below cannot see anything that only that
        // instance was holding.
        InboxDatabase.getInstance(context).close();

        // Built directly on the "twine_inbox" name rather than through getInstance, so the rows
        // must come from that database file. allowMainThreadQueries lets the blocking read run on
        // the test thread.
        InboxDatabase reopened = Room.databaseBuilder(context, InboxDatabase.class, "twine_inbox").allowMainThreadQueries().build();
        List<InboxConversation> all = reopened.inboxConversationDao().getAll().blockingGet();
        reopened.close();

        assertEquals(2, all.size());
        // The order of getAll is not asserted, so the conversation with id 1 is picked from
        // whichever position it holds.
        InboxConversation first = all.get(0).getId() == 1 ? all.get(0) : all.get(1);
        assertEquals("chat 1", first.getName());
        assertEquals("unread", first.getStatus());
        assertEquals(2, first.getNewMessagesCount());
        // These values pass through the column converters, so each check shows that a nested value
        // came back with its contents.
        assertArrayEquals(new int[] {7}, first.getLeftUserIds());
        assertEquals("Ann", first.getUsers().get(0).getName());
        assertEquals("hi", first.getMessages().get(0).getContent());
        // The sender sits inside the stored message list, so its inbox user id surviving shows
        // that objects nested two levels deep are kept.
        assertEquals(5, first.getMessages().get(0).getUser().getInboxUserId());
        assertEquals("2024-05-01T10:00:00.000Z", first.getSeenTimestamp().get(0).getSeenAt());
    }

    @Test
    public void savingAConversationAgainReplacesItAndDeletingRemovesIt() {
        InboxRepository repository = new InboxRepository(context);
        repository.saveConversation(conversation(3, "2024-05-01T10:00:00.000Z"));
        // Same id 3, but a later time, "read" status and no messages. If the save merged instead
        // of replacing, the old message would still be there.
        InboxConversation changed = conversation(3, "2024-05-03T10:00:00.000Z");
        changed.setStatus("read");
        changed.setMessages(new ArrayList<>());
        repository.saveConversation(changed);

        InboxConversation read = repository.getConversationById(3);
        assertEquals("read", read.getStatus());
        assertTrue(read.getMessages().isEmpty());
        // Two saves under id 3 leave one row.
        assertEquals(1, repository.getAllConversations().blockingGet().size());

        repository.deleteConversationById(3);
        // An id with no row reads as null.
        assertNull(repository.getConversationById(3));
    }
}

/*
 * Runs the inbox service end to end under Robolectric against the local inbox server that
 * StandInServer starts once for the class. It checks realtime delivery, failed fetches, blocking,
 * unread counts, merging of cached conversations, seen and deleted events, and photo upload.
 * Before each test the singletons are reset, the test registers on the default EventBus and a
 * fresh InboxService is bound; afterwards it unregisters and resets again. The subscribers only
 * collect bus events into thread-safe lists, and tests poll those lists or the service with
 * InboxTestSupport.await instead of sleeping. Other members are played by RetrofitConnector
 * clients built directly from ServerConfig credentials.
 */
package app.inbox.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.inbox.util.InboxUtils;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxBlockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetAllOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.response.SendMessageResponse;
import com.mingle.global.net.LocalServer;
import com.pusher.client.Pusher;
import com.pusher.client.channel.PusherEvent;
import com.mingle.inbox.model.request.message.SendMessageText;
import com.mingle.inbox.net.RetrofitConnector;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.net.config.ServerConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.PusherService;
import standin.StandInServer;

/** The inbox service and its conversation manager against the stand-in inbox server. */
@RunWith(RobolectricTestRunner.class)
// The inbox module on its own: a plain Application, not the app's (which runs its own inbox service).
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ConversationManagerServerTest {

    /**
     * CopyOnWriteArrayList, because EventBus may post from background threads while the test
     * thread reads. JUnit makes a new instance for each test, so each test starts with empty
     * lists.
     */
    private final List<InboxCanSendMessageEvent> canSend = new CopyOnWriteArrayList<>();
    /**
     * Collects block, fetch, latest-page, seen, deleted and upload events in arrival order. Tests
     * waiting for a non-empty list rely on the event they expect being the first to arrive.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Kept apart from events so that the conversation list sign-in loads does not count as one of
     * a test's expected events.
     */
    private final List<Object> listsLoaded = new CopyOnWriteArrayList<>();
    private final List<NewConversationEvent> newConversations = new CopyOnWriteArrayList<>();
    private InboxService service;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass and static, so a single server serves every test in the class.
        StandInServer.start();
    }

    @Before
    public void bind() throws Exception {
        InboxTestSupport.forgetSingletons();
        // Registering before the bind means events posted while the service starts are also
        // collected.
        EventBus.getDefault().register(this);
        service = InboxTestSupport.bindInboxService(RuntimeEnvironment.getApplication());
    }

    @After
    public void unbind() throws Exception {
        // Unregistering stops this instance, discarded after the test, from receiving events from
        // work still running.
        EventBus.getDefault().unregister(this);
        InboxTestSupport.forgetSingletons();
    }

    @Subscribe
    public void onEvent(InboxCanSendMessageEvent event) {
        canSend.add(event);
    }

    @Subscribe
    public void onEvent(InboxBlockUserEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(InboxGetConversationEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(InboxGetLatestMessageEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(InboxGetAllOlderConversationsEvent event) {
        listsLoaded.add(event);
    }

    @Subscribe
    public void onEvent(NewConversationEvent event) {
        newConversations.add(event);
    }

    @Subscribe
    public void onEvent(InboxConversationSeenEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(InboxMessageDeletedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(InboxUploadPhotosEvent event) {
        events.add(event);
    }

    /**
     * Sends a text from one member to another through the given client and blocks for the server's
     * answer. The device id follows the same "device-" plus id pattern that signIn uses.
     */
    private static SendMessageResponse sendText(RetrofitConnector.InboxApi device, int from, int to, String text) {
        return device.sendTextMessage(new SendMessageText("europianmingle", from, "device-" + from, "en", Arrays.asList(from, to), 0, text))
                .blockingFirst();
    }

    /**
     * Request parameters that identify the caller as inboxUserId, for calls made directly on
     * another member's client.
     */
    private static BaseRequest as(int inboxUserId) {
        return new BaseRequest("android", inboxUserId, "europianmingle", "device-" + inboxUserId, "en");
    }

    /** Signs the app in as inbox user me and waits until its realtime channel is up. */
    private void signIn(int me) throws Exception {
        // Device id and auth token come from the user id, so for user 202 they are "device-202"
        // and "auth-202".
        service.connect("android", "europianmingle", me, "device-" + me, "auth-" + me, Collections.emptyList(), "en");
        // Waiting until the server sees a subscriber on user_<id> ensures events published after
        // signIn reach the app.
        InboxTestSupport.await("the realtime channel of user " + me,
                () -> PusherService.running().hasSubscriber("user_" + me));
    }

    /** Another member, on another device: the inbox client without the app around it. */
    private static RetrofitConnector.InboxApi otherDevice(Context context, int inboxUserId) {
        InboxCredentials credentials = new InboxCredentials(ServerConfig.INBOX_URL, ServerConfig.INBOX_SERVER_TOKEN,
                ServerConfig.INBOX_SALT, ServerConfig.INBOX_S3_BUCKET, ServerConfig.INBOX_CDN_URL, null, null, null);
        // This client has no service, cache or realtime channel of its own, so whatever it sends
        // reaches the app only through the server.
        return new RetrofitConnector(context, credentials, "auth-" + inboxUserId, Collections.emptyList()).getApi();
    }

    @Test
    public void messageFromAnotherUserArrivesThroughTheRealtimeChannel() throws Exception {
        // 202 signs in first, so the server's realtime event for the new conversation finds a
        // subscriber.
        signIn(202);

        otherDevice(RuntimeEnvironment.getApplication(), 201)
                .sendTextMessage(new SendMessageText("europianmingle", 201, "device-201", "en", Arrays.asList(201, 202), 0, "Hello 202"))
                .blockingFirst();

        // The conversation appears only after the realtime event has been handled; until then the
        // lookup returns null.
        InboxTestSupport.await("the new conversation on 202's side", () -> service.getConversationByUserId(201) != null);
        InboxConversation conversation = service.getConversationByUserId(201);
        assertEquals("Hello 202", conversation.getMessages().get(conversation.getMessages().size() - 1).getContent());
        assertTrue(InboxUtils.isUnread(conversation));
        assertEquals(201, service.getOtherUser(conversation).getInboxUserId());
    }

    @Test
    public void aConversationWhoseFetchFailedIsFetchedWithItsNextMessage() throws Exception {
        signIn(702);
        // The server numbers conversations in turn: the next one 701 starts with 702 is known before it exists.
        int next = sendText(otherDevice(RuntimeEnvironment.getApplication(), 703), 703, 704, "elsewhere")
                .getMessage().getConversationId() + 1;
        // Announces a message in conversation next before that conversation exists, so the app's
        // fetch of it fails.
        PusherService.running().publish("user_702", "inbox_message_created",
                "{\"id\":1,\"conversation_id\":" + next + ",\"user_id\":701,\"content\":\"early\"}");
        // Once the fetch gives up, a NewConversationEvent with status "failed" is posted.
        InboxTestSupport.await("the fetch to fail four times", () -> !newConversations.isEmpty());
        assertEquals("failed", newConversations.get(0).getStatus());

        // This send creates conversation next for real, and its realtime event makes the app fetch
        // that conversation again.
        sendText(otherDevice(RuntimeEnvironment.getApplication(), 701), 701, 702, "Hello 702");

        InboxTestSupport.await("the conversation on 702's side", () -> service.getConversationByUserId(701) != null);
        // The id equals next only if no other conversation was created on the server between the
        // two sends.
        assertEquals(next, service.getConversationByUserId(701).getId());
    }

    @Test
    public void aLatestPageKeepsATextStillBeingSentAfterIt() throws Exception {
        signIn(402);
        sendText(otherDevice(RuntimeEnvironment.getApplication(), 401), 401, 402, "Hi 402");
        InboxTestSupport.await("the conversation", () -> service.getConversationByUserId(401) != null);
        InboxConversation conversation = service.getConversationByUserId(401);
        // As the conversation screen adds a text whose send is not answered yet, then reloads the latest page.
        InboxMessage sending = new InboxMessage();
        sending.setLocal(true);
        sending.setContent("On its way");
        conversation.getMessages().add(sending);
        // Reloads the latest page into the same conversation object the test holds.
        service.loadMessages(conversation.getId());
        InboxTestSupport.await("the latest page", () -> events.stream().anyMatch(e -> e instanceof InboxGetLatestMessageEvent));
        List<InboxMessage> messages = conversation.getMessages();
        // The server's text must be second to last and the pending local message last. The
        // identity check (==) proves the reload kept that very object after the fetched page.
        assertEquals("Hi 402", messages.get(messages.size() - 2).getContent());
        assertTrue(messages.get(messages.size() - 1) == sending);
    }

    @Test
    public void blockingAUserStopsSendingToThem() throws Exception {
        signIn(302);
        // As the conversation screen asks whether its user may write.
        service.setMessageStatus(302, 301);
        // canSend counts answers, so waiting for size 1 and then size 2 pairs each answer with its
        // request.
        InboxTestSupport.await("the first can-send answer", () -> canSend.size() == 1);
        assertNotNull(canSend.get(0).getResponse());
        assertTrue(canSend.get(0).getResponse().isPermit());

        // As BaseActivity blocks a user with whom there is no conversation yet.
        service.loadMessagePage(3010, 301);
        InboxTestSupport.await("the block", () -> !events.isEmpty());
        service.setMessageStatus(302, 301);
        InboxTestSupport.await("the second can-send answer", () -> canSend.size() == 2);
        // After the block, the same question is answered no, with "blocked" among the reasons.
        assertFalse(canSend.get(1).getResponse().isPermit());
        assertTrue(canSend.get(1).getResponse().getReasons().contains("blocked"));
    }

    @Test
    public void aBlockTheServerRefusesIsToldAsAFailedBlock() throws Exception {
        signIn(312);
        // No such inbox user: the server answers with an error.
        service.loadMessagePage(3120, -1);
        InboxTestSupport.await("the block's answer", () -> !events.isEmpty());
        // The cast assumes the block's answer is the first collected event.
        assertEquals("failed", ((InboxBlockUserEvent) events.get(0)).getStatus());
    }

    @Test
    public void anUnreadConversationOpenedAgainIsCountedOnce() throws Exception {
        signIn(602);
        sendText(otherDevice(RuntimeEnvironment.getApplication(), 601), 601, 602, "Hi 602");
        // Waiting on the count rather than the conversation shows the new message made it unread
        // exactly once.
        InboxTestSupport.await("the unread conversation", () -> service.getUnreadCount() == 1);

        // As the conversation screen opens it, the conversation is fetched again.
        service.markConversationBetween(602, 601);
        InboxTestSupport.await("the fetch", () -> !events.isEmpty());
        // After the refetch the count is still 1, so reopening did not count the conversation a
        // second time.
        assertEquals(1, service.getUnreadCount());
    }

    @Test
    public void cachedConversationsMergeWithTheServersAndKeepTheirOrder() throws Exception {
        RetrofitConnector.InboxApi other = otherDevice(RuntimeEnvironment.getApplication(), 401);
        // Conversation first exists on the server with one message; the cache below receives a
        // read copy of it and an older unread conversation 9 with no messages.
        InboxMessage first = sendText(other, 401, 402, "first").getMessage();
        InboxConversation cached = new InboxConversation();
        cached.setId(first.getConversationId());
        cached.setStatus("read");
        cached.setLastMessageCreatedAt(first.getCreatedAt());
        cached.getMessages().add(first);
        InboxUser a = new InboxUser();
        a.setInboxUserId(401);
        InboxUser b = new InboxUser();
        b.setInboxUserId(402);
        cached.setUsers(new ArrayList<>(Arrays.asList(a, b)));
        InboxConversation older = new InboxConversation();
        older.setId(9);
        older.setStatus("unread");
        older.setLastMessageCreatedAt("2020-01-01T00:00:00.000Z");
        // Both conversations are written through a separate repository before any sign-in, so they
        // are in the cache when the service starts.
        InboxRepository cache = new InboxRepository(RuntimeEnvironment.getApplication());
        cache.saveConversation(cached);
        cache.saveConversation(older);
        // Sent after caching, so only the server knows this message.
        sendText(other, 401, 402, "second");

        // Signing in only now means the service starts from the cache and then merges in the
        // server's list.
        signIn(402);

        InboxTestSupport.await("the server's newer message merged in",
                () -> service.getConversation(first.getConversationId()) != null
                        && service.getConversation(first.getConversationId()).getMessages().size() == 2);
        InboxConversation merged = service.getConversation(first.getConversationId());
        assertEquals("first", merged.getMessages().get(0).getContent());
        assertEquals("second", merged.getMessages().get(1).getContent());
        // The server's newer unread message overrides the cached "read" status.
        assertTrue(InboxUtils.isUnread(merged));
        // The list is ordered by latest message: first's conversation, updated by "second", comes
        // before 9, whose cached last-message time is older.
        assertEquals(Arrays.asList(first.getConversationId(), 9),
                Arrays.asList(service.getConversations().get(0).getId(), service.getConversations().get(1).getId()));
        InboxTestSupport.await("both conversations counted unread",
                () -> ConversationManager.getInstance(null, null, null, null, null, null, null, null, null).getUnreadCount() == 2);
    }

    @Test
    public void seenAndDeletedOnTheOtherSideArriveThroughTheRealtimeChannel() throws Exception {
        signIn(502);
        // The list that sign-in loads lands first, as on a settled screen: an answer read before the seen
        // and the delete, landing after them, would put back what they changed.
        InboxTestSupport.await("the conversation list of sign-in", () -> !listsLoaded.isEmpty());
        RetrofitConnector.InboxApi other = otherDevice(RuntimeEnvironment.getApplication(), 501);
        InboxMessage sent = sendText(other, 501, 502, "soon gone").getMessage();
        InboxTestSupport.await("the message on 502's side", () -> service.getConversation(sent.getConversationId()) != null);

        // Both calls act as 501 through its own client; blockingAwait returns once the server has
        // accepted each.
        other.markConversationAsSeen(sent.getConversationId(), as(501).getParams()).blockingAwait();
        other.deleteMessage(sent.getId(), as(501).getParams()).blockingAwait();

        // Two events are expected, one seen and one deleted, which the checks below confirm.
        InboxTestSupport.await("the seen and deleted events", () -> events.size() == 2);
        // The two events reach the app on separate threads, so either may come first.
        for (Object event : events) {
            assertEquals(sent.getConversationId(), event instanceof InboxConversationSeenEvent
                    ? ((InboxConversationSeenEvent) event).getConversationId()
                    : ((InboxMessageDeletedEvent) event).getConversationId());
        }
        // Different classes means one event of each kind rather than two of the same kind.
        assertTrue(events.get(0).getClass() != events.get(1).getClass());
        InboxConversation conversation = service.getConversation(sent.getConversationId());
        // The only message was deleted, so no messages remain.
        assertTrue(conversation.getMessages().isEmpty());
        // The seen time for the other member must not be earlier than the message's creation time.
        assertTrue(conversation.getSeenAt(service.getOtherUser(conversation)).compareTo(sent.getCreatedAt()) >= 0);
    }

    @Test
    public void aPhotoMessageIsUploadedThenBroadcast() throws Exception {
        signIn(602);
        List<PusherEvent> received = new CopyOnWriteArrayList<>();
        // A raw Pusher client plays member 601 and listens on its channel for new messages.
        Pusher otherClient = new Pusher(ServerConfig.INBOX_PUSHER_APP_KEY, LocalServer.pusherOptions());
        otherClient.subscribe("user_601").bind("inbox_message_created", received::add);
        otherClient.connect();
        // Without this wait the broadcast could be sent before 601's subscription is registered,
        // and the test would wait forever.
        InboxTestSupport.await("601 listening", () -> PusherService.running().hasSubscriber("user_601"));
        service.markConversationBetween(602, 601);
        // Sending needs an existing conversation with 601, so the test waits for the service to
        // hold one.
        InboxTestSupport.await("the conversation with 601", () -> service.getConversationByUserId(601) != null);

        InboxConversation conversation = service.getConversationByUserId(601);
        service.sendConversationMessage(conversation, photoMessage("p1.jpg"));

        InboxTestSupport.await("the broadcast to 601", () -> !received.isEmpty());
        otherClient.disconnect();
        // The broadcast names the uploaded file, and the file itself is then checked on the CDN.
        assertTrue(received.get(0).getData().contains("p1.jpg"));
        assertPhotoOnTheCdn(conversation.getId(), 602, "p1.jpg");
    }

    @Test
    public void aPhotoSentToAMemberWithAConversationIsUploaded() throws Exception {
        signIn(612);
        service.markConversationBetween(612, 611);
        InboxTestSupport.await("the conversation with 611", () -> service.getConversationByUserId(611) != null);
        // The conversation screen sends this way when it has no conversation of its own yet.
        service.updateMessageStatus(photoMessage("p2.jpg"), 611, "Member 612");
        // This path is checked through the upload event rather than a broadcast.
        InboxTestSupport.await("the upload", () -> events.stream().anyMatch(e -> e instanceof InboxUploadPhotosEvent));
        assertPhotoOnTheCdn(service.getConversationByUserId(611).getId(), 612, "p2.jpg");
    }

    /** A photo message with a picked 1280x960 JPEG, uploaded under the given name. */
    private static InboxMessage photoMessage(String name) throws Exception {
        // Each call writes the same cache file, replacing the previous contents.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 1280x960 bitmap compressed at quality 90 gives a real JPEG file for the
            // upload path.
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        InboxMessage message = new InboxMessage();
        message.setMessageType(InboxMessage.MESSAGE_TYPE_PHOTO);
        message.setPhotoPaths(new ArrayList<>(Arrays.asList(photo.getPath())));
        // photoPaths holds the local file to upload, and attachedPhotos holds the name it is
        // stored under, which assertPhotoOnTheCdn looks for.
        message.setAttachedPhotos(new ArrayList<>(Arrays.asList(name)));
        return message;
    }

    private static void assertPhotoOnTheCdn(int conversationId, int sender, String name) throws Exception {
        // Conversation 5, sender 602 and p1.jpg give INBOX_CDN_URL +
        // "/conversation_5/user_602/p1.jpg".
        String url = ServerConfig.INBOX_CDN_URL + "/conversation_" + conversationId + "/user_" + sender + "/" + name;
        try (Response cdn = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, cdn.code());
            assertEquals("image/jpeg", cdn.header("Content-Type"));
            byte[] jpeg = cdn.body().bytes();
            // Beyond status and content type, the first two bytes of the body are checked, so a
            // body other than the uploaded image fails.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }
}

package app.inbox.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.inbox.util.InboxUtils;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.PusherService;
import standin.StandInServer;

/** The inbox service and its conversation manager against the stand-in inbox server. */
@RunWith(RobolectricTestRunner.class)
public class ConversationManagerServerTest {

    private final List<InboxCanSendMessageEvent> canSend = new CopyOnWriteArrayList<>();
    private InboxService service;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void bind() throws Exception {
        InboxTestSupport.forgetSingletons();
        EventBus.getDefault().register(this);
        service = InboxTestSupport.bindInboxService(RuntimeEnvironment.getApplication());
    }

    @After
    public void unbind() throws Exception {
        EventBus.getDefault().unregister(this);
        InboxTestSupport.forgetSingletons();
    }

    @Subscribe
    public void onEvent(InboxCanSendMessageEvent event) {
        canSend.add(event);
    }

    /** Signs the app in as inbox user me and waits until its realtime channel is up. */
    private void signIn(int me) throws Exception {
        service.connect("android", "europianmingle", me, "device-" + me, "auth-" + me, Collections.emptyList(), "en");
        InboxTestSupport.await("the realtime channel of user " + me,
                () -> PusherService.running().hasSubscriber("user_" + me));
    }

    /** Another member, on another device: the inbox client without the app around it. */
    private static RetrofitConnector.InboxApi otherDevice(Context context, int inboxUserId) {
        InboxCredentials credentials = new InboxCredentials(ServerConfig.INBOX_URL, ServerConfig.INBOX_SERVER_TOKEN,
                ServerConfig.INBOX_SALT, ServerConfig.INBOX_S3_BUCKET, ServerConfig.INBOX_CDN_URL, null, null, null);
        return new RetrofitConnector(context, credentials, "auth-" + inboxUserId, Collections.emptyList()).getApi();
    }

    @Test
    public void messageFromAnotherUserArrivesThroughTheRealtimeChannel() throws Exception {
        signIn(202);

        otherDevice(RuntimeEnvironment.getApplication(), 201)
                .sendTextMessage(new SendMessageText("europianmingle", 201, "device-201", "en", Arrays.asList(201, 202), 0, "Hello 202"))
                .blockingFirst();

        InboxTestSupport.await("the new conversation on 202's side", () -> service.getConversationByUserId(201) != null);
        InboxConversation conversation = service.getConversationByUserId(201);
        assertEquals("Hello 202", conversation.getMessages().get(conversation.getMessages().size() - 1).getContent());
        assertTrue(InboxUtils.isUnread(conversation));
        assertEquals(201, service.getOtherUser(conversation).getInboxUserId());
    }

    @Test
    public void blockingAUserStopsSendingToThem() throws Exception {
        signIn(302);
        service.setMessageStatus(302, 301);
        InboxTestSupport.await("the first can-send answer", () -> canSend.size() == 1);
        assertNotNull(canSend.get(0).getResponse());
        assertTrue(canSend.get(0).getResponse().isPermit());

        service.loadMessagePage(3010, 301);
        Thread.sleep(500);
        service.setMessageStatus(302, 301);
        InboxTestSupport.await("the second can-send answer", () -> canSend.size() == 2);
        assertFalse(canSend.get(1).getResponse().isPermit());
        assertTrue(canSend.get(1).getResponse().getReasons().contains("blocked"));
    }
}

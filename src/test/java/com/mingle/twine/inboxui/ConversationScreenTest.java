package com.mingle.twine.inboxui;

import static com.mingle.twine.inboxui.InboxUiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.request.message.SendMessageText;
import com.mingle.inbox.net.RetrofitConnector;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.fragments.InboxConversationFragment;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** E5: the conversation screen opened on a conversation from the inbox. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class ConversationScreenTest {

    private User ann;
    private User bob;
    private RetrofitConnector.InboxApi bobsDevice;

    /**
     * A conversation between Ann and Bob, its first message written by Bob (or by Ann, on another
     * device, before this one connects); its screen opens on Ann's app as the inbox opens it.
     */
    private InboxConversationActivity openConversation(boolean bobWritesFirst) throws Exception {
        InboxUiTestSupport.startedApp();
        bob = InboxUiTestSupport.signUp("Bob");
        ann = InboxUiTestSupport.signIn(InboxUiTestSupport.signUp("Ann"));
        bobsDevice = InboxUiTestSupport.otherDevice(bob);
        if (!bobWritesFirst) {
            send(InboxUiTestSupport.otherDevice(ann), ann, bob, "Hi Bob");
        }
        InboxService service = InboxUiTestSupport.connectInbox(ann);
        if (bobWritesFirst) {
            send(bobsDevice, bob, ann, "Hi Ann");
        }
        waitFor("Bob's conversation", () -> service.getConversationByUserId(bob.getInboxUserId()) != null);
        int conversationId = service.getConversationByUserId(bob.getInboxUserId()).getId();

        ActivityController<InboxConversationActivity> controller = Robolectric.buildActivity(InboxConversationActivity.class,
                InboxConversationActivity.createIntent(TwineApplication.getInstance(), conversationId)).setup();
        InboxConversationActivity activity = controller.get();
        waitFor("the conversation fragment", () -> fragment(activity) != null && fragment(activity).getInputBar() != null);
        return activity;
    }

    private static void send(RetrofitConnector.InboxApi device, User from, User to, String text) {
        device.sendTextMessage(new SendMessageText("europianmingle", from.getInboxUserId(), "device-" + from.getInboxUserId(), "en",
                Arrays.asList(from.getInboxUserId(), to.getInboxUserId()), 0, text)).blockingFirst();
    }

    private static InboxConversationFragment fragment(InboxConversationActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InboxConversationFragment && f.getView() != null) {
                return (InboxConversationFragment) f;
            }
        }
        return null;
    }

    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private List<String> onServer(int conversationId) {
        InboxConversation c = bobsDevice.getConversation(conversationId,
                new BaseRequest("android", bob.getInboxUserId(), "europianmingle", "device-" + bob.getInboxUserId(), "en").getParams()).blockingFirst();
        List<String> contents = new ArrayList<>();
        for (InboxMessage m : c.getMessages()) {
            contents.add(m.getContent());
        }
        return contents;
    }

    @Test
    public void showsTheConversationAndSendsText() throws Exception {
        InboxConversationActivity activity = openConversation(true);
        RecyclerView messages = activity.findViewById(R.id.rv_messages);
        waitFor("Bob's message", () -> shownTexts(messages).contains("Hi Ann"));

        fragment(activity).getInputBar().getEditTextMessage().setText("Hello Bob");
        activity.findViewById(com.mingle.sticker.R.id.iv_send_message).performClick();

        int conversationId = activity.getConversation().getId();
        waitFor("the reply on the server", () -> onServer(conversationId).contains("Hello Bob"));
        waitFor("the reply in the list", () -> shownTexts(messages).contains("Hello Bob"));
    }
}

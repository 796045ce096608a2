/*
 * Keeps the signed-in inbox user's conversations as one sorted in-memory list, mirrors it to a
 * local InboxRepository, and reconciles that list with the inbox REST API and a realtime socket
 * subscription. Callers learn results through EventBus posts rather than return values: network
 * calls are started on the io scheduler, their results are handled on computation threads, and
 * most outcomes are posted as events that carry a status. initialize has to run first, because it
 * sets the identity fields that requests are built from, creates the connector, subscribes the
 * socket, and only then loads the cache, new conversations and older pages. Realtime messages flow
 * from the listener through handleNewMessage into applyIncomingMessage or handleIncomingMessage
 * and then insertMessage, while a conversation not yet known is fetched once and its id held in
 * pendingConversationIds until it is resolved. unreadCount is shared state that several paths move
 * by one and that recountUnread recomputes from scratch.
 */
package app.inbox.conversation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.global.model.ActionTokenSetting;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.InboxRecordExceptionEvent;
import com.mingle.inbox.model.eventbus.InboxRequestUpdateUserProfileEvent;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.inbox.model.eventbus.net.InboxBaseEvent;
import com.mingle.inbox.model.eventbus.net.InboxBlockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetAllOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetNewConversationInfoEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxLeaveConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxMarkConversationAsSeenEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendReadFlashMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateConversationStatusEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.request.DeleteMessages;
import com.mingle.inbox.model.request.GetAllOlderConversations;
import com.mingle.inbox.model.request.GetLatestMessages;
import com.mingle.inbox.model.request.GetMoreMessages;
import com.mingle.inbox.model.request.GetNewConversations;
import com.mingle.inbox.model.request.GetOlderConversations;
import com.mingle.inbox.model.request.SendMessage;
import com.mingle.inbox.model.request.UpdateConversationStatus;
import com.mingle.inbox.model.request.UpdateConversationViewedCount;
import com.mingle.inbox.net.RetrofitConnector;
import com.pusher.client.connection.ConnectionState;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.AutoDispose;

import app.core.common.auth.UploadSignatureBuilder;
import app.core.common.util.ImageResizer;
import app.core.common.util.MediaUploader;
import app.util.date.DateUtils2;
import app.util.date.IsoDateUtils;
import app.modules.inbox.listener.PusherMessageListener;
import app.inbox.util.InboxUtils;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Single shared instance reached through getInstance; the private constructor means every caller
 * shares the list, unread count and socket below. Fields such as appId and inboxUserId stay unset
 * until initialize runs, and the guard checks in many methods treat inboxUserId <= 0 as not signed
 * in.
 */
public class ConversationManager {
    /**
     * Created by the first getInstance call; nothing in this class clears it, so the arguments of
     * later calls are ignored.
     */
    private static ConversationManager instance = null;

    /**
     * Held weakly so the manager does not keep the Context alive; a cleared reference makes the
     * guarded methods post InboxNullEvent (or a null-status event) instead of calling the server.
     */
    private WeakReference<Context> contextRef;
    /**
     * Assigned only in initialize, so it is null before that call; the server calls go through
     * connector.getApi().
     */
    private RetrofitConnector connector;
    /**
     * Local store mirroring the in-memory list: changes are written back with
     * insertConversationAsync, saveConversation or saveConversations, and findConversation reads
     * it when the list is empty.
     */
    private InboxRepository conversationCache;

    /**
     * Identity values set by initialize and copied into the request objects at the moment a call
     * is made, so a later setAccessToken affects only requests built after it.
     */
    private String appName;
    private String appId;
    private String deviceId;
    private String accessToken;
    /**
     * The signed-in inbox user; 0 or less means initialize has not supplied one, and guarded
     * methods stop there. It is also the id compared against message senders to tell own messages
     * from others'.
     */
    private int inboxUserId;
    /**
     * Number of conversations that InboxUtils.isUnread accepts. recountUnread sets it from the
     * list; markConversationRead, onConversationLeft, loadConversation, fetchConversation and the
     * two incoming-message paths move it by one, each posting
     * InboxUnreadMessagesCountChangedEvent.
     */
    private int unreadCount;
    /**
     * Cursor sent by the previous loadAllOlderConversations request; when the next cursor equals
     * it, or both are null, the paging chain stops. reset and clearAll leave it as it is.
     */
    private String lastCreatedAt;

    /**
     * Storage and socket keys from getInstance: the socket manager receives the whole object, and
     * the upload methods take the bucket and the access and secret keys from it.
     */
    private InboxCredentials credentials;
    /**
     * Socket manager created by connect; disconnect unsubscribes and disconnects it but keeps the
     * reference, so getConnectionState and getPusherClient still ask it afterwards.
     */
    private InboxSocketManager realtimeClient;
    /**
     * Live conversation list, created lazily by getConversations and set to null by reset. Methods
     * re-sort it with InboxUtils.sortConversations after changes, and the id of its first entry's
     * last message is the cursor for loadNewConversations.
     */
    private ArrayList<InboxConversation> conversations;
    /**
     * Ids of conversations being fetched because a message arrived for one the list did not hold.
     * An id here blocks a second fetch for the same conversation and keeps notifyMessageCreated
     * silent; fetchConversation or updateUserProfiles removes it, and the created event then goes
     * out.
     */
    private List<Integer> pendingConversationIds = new ArrayList<>();


    /**
     * Socket callbacks: each of the three events hands its raw JSON payload to a handler, and an
     * empty or null payload is dropped before parsing.
     */
    private PusherMessageListener pusherListener = new PusherMessageListener() {
        @Override
        public void onMessageCreated(String channelName, String eventName, String data) {
            if (!TextUtils.isEmpty(data)) {
                handleNewMessage(data);
            }
        }

        @Override
        public void onConversationSeen(String channelName, String eventName, String data) {
            if (!TextUtils.isEmpty(data)) {
                handleSeenEvent(data);
            }
        }

        @Override
        public void onMessageDeleted(String channelName, String eventName, String data) {
            if (!TextUtils.isEmpty(data)) {
                handleMessageDeleted(data);
            }
        }
    };

    /**
     * Stores the context, builds the credentials object and opens the repository; no network or
     * socket work starts until initialize.
     */
    private ConversationManager(Context context, String accessKey, String secretKey, String bucket, String region, String endPoint, String pusherKey, String googleCloudKey, String googleCloudSecretKey) {
        contextRef = new WeakReference<>(context);
        credentials = new InboxCredentials(accessKey, secretKey, bucket, region, endPoint, pusherKey, googleCloudKey, googleCloudSecretKey);
        conversationCache = new InboxRepository(contextRef.get());
    }

    /**
     * Conversation ids in list order, duplicates kept; used for the LIST_OF_CONVERSATIONS profile
     * request.
     */
    private ArrayList<Integer> extractConversationIds(ArrayList<InboxConversation> conversations) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            ids.add(conversations.get(i).getId());
        }
        return ids;
    }

    /**
     * Has to run after inboxUserId is set, because the socket manager is obtained for that user;
     * initialize calls it right after assigning the identity fields and creating the connector.
     */
    private void connect() {
        realtimeClient = InboxSocketManager.getInstance(contextRef.get(), credentials, inboxUserId, pusherListener);
        realtimeClient.subscribe();
    }

    /**
     * Before connect there is no socket manager and the call does nothing; otherwise it
     * unsubscribes the channels first and then closes the connection.
     */
    public void disconnect() {
        if (realtimeClient != null) {
            realtimeClient.unsubscribe();
            realtimeClient.disconnect();
        }
    }

    /**
     * Recounts from scratch over the live list, replacing whatever the one-step updates elsewhere
     * produced; three conversations of which two are unread give 2. The change event is posted
     * even when the number did not change.
     */
    private void recountUnread() {
        unreadCount = 0;
        for (InboxConversation cv : getConversations()) {
            if (InboxUtils.isUnread(cv)) {
                unreadCount++;
            }
        }
        EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * With no socket manager yet the method returns ConnectionState.ALL, so callers have to read
     * ALL as "no socket created".
     */
    public ConnectionState getConnectionState() {
        if (realtimeClient != null) {
            return realtimeClient.getConnectionState();
        }
        return ConnectionState.ALL;
    }

    /**
     * The argument is an inbox user id, not a conversation id: the lookup finds the conversation
     * that has this user as a member, in the live list only, with no repository fallback.
     */
    public InboxConversation getConversationById(int inboxUserId) {
        return InboxUtils.findConversationByUser(inboxUserId, getConversations());
    }

    /**
     * Drops the in-memory list and the socket but keeps the repository, so a later initialize
     * reloads the conversations from the cache.
     */
    public void reset() {
        disconnect();
        conversations = null;
    }

    /**
     * Empties the repository, then disconnects and drops the list; getConversations afterwards
     * starts from a new empty list.
     */
    public void clearAll() {
        conversationCache.clearAll();
        reset();
    }

    /**
     * Reports to the server how many messages of this conversation were unread and, once the
     * server accepts, stamps the signed-in user's own seen time with now. Nothing is sent when the
     * count is 0; no event reports the outcome and the changed seen time is not written to the
     * cache.
     */
    public void updateViewedCount(InboxConversation conversation) {
        if (contextRef.get() == null || inboxUserId <= 0 || conversation == null) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        // Completable.fromAction without subscribeOn runs the counting on the caller's thread;
        // only the request itself moves to the io scheduler.
        Completable.fromAction(() -> {
            // Unread messages are counted relative to the user getOtherUser returns; for instance
            // 4 unread messages send the value "4".
            int count = conversation.countUnreadMessages(getOtherUser(conversation));
            if (count > 0) {
                UpdateConversationViewedCount request = new UpdateConversationViewedCount(appId, inboxUserId, appName, deviceId, accessToken);
                request.setNewViewedCount(String.valueOf(count));
                connector.getApi()
                        .updateConversationViewedCount(conversation.getId(), request.getParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                        .subscribe(() -> {
                            // Only the signed-in user's existing entry is updated, and the first
                            // match ends the search; when there is no such entry nothing is added.
                            ArrayList<InboxSeenTime> timestamps = conversation.getSeenTimestamp();
                            if (timestamps != null) {
                                for (int i = 0; i < timestamps.size(); i++) {
                                    if (timestamps.get(i).getUserId() == inboxUserId) {
                                        String seenAt = IsoDateUtils.format(DateUtils2.now());
                                        timestamps.get(i).setSeenAt(seenAt);
                                        break;
                                    }
                                }
                            }
                        });
            }
        }).subscribe();
    }

    /**
     * Lazy creation without locking: the first caller's keys are kept and later keys are ignored,
     * since nothing in this class recreates the instance.
     */
    public static ConversationManager getInstance(Context context, String accessKey, String secretKey, String bucket, String region, String endPoint, String pusherKey, String googleCloudKey, String googleCloudSecretKey) {
        if (instance == null) {
            instance = new ConversationManager(context, accessKey, secretKey, bucket, region, endPoint, pusherKey, googleCloudKey, googleCloudSecretKey);
        }
        return instance;
    }

    /**
     * Refills the existing list object instead of assigning a new one, so code holding the list
     * from getConversations sees the new contents. A null argument leaves the contents as they
     * were (creating an empty list if none existed); a non-null one is sorted after the copy.
     */
    private void replaceConversations(List<InboxConversation> conversations) {
        if (this.conversations == null) {
            this.conversations = new ArrayList<>();
        }
        if (conversations != null) {
            this.conversations.clear();
            this.conversations.addAll(conversations);
            InboxUtils.sortConversations(this.conversations);
        }
    }

    /**
     * Walks back from the end of the sorted list and returns the first conversation with a
     * non-empty lastMessageCreatedAt, i.e. the one nearest the end that has a timestamp; both
     * older-conversation loaders send that timestamp as their paging cursor. Returns null when no
     * conversation has one, an empty list included.
     */
    private InboxConversation findLastActiveConversation(ArrayList<InboxConversation> conversations) {
        for (int i = conversations.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(conversations.get(i).getLastMessageCreatedAt())) {
                return conversations.get(i);
            }
        }
        return null;
    }

    /**
     * Requests read this field when they are built, so calls already under way keep the previous
     * token.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Member ids of the conversation without repeats, in member order; the signed-in user is not
     * filtered out. Returns an empty list when findConversation finds nothing, which makes
     * requestConversationProfiles post nothing.
     */
    public ArrayList<Integer> getConversationUserIds(int conversationId) {
        ArrayList<Integer> ids = new ArrayList<>();
        InboxConversation cv = findConversation(conversationId);
        if (cv != null) {
            for (int i = 0; i < cv.getUsers().size(); i++) {
                if (!ids.contains(cv.getUsers().get(i).getInboxUserId())) {
                    ids.add(cv.getUsers().get(i).getInboxUserId());
                }
            }
        }
        return ids;
    }

    /**
     * Does not return null: a missing list is created here. The lock covers only this check and
     * creation; the returned list is the live one, so adding or removing through it changes the
     * manager's state directly.
     */
    public synchronized ArrayList<InboxConversation> getConversations() {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        return conversations;
    }

    /**
     * On success shouldMarkConversationAsSeen is cleared on the passed object; neither outcome
     * touches the cache or the seen timestamps. The result arrives as
     * InboxMarkConversationAsSeenEvent with status success or failed, the failure carrying the
     * throwable.
     */
    public void markConversationSeen(InboxConversation conversation) {
        if (contextRef.get() == null || inboxUserId <= 0 || conversation == null) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        BaseRequest request = new BaseRequest(appId, inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .markConversationAsSeen(conversation.getId(), request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {
                            conversation.setShouldMarkConversationAsSeen(false);
                            InboxMarkConversationAsSeenEvent event = new InboxMarkConversationAsSeenEvent();
                            event.setStatus("success");
                            event.setConversationId(conversation.getId());
                            EventBus.getDefault().post(event);
                        },
                        error -> {
                            InboxMarkConversationAsSeenEvent event = new InboxMarkConversationAsSeenEvent();
                            event.setStatus("failed");
                            event.setConversationId(conversation.getId());
                            event.setThrowable(error);
                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Looks the conversation up by its id; an unknown id posts a failed leave event at once, with
     * no server call. Both outcomes carry 0 for userId and inboxUserId, unlike
     * leaveConversationAndNotify, which passes the caller's ids through.
     */
    public void leaveConversation2(int conversationId) {
        if (contextRef.get() == null || this.inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        InboxConversation cv = findConversation(conversationId);
        if (cv != null) {
            BaseRequest request = new BaseRequest(appId, this.inboxUserId, appName, deviceId, accessToken);
            connector.getApi()
                    .leaveConversation(cv.getId(), request.getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            () -> onConversationLeft(cv, 0, 0),
                            error -> onLeaveFailed(conversationId, 0, 0)
                    );
        } else {
            onLeaveFailed(conversationId, 0, 0);
        }
    }

    /**
     * Returns without any event when the conversation is not unread. Otherwise the status is
     * switched to read on the passed object before the request, while the count, the list entry
     * and the cache change only after the server accepts.
     */
    public void markConversationRead(InboxConversation conversation) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        if (!InboxUtils.isUnread(conversation)) {
            return;
        }
        // Runs on the caller's thread, as no scheduler is applied to this Completable; the nested
        // request subscribes on io.
        Completable.fromAction(() -> {
            // Set before the request so that a second call made while this one is in flight stops
            // at the isUnread check above instead of decrementing unreadCount twice.
            conversation.setStatus("read");
            UpdateConversationStatus request = new UpdateConversationStatus(appId, inboxUserId, appName, deviceId, accessToken);
            request.setStatus("read");
            connector.getApi()
                    .updateConversationStatus(request, conversation.getId(), request.getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            () -> {
                                // One conversation left the unread state, so the count drops by
                                // one; 3 unread become 2.
                                unreadCount--;
                                int conversationId = conversation.getId();
                                // Found again by id because the passed object need not be the
                                // instance held in the list; that instance gets the read status, a
                                // zero new-message count and a cache write.
                                InboxConversation cv = findConversation(conversationId);
                                if (cv != null) {
                                    cv.setStatus("read");
                                    cv.setNewMessagesCount(0);
                                    if (conversationCache != null) {
                                        conversationCache.insertConversationAsync(cv);
                                    }
                                }
                                EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                                InboxUpdateConversationStatusEvent event = new InboxUpdateConversationStatusEvent();
                                event.setStatus("success");
                                event.setConversationId(conversationId);
                                EventBus.getDefault().post(event);
                            },
                            error -> {
                                InboxUpdateConversationStatusEvent event = new InboxUpdateConversationStatusEvent();
                                event.setStatus("failed");
                                event.setConversationId(conversation.getId());
                                event.setThrowable(error);
                                EventBus.getDefault().post(event);
                            }
                    );
        }).subscribe();
    }

    /**
     * Requests one page of conversations older than the cursor from findLastActiveConversation, or
     * the first page when the list is empty. A non-empty page is merged, and success is posted
     * only when the merge added or updated something, so a page that changed nothing posts no
     * event. An empty page posts failed without a throwable; a request error posts failed with
     * one.
     */
    public void loadOlderConversations() {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        // fromCallable builds the request at subscription time on the io thread, so the cursor
        // reflects the list as it is when the call actually starts.
        Flowable.fromCallable(() -> {
            GetOlderConversations request = new GetOlderConversations(appId, inboxUserId, appName, deviceId, accessToken);
            if (!CollectionUtils.isEmpty(getConversations())) {
                InboxConversation lastActive = findLastActiveConversation(getConversations());
                if (lastActive != null) {
                    request.setLastMessageCreatedAt(lastActive.getLastMessageCreatedAt());
                }
            }
            return request;
        })
                .flatMap(data -> connector.getApi().getOlderConversations(data.getParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(conversations -> {
                    if (!CollectionUtils.isEmpty(conversations)) {
                        // mergeConversations returns the new conversations plus the existing ones
                        // it updated; only these are saved, while profiles are requested for the
                        // whole page.
                        ArrayList<InboxConversation> requests = mergeConversations(conversations);
                        InboxUtils.sortConversations(getConversations());
                        requestUserProfiles(conversations);
                        if (!CollectionUtils.isEmpty(requests)) {
                            if (conversationCache != null) {
                                conversationCache.saveConversations(requests);
                            }
                            // Recounted rather than adjusted, since a merged page can add unread
                            // conversations and, through copyConversation, change the status of
                            // existing ones.
                            recountUnread();
                            InboxBaseEvent event = new InboxGetOlderConversationsEvent();
                            event.setStatus("success");
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        InboxBaseEvent event = new InboxGetOlderConversationsEvent();
                        event.setStatus("failed");
                        EventBus.getDefault().post(event);
                    }
                }, error -> {
                    InboxBaseEvent event = new InboxGetOlderConversationsEvent();
                    event.setStatus("failed");
                    event.setThrowable(error);
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * Uses the live list whenever it has entries and returns whatever that lookup gives, so an id
     * missing from a non-empty list is not searched in the repository. Only an empty list falls
     * back to the repository, whose lookup returns its result directly on the caller's thread.
     */
    public InboxConversation findConversation(int conversationId) {
        if (getConversations() != null && getConversations().size() > 0) {
            return InboxUtils.findConversationById(conversationId, getConversations());
        }
        if (conversationCache != null) {
            return conversationCache.getConversationById(conversationId);
        }
        return null;
    }

    /**
     * For each seen entry that belongs to one of getConversationUsers' users, stores the id of an
     * own message that user has seen. The scan starts at the end of the message list and takes the
     * first own, non-flash message whose created time parses to more than 0 and is not later than
     * the seen time. Example: [5 own 10:00, 6 other 10:02, 7 own 10:05] with seen 10:03 skips 7
     * (too late) and 6 (not own) and stores 5.
     */
    public void updateSeenTimes(InboxConversation conversation) {
        if (conversation == null || conversation.getSeenTimestamp() == null || conversation.getSeenTimestamp().size() <= 0) {
            return;
        }
        ArrayList<InboxUser> users = getConversationUsers(conversation);
        for (InboxSeenTime seenTime : conversation.getSeenTimestamp()) {
            for (InboxUser user : users) {
                if (seenTime.getUserId() == user.getInboxUserId()) {
                    String seenDate = conversation.getSeenAt(user);
                    for (int i = conversation.getMessages().size() - 1; i >= 0; i--) {
                        InboxMessage message = conversation.getMessages().get(i);
                        // Flash messages (duration above 0) are left out, and a created time that
                        // parses to 0 or less disqualifies a message.
                        if (message != null && message.getUser() != null && message.getUser().getInboxUserId() == inboxUserId &&
                                message.getFlashDuration() == 0 &&
                                DateUtils2.parseDateToMillis(message.getCreatedAt(), "") > 0 &&
                                DateUtils2.parseDateToMillis(message.getCreatedAt(), "") <= DateUtils2.parseDateToMillis(seenDate, "")
                        ) {
                            seenTime.setSeenMessageId(message.getId());
                            break;
                        }
                    }
                    // A seen entry is matched to at most one user; an entry whose user is not in
                    // the list keeps its old seenMessageId, as does one for which no own message
                    // qualifies.
                    break;
                }
            }
        }
    }

    /**
     * Merges a server page into the live list. A conversation not in the list by equals is
     * appended with its messages sorted; one already there is found by id and updated in place
     * through copyConversation. The returned list holds the appended objects and the updated
     * in-list objects, not the incoming duplicates; callers re-sort the list afterwards.
     */
    private ArrayList<InboxConversation> mergeConversations(ArrayList<InboxConversation> conversations) {
        ArrayList<InboxConversation> ret = new ArrayList<>();
        // Reads the field directly rather than through getConversations, so before the list exists
        // nothing is merged and an empty result comes back.
        if (conversations != null && this.conversations != null) {
            for (InboxConversation cv : conversations) {
                if (!this.conversations.contains(cv)) {
                    this.conversations.add(cv);
                    InboxUtils.sortMessages(cv.getMessages());
                    ret.add(cv);
                } else {
                    for (InboxConversation existing : this.conversations) {
                        // An incoming conversation with null messages is skipped here, which keeps
                        // copyConversation from iterating a null message list.
                        if (existing.getId() == cv.getId() && cv.getMessages() != null) {
                            copyConversation(existing, cv);
                            InboxUtils.sortMessages(existing.getMessages());
                            ret.add(existing);
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Entry point that has to precede the other calls: it stores the identity used by requests,
     * creates the connector, subscribes the socket and reads the cache. jwtToken becomes the
     * access token.
     */
    public void initialize(String appId, String appName, int inboxUserId, String deviceId, String apiDomain, List<ActionTokenSetting> actionTokenSettings, String jwtToken) {
        this.appId = appId;
        this.appName = appName;
        this.inboxUserId = inboxUserId;
        this.deviceId = deviceId;
        this.accessToken = jwtToken;
        connector = new RetrofitConnector(contextRef.get(), credentials, apiDomain, actionTokenSettings);
        connect();
        // When the cached conversations arrive they replace the list, unread is recounted and
        // InboxLocalConversationsLoaded is posted before any server page is requested, so
        // subscribers get the cached state first. A cache read error is swallowed, and then
        // neither server load starts.
        if (conversationCache != null) {
            conversationCache.getAllConversations()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(cvs -> {
                        replaceConversations(cvs);
                        recountUnread();
                        EventBus.getDefault().post(new InboxLocalConversationsLoaded());
                        // loadNewConversations takes the first conversation's latest message as
                        // its cursor and posts InboxNullEvent on an empty list, so it runs only
                        // when the cache produced something; the older-page chain runs either way.
                        if (getConversations().size() > 0) {
                            loadNewConversations();
                        }
                        loadAllOlderConversations();
                    }, error -> {
                    });
        }
    }

    /**
     * Delegates to InboxUtils.getOtherUsers with the signed-in id; updateSeenTimes and
     * assignSender use the result as the members to match against.
     */
    public ArrayList<InboxUser> getConversationUsers(InboxConversation conversation) {
        return InboxUtils.getOtherUsers(conversation, inboxUserId);
    }

    /**
     * Delegates to InboxUtils.findUser with the signed-in id; updateViewedCount, assignSender and
     * sendMessageToUser use its result.
     */
    public InboxUser getOtherUser(InboxConversation conversation) {
        return InboxUtils.findUser(conversation, inboxUserId);
    }

    /**
     * The parameters identify the other user: the conversation is found by membership of
     * inboxUserId, which shadows the field, while the request itself uses this.inboxUserId. Both
     * ids go back in the leave event; when no conversation is found the failed event carries
     * conversation id 0.
     */
    public void leaveConversationAndNotify(int userId, int inboxUserId) {
        if (contextRef.get() == null || this.inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        InboxConversation cv = getConversationById(inboxUserId);
        if (cv != null) {
            BaseRequest request = new BaseRequest(appId, this.inboxUserId, appName, deviceId, accessToken);
            connector.getApi()
                    .leaveConversation(cv.getId(), request.getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(
                            () -> onConversationLeft(cv, userId, inboxUserId),
                            error -> onLeaveFailed(cv.getId(), userId, inboxUserId)
                    );
        } else {
            onLeaveFailed(0, userId, inboxUserId);
        }
    }

    /**
     * Distinct member ids across the given conversations in first-seen order; conversations with
     * members [1, 2] and [1, 3] give [1, 2, 3].
     */
    private ArrayList<Integer> extractUserIds(ArrayList<InboxConversation> conversations) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            InboxConversation cv = conversations.get(i);
            for (int k = 0; k < cv.getUsers().size(); k++) {
                if (!ids.contains(cv.getUsers().get(k).getInboxUserId())) {
                    ids.add(cv.getUsers().get(k).getInboxUserId());
                }
            }
        }
        return ids;
    }

    /**
     * Asks for conversations with messages newer than the first list entry's last message. The
     * guard also rejects an empty list, since there is then no cursor. Unlike the older-page
     * loaders this one posts no status event; success shows up only as saved conversations and a
     * recount.
     */
    public void loadNewConversations() {
        if (contextRef.get() == null || inboxUserId <= 0 || getConversations() == null || getConversations().size() <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Flowable.fromCallable(() -> {
            GetNewConversations request = new GetNewConversations(appId, inboxUserId, appName, deviceId, accessToken);
            // The cursor is the id of the first conversation's last message, as a string; with
            // messages [40, 41, 45] it is "45". A first conversation without messages sends the
            // request with no cursor.
            if (getConversations().get(0).getMessages() != null && getConversations().get(0).getMessages().size() > 0) {
                request.setLatestMessageId(String.valueOf(getConversations().get(0).getMessages().get(getConversations().get(0).getMessages().size() - 1).getId()));
            }
            return request;
        })
                .flatMap(data -> connector.getApi().getNewConversations(data.getParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(conversations -> {
                    if (!CollectionUtils.isEmpty(conversations)) {
                        ArrayList<InboxConversation> requests = mergeConversations(conversations);
                        InboxUtils.sortConversations(getConversations());
                        // Profiles are requested for the whole page, while only merged entries are
                        // saved and followed by a recount.
                        requestUserProfiles(conversations);
                        if (!CollectionUtils.isEmpty(requests)) {
                            if (conversationCache != null) {
                                conversationCache.saveConversations(requests);
                            }
                            recountUnread();
                        }
                    }
                });
    }

    /**
     * Writes the whole conversation to the repository with saveConversation and removes nothing; a
     * null argument is ignored.
     */
    public void removeMessage(InboxConversation cv) {
        if (cv != null) {
            conversationCache.saveConversation(cv);
        }
    }

    /**
     * Fetches the newest page of a conversation and rebuilds the local tail around it. An unknown
     * conversation or an empty page still posts success, with stopLoadMore false.
     */
    @SuppressLint("CheckResult")
    public void loadLatestMessages(int conversationId) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        GetLatestMessages request = new GetLatestMessages(appId, inboxUserId, appName, deviceId, accessToken);
        request.setConversationId(String.valueOf(conversationId));
        connector.getApi()
                .getMessages(request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(messagesResponse -> {
                    ArrayList<InboxMessage> messages = messagesResponse.getMessages();
                    InboxConversation cv = findConversation(conversationId);
                    boolean stopLoadMore = false;
                    if (cv != null && messages != null && messages.size() > 0) {
                        // The page replaces what it covers; a message newer than the page (one
                        // that came over the realtime channel while the page loaded) stays, and so
                        // does one still being sent (no id yet), after the page.
                        int newest = 0;
                        // newest is the highest id in the page, nulls skipped. Example: local [10,
                        // 12, 0 (sending), 20] and page [11, 12, 13, 14] give newest 14, so 12,
                        // the sending entry and 10 are removed and 20 stays; insertion then yields
                        // [11, 12, 13, 14, 20], and the sending entry is appended after the sort.
                        for (InboxMessage message : messages) {
                            newest = message != null ? Math.max(newest, message.getId()) : newest;
                        }
                        ArrayList<InboxMessage> sending = new ArrayList<>();
                        // A null entry, or one with an id up to newest, is removed; removed
                        // entries with id 0 are collected in sending, the rest are dropped and
                        // come back only if the page holds them.
                        for (int i = cv.getMessages().size() - 1; i >= 0; i--) {
                            if (cv.getMessages().get(i) == null || cv.getMessages().get(i).getId() <= newest) {
                                InboxMessage removed = cv.getMessages().remove(i);
                                if (removed != null && removed.getId() == 0) {
                                    // Inserting at the front while walking backwards keeps the
                                    // sending entries in their original order.
                                    sending.add(0, removed);
                                }
                            }
                        }
                        // Flash messages already read by someone other than their sender are
                        // filtered out here, after the removal above used the unfiltered page, so
                        // such a message disappears from the local list.
                        ArrayList<InboxMessage> fixedMessages = filterMessages(messages);
                        InboxUser otherUser = getOtherUser(cv);
                        ArrayList<InboxUser> conversationUsers = getConversationUsers(cv);
                        for (InboxMessage message : fixedMessages) {
                            if (message != null) {
                                // assignSender swaps the page's sender object for the
                                // conversation's member object, so later profile updates to the
                                // members show in these messages.
                                assignSender(otherUser, conversationUsers, message);
                                insertMessage(cv, message);
                            }
                        }
                        // Sorting happens before the sending entries are appended, which keeps
                        // them at the end whatever key the sort uses.
                        InboxUtils.sortMessages(cv.getMessages());
                        cv.getMessages().addAll(sending);
                        // A conversation read meanwhile has no new messages, whatever a page asked before says.
                        cv.setNewMessagesCount(InboxUtils.isUnread(cv) ? messagesResponse.getNewMessagesCount() : 0);
                        updateSeenTimes(cv);
                        if (conversationCache != null) {
                            conversationCache.insertConversationAsync(cv);
                        }
                        // handleFetchedPage chains a loadMoreMessages call when fewer than 15
                        // messages survived the filter, and its answer goes out as stopLoadMore in
                        // the event below.
                        stopLoadMore = handleFetchedPage(conversationId, fixedMessages, messages, 0);
                    }
                    InboxGetLatestMessageEvent event = new InboxGetLatestMessageEvent();
                    event.setStatus("success");
                    event.setStopLoadMore(stopLoadMore);
                    event.setConversationId(conversationId);
                    EventBus.getDefault().post(event);
                }, error -> {
                    InboxGetLatestMessageEvent event = new InboxGetLatestMessageEvent();
                    event.setStatus("failed");
                    event.setConversationId(conversationId);
                    event.setThrowable(error);
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * The unread check runs before the status becomes left, so a conversation that was unread
     * lowers the count by one. The conversation stays in the list, now with status left.
     */
    private void onConversationLeft(InboxConversation cv, int userId, int inboxUserId) {
        if (InboxUtils.isUnread(cv)) {
            unreadCount--;
            EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
        }
        cv.setStatus("left");
        if (conversationCache != null) {
            conversationCache.insertConversationAsync(cv);
        }
        InboxLeaveConversationEvent event = new InboxLeaveConversationEvent();
        event.setStatus("success");
        event.setUserId(userId);
        event.setInboxUserId(inboxUserId);
        event.setConversationId(cv.getId());
        EventBus.getDefault().post(event);
    }

    /**
     * Posts an InboxRequestUpdateUserProfileEvent of type LIST_OF_CONVERSATIONS with the ids of
     * these conversations and of their members; the id gathering runs on io. Nothing is posted
     * when either id list is empty.
     */
    private void requestUserProfiles(ArrayList<InboxConversation> conversations) {
        if (!CollectionUtils.isEmpty(conversations)) {
            Completable.fromAction(() -> {
                ArrayList<Integer> conversationIds = extractConversationIds(conversations);
                ArrayList<Integer> userIds = extractUserIds(conversations);
                if (!CollectionUtils.isEmpty(conversationIds) && !CollectionUtils.isEmpty(userIds)) {
                    InboxRequestUpdateUserProfileEvent event = new InboxRequestUpdateUserProfileEvent();
                    event.setType(InboxRequestUpdateUserProfileEvent.Type.LIST_OF_CONVERSATIONS);
                    event.setConversationIds(conversationIds);
                    event.setInboxUserIds(userIds);
                    EventBus.getDefault().post(event);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe();
        }
    }

    /**
     * Delegates to InboxUtils.findOtherUser with the signed-in id.
     */
    public InboxUser getInboxUser(InboxConversation conversation) {
        return InboxUtils.findOtherUser(conversation, inboxUserId);
    }

    /**
     * Pages through the older conversations by calling itself after each page that changed the
     * list. The chain ends on an empty page (failed event), on a page that merged nothing (no
     * event), on a request error, or when the cursor stops moving.
     */
    public void loadAllOlderConversations() {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Flowable.fromCallable(() -> {
            GetAllOlderConversations request = new GetAllOlderConversations(appId, inboxUserId, appName, deviceId, accessToken);
            if (!CollectionUtils.isEmpty(getConversations())) {
                InboxConversation last = findLastActiveConversation(getConversations());
                String lastMessageCreatedAt = last != null ? last.getLastMessageCreatedAt() : null;

                // Stop condition: the cursor would repeat the previous request's. Trace: the first
                // call sends T1 and stores it; the next page moves the last conversation to T0, so
                // T0 is sent; if a page then adds nothing that moves it, T0 comes up again,
                // matches lastCreatedAt and ends the chain. Two null cursors in a row end it too,
                // while a null after a non-null is still sent once.
                if ((lastMessageCreatedAt == null && lastCreatedAt == null)
                        || (lastMessageCreatedAt != null && lastMessageCreatedAt.equalsIgnoreCase(lastCreatedAt))) {
                    // InboxRecordExceptionEvent carries an exception describing the stop with the
                    // app name, user, conversation and cursor; the thrown IllegalStateException
                    // turns the Flowable into an error, so the error handler below posts a failed
                    // event.
                    InboxRecordExceptionEvent event = new InboxRecordExceptionEvent();
                    event.setException(new Exception(
                            "Inbox GetAllOlderConversations failed with appName: " + appName + ", inboxUserId: " + inboxUserId + ", conversationId: " + (last != null ? last.getId() : null) + ", lastMessageCreatedAt: " + lastMessageCreatedAt));
                    EventBus.getDefault().post(event);
                    throw new IllegalStateException();
                }
                // Stored before the request is sent, so the next call compares against this cursor
                // whether or not this request succeeds. With an empty list no cursor is set and
                // lastCreatedAt is not touched.
                lastCreatedAt = lastMessageCreatedAt;
                request.setLastMessageCreatedAt(lastMessageCreatedAt);
            }
            return request;
        })
                .flatMap(data -> connector.getApi().getAllOlderConversations(data.getParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(conversations -> {
                    if (!CollectionUtils.isEmpty(conversations)) {
                        ArrayList<InboxConversation> requests = mergeConversations(conversations);
                        InboxUtils.sortConversations(getConversations());
                        // Unlike the other two loaders, profiles are requested only for the merged
                        // conversations.
                        requestUserProfiles(requests);
                        if (!CollectionUtils.isEmpty(requests)) {
                            if (conversationCache != null) {
                                conversationCache.saveConversations(requests);
                            }
                            recountUnread();
                            // The next page is requested before the success event for this one;
                            // its work runs asynchronously, so the event is posted without waiting
                            // for it.
                            loadAllOlderConversations();
                            InboxBaseEvent event = new InboxGetAllOlderConversationsEvent();
                            event.setStatus("success");
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        InboxBaseEvent event = new InboxGetAllOlderConversationsEvent();
                        event.setStatus("failed");
                        EventBus.getDefault().post(event);
                    }
                }, error -> {
                    InboxBaseEvent event = new InboxGetAllOlderConversationsEvent();
                    event.setStatus("failed");
                    event.setThrowable(error);
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * Fetches the conversation with one other inbox user. A missing context, sign-in or target id
     * posts InboxGetConversationEvent with status null rather than InboxNullEvent.
     */
    public void loadConversation(int inboxUserId) {
        if (contextRef.get() == null || this.inboxUserId <= 0 || inboxUserId <= 0) {
            InboxGetConversationEvent event = new InboxGetConversationEvent();
            event.setStatus("null");
            event.setTargetInboxUserId(inboxUserId);
            EventBus.getDefault().post(event);
            return;
        }
        BaseRequest request = new BaseRequest(appId, this.inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .getConversationByInboxUserId(inboxUserId, request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conversation -> {
                            InboxUtils.sortMessages(conversation.getMessages());
                            // A conversation already in the list by equals is neither replaced nor
                            // merged; the cache is written with the server's object and the event
                            // below carries it either way.
                            boolean added = !getConversations().contains(conversation);
                            if (added) {
                                // New conversations go to the front, and the full sort below then
                                // puts them in place.
                                getConversations().add(0, conversation);
                            }
                            requestConversationProfiles(conversation.getId(), false);
                            // A conversation already in the list was counted when it came.
                            if (added && InboxUtils.isUnread(conversation)) {
                                unreadCount++;
                                EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                            }
                            if (conversationCache != null) {
                                conversationCache.insertConversationAsync(conversation);
                            }
                            InboxUtils.sortConversations(getConversations());
                            InboxGetConversationEvent event = new InboxGetConversationEvent();
                            event.setStatus("success");
                            event.setTargetInboxUserId(inboxUserId);
                            event.setInboxConversation(conversation);
                            EventBus.getDefault().post(event);
                        },
                        error -> {
                            InboxGetConversationEvent event = new InboxGetConversationEvent();
                            event.setStatus("failed");
                            event.setTargetInboxUserId(inboxUserId);
                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * The server answers with a conversation; an id of 0 means there is none to add, and the
     * success event is posted in both cases.
     */
    public void unblockUser2(int userId, int inboxUserId) {
        if (contextRef.get() == null || this.inboxUserId <= 0) {
            InboxBaseEvent event = new InboxUnblockUserEvent();
            event.setStatus("null");
            EventBus.getDefault().post(event);
            return;
        }
        BaseRequest request = new BaseRequest(appId, this.inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .unblockUser(inboxUserId, request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conversation -> {
                            // A conversation already present keeps its list entry unchanged, but
                            // the server copy is still written to the cache and the count is
                            // recounted from the list.
                            if (conversation.getId() != 0) {
                                if (!getConversations().contains(conversation)) {
                                    getConversations().add(conversation);
                                    InboxUtils.sortMessages(conversation.getMessages());
                                }
                                requestConversationProfiles(conversation.getId(), false);
                                if (conversationCache != null) {
                                    conversationCache.insertConversationAsync(conversation);
                                }
                                InboxUtils.sortConversations(getConversations());
                                recountUnread();
                            }
                            InboxUnblockUserEvent unblockUserEvent = new InboxUnblockUserEvent();
                            unblockUserEvent.setStatus("success");
                            unblockUserEvent.setUserId(userId);
                            unblockUserEvent.setInboxUserId(inboxUserId);
                            EventBus.getDefault().post(unblockUserEvent);
                        },
                        throwable -> {
                            InboxUnblockUserEvent unblockUserEvent = new InboxUnblockUserEvent();
                            unblockUserEvent.setStatus("failed");
                            unblockUserEvent.setUserId(userId);
                            unblockUserEvent.setInboxUserId(inboxUserId);
                            EventBus.getDefault().post(unblockUserEvent);
                        });
    }

    /**
     * Shared failure report for both leave methods; the ids passed in go into the event unchanged.
     */
    private void onLeaveFailed(int conversationId, int userId, int inboxUserId) {
        InboxLeaveConversationEvent event = new InboxLeaveConversationEvent();
        event.setStatus("failed");
        event.setUserId(userId);
        event.setInboxUserId(inboxUserId);
        event.setConversationId(conversationId);
        EventBus.getDefault().post(event);
    }

    /**
     * Removes a conversation locally, on the io scheduler: from the list, from the unread count by
     * recount, and from the repository, then posts success; no server call is made. A conversation
     * not found still gets its id deleted from the repository and a success event whose
     * conversation is null.
     */
    public void deleteConversation(int conversationId) {
        Completable.fromAction(() -> {
            InboxConversation cv = findConversation(conversationId);
            getConversations().remove(cv);
            recountUnread();
            if (conversationCache != null) {
                conversationCache.deleteConversationById(conversationId);
            }
            InboxDeleteConversationEvent event = new InboxDeleteConversationEvent();
            event.setStatus("success");
            event.setConversationId(conversationId);
            event.setConversation(cv);
            EventBus.getDefault().post(event);
        })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe();
    }

    /**
     * Posts an InboxRequestUpdateUserProfileEvent of type SINGLE_CONVERSATION with the member ids
     * and isSystemMessage carried through; nothing is posted for an unknown conversation.
     */
    private void requestConversationProfiles(int conversationId, boolean isSystemMessage) {
        //get users
        Completable.fromAction(() -> {
            ArrayList<Integer> inboxUserIds = getConversationUserIds(conversationId);
            if (inboxUserIds != null && inboxUserIds.size() > 0) {
                InboxRequestUpdateUserProfileEvent event = new InboxRequestUpdateUserProfileEvent();
                event.setType(InboxRequestUpdateUserProfileEvent.Type.SINGLE_CONVERSATION);
                event.setConversationId(conversationId);
                event.setSystemMessage(isSystemMessage);
                event.setInboxUserIds(inboxUserIds);
                EventBus.getDefault().post(event);
            }
        })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe();
    }

    /**
     * Parses the socket payload on the thread that delivered the socket event, reading
     * conversation_id and message_id as ints; the lookup and removal run on io. The deleted event
     * is posted whenever the conversation is found, even if no message had that id.
     */
    private void handleMessageDeleted(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        if (json != null) {
            int conId = json.get("conversation_id").getAsInt();
            int messageId = json.get("message_id").getAsInt();
            Completable.fromAction(() -> {
                InboxConversation conversation = findConversation(conId);
                if (conversation != null) {
                    removeMessage(conversation, messageId);
                    InboxMessageDeletedEvent event = new InboxMessageDeletedEvent();
                    event.setConversationId(conversation.getId());
                    event.setMessageId(messageId);
                    EventBus.getDefault().post(event);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Asks whether a message may go to inboxUserId. clientId is the first argument of the API
     * call, and conversation_id is added only when the live list already has a conversation with
     * that user. Both outcomes post InboxCanSendMessageEvent, one with the response and the other
     * with the throwable, and neither sets a status string.
     */
    public void canSendMessage2(int clientId, int inboxUserId) {
        Map<String, Object> map = new BaseRequest(appId, this.inboxUserId, appName, deviceId, accessToken).getParams();
        map.put("receiver_id", inboxUserId);
        map.put("support_remind_user", true);
        InboxConversation cv = getConversationById(inboxUserId);
        if (cv != null) {
            map.put("conversation_id", cv.getId());
        }
        connector.getApi()
                .canSendMessage(clientId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(response -> {
                            InboxCanSendMessageEvent event = new InboxCanSendMessageEvent();
                            event.setReceiverInboxUserId(inboxUserId);
                            event.setResponse(response);
                            EventBus.getDefault().post(event);
                        },
                        error -> {
                            InboxCanSendMessageEvent event = new InboxCanSendMessageEvent();
                            event.setReceiverInboxUserId(inboxUserId);
                            event.setThrowable(error);
                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Uploads a video message's media, then broadcasts the message. The attached video's path is
     * the remote base name: a thumbnail made from the local video is uploaded as <path>.jpg and
     * the video as <path>.mp4, both under conversation_<id>/user_<me>; conversation 12, user 34
     * and path abc give conversation_12/user_34 with abc.jpg and abc.mp4.
     */
    private void uploadVideo(int conversationId, InboxMessage message, boolean markSeen) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Single.fromCallable(() -> {
            String mediaPath = "conversation_" + conversationId + "/user_" + inboxUserId;
            String videoPath = message.getVideoPath();
            String thumbnailPath = message.getAttachedVideo().getPath();
            // The thumbnail upload's result is not checked; only the video upload's result string
            // decides the outcome.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            MediaUploader.uploadBitmap(credentials.getBucket(), bitmap, thumbnailPath + ".jpg", mediaPath, UploadSignatureBuilder.build(credentials.getAccessKey(), credentials.getSecretKey()));
            return MediaUploader.uploadVideo(contextRef.get(), credentials.getBucket(), videoPath, thumbnailPath + ".mp4", mediaPath, UploadSignatureBuilder.build(credentials.getAccessKey(), credentials.getSecretKey()));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(result -> {
                    // "successful" broadcasts and reports success, "error" reports failure, and
                    // any other string posts nothing.
                    if (result.equalsIgnoreCase("successful")) {
                        broadcastMessage(conversationId, markSeen, message);
                        InboxUploadVideoEvent event = new InboxUploadVideoEvent();
                        event.setStatus("success");
                        event.setConversationId(conversationId);
                        event.setInboxMessage(message);
                        EventBus.getDefault().post(event);
                    } else if (result.equalsIgnoreCase("error")) {
                        InboxUploadVideoEvent event = new InboxUploadVideoEvent();
                        event.setStatus("failed");
                        event.setConversationId(conversationId);
                        event.setInboxMessage(message);
                        EventBus.getDefault().post(event);
                    }
                }, error -> {
                    InboxUploadVideoEvent event = new InboxUploadVideoEvent();
                    event.setStatus("failed");
                    event.setConversationId(conversationId);
                    event.setInboxMessage(message);
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * Entry for a message-created socket event. The lookup runs on io because findConversation may
     * read the repository. A Single cannot emit null, so an unknown conversation is returned as a
     * new empty InboxConversation, whose id of 0 is turned back into null below.
     */
    private void handleNewMessage(String requestBody) {
        InboxMessage message = InboxUtils.parseMessage(requestBody);
        if (message != null) {
            Single.fromCallable(() -> {
                InboxConversation cv = findConversation(message.getConversationId());
                if (cv == null) {
                    cv = new InboxConversation();
                }
                return cv;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(conversation -> {
                        if (conversation != null && conversation.getId() == 0) {
                            conversation = null;
                        }
                        // A message with a sender goes to applyIncomingMessage after its sender
                        // object is replaced by the matching member (the last match, as the loop
                        // does not break); a message without a sender goes to
                        // handleIncomingMessage, which treats it as a system message.
                        if (message.getUser() != null) {
                            ArrayList<InboxUser> users = conversation != null ? conversation.getUsers() : null;
                            if (users != null) {
                                for (InboxUser user : users) {
                                    if (user != null && user.getInboxUserId() == message.getUser().getInboxUserId()) {
                                        message.setUser(user);
                                    }
                                }
                            }
                            applyIncomingMessage(message, conversation);
                        } else {
                            handleIncomingMessage(message, conversation);
                        }
                    });
        }
    }

    /**
     * Fetches the conversation as clientId before broadcasting a message whose upload asked for
     * markSeen. Errors retry with failureCount + 1 while it is below 3, so at most four attempts
     * are made, and the last failure posts nothing.
     */
    private void fetchConversationForMessage(ArrayList<Integer> receivers, InboxMessage message, int clientId, int failureCount) {
        if (contextRef.get() == null || clientId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        BaseRequest request = new BaseRequest(appId, clientId, appName, deviceId, accessToken);
        connector.getApi()
                .getConversation(message.getConversationId(), request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(conversation -> {
                    // A conversation already present is neither replaced nor merged; the server
                    // copy is still cached and its profiles are requested.
                    if (!getConversations().contains(conversation)) {
                        getConversations().add(conversation);
                    }
                    InboxUtils.sortConversations(getConversations());
                    requestConversationProfiles(conversation.getId(), false);
                    broadcastNewMessage(conversation.getId(), receivers, message, 0);
                    if (conversationCache != null) {
                        conversationCache.insertConversationAsync(conversation);
                    }
                    InboxBaseEvent event = new InboxGetNewConversationInfoEvent();
                    event.setStatus("success");
                    EventBus.getDefault().post(event);
                }, throwable -> {
                    if (failureCount < 3) {
                        fetchConversationForMessage(receivers, message, clientId, failureCount + 1);
                    }
                });
    }

    /**
     * Starts one upload per photo, pairing photoPaths[i] with attachedPhotos[i], so the attached
     * list has to be at least as long. Only the upload started last carries uploadAllFinished, so
     * the broadcast follows that upload's success whatever the state of the others.
     */
    private void uploadMessageMedia(int conversationId, InboxMessage message, boolean markSeen) {
        ArrayList<String> photoPaths = message.getPhotoPaths();
        ArrayList<String> thumbnailPaths = message.getAttachedPhotos();
        for (int i = 0; i < message.getPhotoPaths().size(); i++) {
            uploadPhoto(conversationId, message, photoPaths.get(i), thumbnailPaths.get(i), markSeen, i == photoPaths.size() - 1);
        }
    }

    /**
     * Applies a seen event on io: the sender's entry gets the new seen_at, seenMessageId is
     * recomputed and InboxConversationSeenEvent is posted. With no seen list a new one is made
     * holding this entry; a list lacking the sender gets no entry. The cache is not written, and
     * an unknown conversation posts nothing.
     */
    private void handleSeenEvent(String requestBody) {
        Completable.fromAction(() -> {
            JsonObject json = JsonParser.parseString(requestBody).getAsJsonObject();
            if (json != null) {
                int conId = json.get("conversation_id").getAsInt();
                int senderId = json.get("user_id").getAsInt();
                String createdAt = json.get("seen_at").getAsString();
                InboxConversation cv = findConversation(conId);
                if (cv != null) {
                    ArrayList<InboxSeenTime> seenTimes = cv.getSeenTimestamp();
                    if (seenTimes != null) {
                        for (int i = 0; i < seenTimes.size(); i++) {
                            if (seenTimes.get(i).getUserId() == senderId) {
                                seenTimes.get(i).setSeenAt(createdAt);
                                break;
                            }
                        }
                    } else {
                        seenTimes = new ArrayList<>();
                        InboxSeenTime seenTime = new InboxSeenTime();
                        seenTime.setUserId(senderId);
                        seenTime.setSeenAt(createdAt);
                        seenTimes.add(seenTime);
                    }
                    cv.setSeenTimestamp(seenTimes);
                    updateSeenTimes(cv);
                    InboxConversationSeenEvent event = new InboxConversationSeenEvent();
                    event.setConversationId(conId);
                    event.setUserId(senderId);
                    event.setSeenAt(createdAt);
                    EventBus.getDefault().post(event);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Refreshes a conversation after one of the marker messages: the server copy is merged into
     * the existing instance and its profiles are requested. When the conversation is not found
     * locally the fetched copy is dropped. Retries follow the same four-attempt rule as
     * fetchConversationForMessage, with no event at all.
     */
    private void fetchConversationForEvent(InboxMessage message, int clientId, int failureCount) {
        if (contextRef.get() == null || clientId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        BaseRequest request = new BaseRequest(appId, clientId, appName, deviceId, accessToken);
        connector.getApi()
                .getConversation(message.getConversationId(), request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(conversation -> {
                            InboxConversation cv = findConversation(conversation.getId());
                            if (cv != null && cv.getId() != 0) {
                                copyConversation(cv, conversation);
                                InboxUtils.sortMessages(cv.getMessages());
                                updateSeenTimes(cv);
                                if (conversationCache != null) {
                                    conversationCache.insertConversationAsync(cv);
                                }
                                requestConversationProfiles(cv.getId(), false);
                            }
                        },
                        throwable -> {
                            if (failureCount < 3) {
                                fetchConversationForEvent(message, clientId, failureCount + 1);
                            }
                        });
    }

    /**
     * Handles a message without a sender. For a known conversation: possible rename, insertion,
     * unread marking, cache write, refetch on marker messages and the created event. An unknown
     * conversation is fetched once, flagged as a system message.
     */
    private void handleIncomingMessage(InboxMessage message, InboxConversation conversation) {
        if (conversation != null) {
            if (message.getContent() != null) {
                // Handle rename conversation
                String renameInfo = " named the conversation: ";
                // lastIndexOf finds the last rename phrase, and index > 0 requires text before it.
                // Example: Ann named the conversation: "Trip" is cut at the phrase, then read from
                // after the first quote up to but excluding the last character, giving Trip.
                // Without a quote indexOf gives -1, so the name becomes the whole cut part minus
                // its last character.
                int index = message.getContent().lastIndexOf(renameInfo);
                if (index > 0) {
                    String renamePart = message.getContent().substring(index);
                    String newName = renamePart.substring(renamePart.indexOf('"') + 1, renamePart.length() - 1);
                    conversation.setName(newName);
                }
            }
            int insertPos = insertMessage(conversation, message);
            // Only positive positions count: a message inserted at index 0, and one that returned
            // -1, leave newMessagesCount unchanged.
            if (insertPos > 0) {
                conversation.setNewMessagesCount(conversation.getNewMessagesCount() + 1);
            }
            // A left conversation does not become unread, and one already unread is not counted
            // twice.
            if (!"left".equalsIgnoreCase(conversation.getStatus()) && !InboxUtils.isUnread(conversation)) {
                conversation.setStatus("unread");
                unreadCount++;
                EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
            }
            if (conversationCache != null) {
                conversationCache.insertConversationAsync(conversation);
            }
            if (!TextUtils.isEmpty(message.getContent())) {
                // A message containing any of these three markers, compared in lower case,
                // triggers a refetch through fetchConversationForEvent, which merges the server's
                // copy of the conversation, users included.
                if (message.getContent().toLowerCase().contains("JUST_INVITE_NEW_FRIENDS".toLowerCase()) || message.getContent().toLowerCase().contains("JUST_LEFT_CONVERSATION".toLowerCase()) || message.getContent().toLowerCase().contains("JUST_JOINED_CONVERSATION".toLowerCase())) {
                    fetchConversationForEvent(message, inboxUserId, 0);
                }
            }
            // notifyMessageCreated stays silent while this conversation id is pending.
            notifyMessageCreated(message.getConversationId(), insertPos, true);
        } else {
            //it's new conversation
            int conversationId = message.getConversationId();
            // The pending id keeps several messages for the same unknown conversation from
            // starting several fetches.
            if (!pendingConversationIds.contains(conversationId)) {
                pendingConversationIds.add(conversationId);
                fetchConversation(message.getConversationId(), true, 0);
            }
        }
    }

    /**
     * Runs after a message's media upload: it collects the other members' ids and either fetches
     * the conversation first (markSeen) or asks the server to broadcast straight away. The lookup
     * runs on io.
     */
    private void broadcastMessage(int conversationId, boolean markSeen, InboxMessage message) {
        Completable.fromAction(() -> {
            InboxConversation conversation = findConversation(conversationId);
            ArrayList<Integer> receivers = InboxUtils.getOtherUserIds(conversation, inboxUserId);
            if (markSeen) {
                fetchConversationForMessage(receivers, message, inboxUserId, 0);
            } else {
                broadcastNewMessage(conversationId, receivers, message, 0);
            }
        })
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe();
    }

    /**
     * Places a message in the conversation's id-ordered list and returns the index used, or -1.
     * Scanning from the end, an equal id is a duplicate; a smaller id gets the message after it,
     * with extra checks for own messages; a larger id gets it in front when the previous entry is
     * smaller, or at index 0. An empty list just appends.
     */
    private int insertMessage(InboxConversation conversation, InboxMessage message) {
        String receivedTime = message.getCreatedAt();
        String lastMessageCreatedAt = conversation.getLastMessageCreatedAt();
        // Plain string comparison, which matches time order only when both timestamps share one
        // fixed-width format; a null current value is replaced by the message's.
        if (lastMessageCreatedAt == null || lastMessageCreatedAt.compareTo(receivedTime) < 0) {
            conversation.setLastMessageCreatedAt(message.getCreatedAt());
        }
        ArrayList<InboxMessage> messages = conversation.getMessages();
        int insertPos = -1;
        if (messages.size() > 0) {
            boolean duplicated = false;
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i) != null) {
                    if (messages.get(i).getId() == message.getId()) {
                        //exists so we ignore it
                        duplicated = true;
                        if (message.getUser() != null) {
                            // A duplicate still refreshes the stored sender when the incoming copy
                            // has one.
                            messages.get(i).setUser(message.getUser());
                        }
                        break;
                    } else if (messages.get(i).getId() < message.getId()) {
                        //insert here
                        if (message.getUser() != null && message.getUser().getInboxUserId() != inboxUserId) {
                            // A message from someone else, or (further below) one without a
                            // sender, goes right after the first smaller id met from the end.
                            insertPos = i + 1;
                            messages.add(i + 1, message);
                            break;
                        } else if (message.getUser() != null && message.getUser().getInboxUserId() == inboxUserId) {
                            // For own messages the neighbour's id matters: an entry with id 0 has
                            // no server id yet, and the incoming message may be the server's copy
                            // of it.
                            if (messages.get(i).getId() != 0) {
                                //id is not zero and it's from current user
                                messages.add(i + 1, message);
                                insertPos = i + 1;
                                break;
                            } else {
                                //ok, it's from us that mean id = 0, we need to compare content to make sure we don't insert the same message when we send
                                if ((!TextUtils.isEmpty(message.getContent()) && message.getContent().equalsIgnoreCase(messages.get(i).getContent()))
                                        || (message.getAttachedVideo() != null && messages.get(i).getAttachedVideo() != null
                                        && !TextUtils.isEmpty(message.getAttachedVideo().getPath())
                                        && message.getAttachedVideo().getPath().equalsIgnoreCase(messages.get(i).getAttachedVideo().getPath()))
                                        || (message.getAttachedAudio() != null && messages.get(i).getAttachedAudio() != null
                                        && !TextUtils.isEmpty(message.getAttachedAudio().getPath())
                                        && message.getAttachedAudio().getPath().equalsIgnoreCase(messages.get(i).getAttachedAudio().getPath())
                                ) ||
                                        (message.getAttachedPhotos() != null && messages.get(i).getAttachedPhotos() != null
                                                && message.getAttachedPhotos().size() == messages.get(i).getAttachedPhotos().size() &&
                                                messages.get(i).getAttachedPhotos().containsAll(message.getAttachedPhotos()))) {
                                    // Same text, same video path, same audio path or the same set
                                    // of photos counts as the server's copy of that entry, so it
                                    // is dropped and the id-0 entry stays; with no match the scan
                                    // moves past the id-0 entry. Example: [5, 0 "hi"] with own
                                    // message 9 "hi" returns -1; with "yo" and no matching
                                    // attachments it reaches 5 and gives [5, 9, 0].
                                    duplicated = true;
                                    break;
                                }
                            }
                        } else {
                            insertPos = i + 1;
                            messages.add(i + 1, message);
                            break;
                        }
                    } else {
                        //insert if it's smaller than the id
                        if (i > 0 && messages.get(i - 1) != null && messages.get(i - 1).getId() < message.getId()) {
                            // The incoming id is smaller than this entry: it goes here when the
                            // previous entry is smaller, at the front when this is index 0, and
                            // otherwise the scan keeps moving back.
                            messages.add(i, message);
                            insertPos = i;
                            break;
                        } else if (i == 0) {
                            messages.add(0, message);
                            insertPos = 0;
                            break;
                        }
                    }
                }
            }
            // Duplicates return -1. So does a scan that ended without a slot; e.g. [0 "a"] with
            // own message 9 "b" returns -1 and adds nothing.
            if (duplicated) {
                return -1;
            }
        } else {
            messages.add(message);
            // With an empty list the message is appended, which gives position 0.
            insertPos = messages.size() - 1;
        }
        return insertPos;
    }

    /**
     * Overwrites the target's scalar fields and lists with the source's values, merges the source
     * messages one by one through insertMessage, so local entries absent from the source remain,
     * and then merges users. source.getMessages() has to be non-null; mergeConversations checks
     * that before calling.
     */
    private void copyConversation(InboxConversation target, InboxConversation source) {
        target.setName(source.getName());
        target.setType(source.getType());
        target.setStatus(source.getStatus());
        target.setLastMessageCreatedAt(source.getLastMessageCreatedAt());
        target.setSeenTimestamp(source.getSeenTimestamp());
        target.setProfilePhotoName(source.getProfilePhotoName());
        target.setAllowInviting(source.isAllowInviting());
        target.setNewMessagesCount(source.getNewMessagesCount());
        target.setLeftUserIds(source.getLeftUserIds());

        for (InboxMessage message : source.getMessages()) {
            if (message != null) {
                insertMessage(target, message);
            }
        }
        mergeUsers(target, target.getUsers(), source.getUsers());
    }

    /**
     * Matches members by inbox user id and updates name, identity, verified and matched in place.
     * Id and photo are filled only when the current member has id 0 and no photo, so known values
     * are kept. New users absent from current are not added; with no current list the new list is
     * adopted whole, and a null new list changes nothing.
     */
    private void mergeUsers(InboxConversation conversation, ArrayList<InboxUser> current, ArrayList<InboxUser> newUsers) {
        if (newUsers == null) {
            return;
        }
        if (current == null) {
            conversation.setUsers(newUsers);
        } else {
            for (int i = 0; i < current.size(); i++) {
                for (int k = 0; k < newUsers.size(); k++) {
                    InboxUser currentUser = current.get(i);
                    InboxUser newUser = newUsers.get(k);
                    if (currentUser != null && newUser != null && currentUser.getInboxUserId() == newUser.getInboxUserId()) {
                        currentUser.setName(newUser.getName());
                        currentUser.setUserIdentity(newUser.getUserIdentity());
                        currentUser.setVerified(newUser.isVerified());
                        currentUser.setMatched(newUser.isMatched());
                        if (currentUser.getId() == 0 && TextUtils.isEmpty(currentUser.getProfilePhotoUrl())) {
                            currentUser.setId(newUser.getId());
                            currentUser.setProfilePhotoUrl(newUser.getProfilePhotoUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches a conversation a message referred to but the list did not hold. If findConversation
     * now returns it (from the list, or from the repository when the list is empty) the server
     * copy is merged into that object; otherwise it is added to the front and its profiles
     * requested. Errors retry while failureCount is below 3; after the fourth failed attempt the
     * pending id is dropped and a failed NewConversationEvent is posted.
     */
    private void fetchConversation(int conversationId, boolean systemMessage, int failureCount) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        BaseRequest request = new BaseRequest(appId, inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .getConversation(conversationId, request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(conversation -> {
                            if (conversation != null) {
                                InboxUtils.sortMessages(conversation.getMessages());
                                InboxConversation cv = findConversation(conversationId);
                                if (cv != null && cv.getId() != 0) {
                                    boolean prevUnread = InboxUtils.isUnread(cv);
                                    copyConversation(cv, conversation);
                                    InboxUtils.sortMessages(cv.getMessages());
                                    // Counts up only when the local conversation was not unread
                                    // and the server's copy is.
                                    if (!prevUnread && InboxUtils.isUnread(conversation)) {
                                        unreadCount++;
                                        EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                                    }
                                    if (conversationCache != null) {
                                        conversationCache.insertConversationAsync(cv);
                                    }
                                    // Removed before notifyMessageCreated, which stays silent
                                    // while the id is pending; this branch requests no profiles.
                                    pendingConversationIds.remove(Integer.valueOf(cv.getId()));
                                    notifyMessageCreated(conversationId, -1, systemMessage);
                                } else {
                                    // The pending id is left in place here; updateUserProfiles for
                                    // this id removes it and posts the created event.
                                    getConversations().add(0, conversation);
                                    requestConversationProfiles(conversation.getId(), systemMessage);
                                    if (InboxUtils.isUnread(conversation)) {
                                        unreadCount++;
                                        EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                                    }
                                    if (conversationCache != null) {
                                        conversationCache.insertConversationAsync(conversation);
                                    }
                                }
                                InboxUtils.sortConversations(getConversations());
                                InboxBaseEvent event = new NewConversationEvent(conversationId);
                                event.setStatus("success");
                                EventBus.getDefault().post(event);
                            }
                        },
                        throwable -> {
                            // failureCount values 0 to 2 retry, so the fourth failed attempt is
                            // the last.
                            if (failureCount < 3) {
                                fetchConversation(conversationId, systemMessage, failureCount + 1);
                            } else {
                                pendingConversationIds.remove(Integer.valueOf(conversationId));
                                InboxBaseEvent event = new NewConversationEvent(conversationId);
                                event.setStatus("failed");
                                EventBus.getDefault().post(event);
                            }
                        });
    }

    /**
     * Reports that a flash message was read; only events result, and the local message is left as
     * it is.
     */
    public void markFlashMessageRead(InboxMessage message) {
        if (contextRef.get() == null || inboxUserId <= 0 || message == null) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        BaseRequest request = new BaseRequest(appId, inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .sendReadFlashMessage(message.getId(), request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(() -> {
                    InboxSendReadFlashMessageEvent successEvent = new InboxSendReadFlashMessageEvent();
                    successEvent.setStatus("success");
                    successEvent.setInboxMessage(message);
                    EventBus.getDefault().post(successEvent);
                }, error -> {
                    InboxSendReadFlashMessageEvent failedEvent = new InboxSendReadFlashMessageEvent();
                    failedEvent.setStatus("failed");
                    failedEvent.setInboxMessage(message);
                    EventBus.getDefault().post(failedEvent);
                });
    }

    /**
     * Handles a message with a sender. Someone else's message sets that sender's seen time to the
     * message's time; an accepted message raises newMessagesCount, and one from someone else marks
     * a not-yet-unread conversation unread.
     */
    private void applyIncomingMessage(InboxMessage message, InboxConversation conversation) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        if (conversation != null) {
            //the message is not from us, we will count to gain unseen
            boolean otherUserMessage = message.getUser().getInboxUserId() != inboxUserId;
            if (otherUserMessage) {
                //the sender has seen the conversation up to this message
                ArrayList<InboxSeenTime> seenTimes = conversation.getSeenTimestamp();
                // The sender's seen time becomes the message's created time; a new list is made
                // when none exists, but an existing list without the sender gets no entry.
                if (seenTimes != null) {
                    for (int i = 0; i < seenTimes.size(); i++) {
                        if (seenTimes.get(i).getUserId() == message.getUser().getInboxUserId()) {
                            seenTimes.get(i).setSeenAt(message.getCreatedAt());
                            break;
                        }
                    }
                } else {
                    seenTimes = new ArrayList<>();
                    InboxSeenTime seenTime = new InboxSeenTime();
                    seenTime.setUserId(message.getUser().getInboxUserId());
                    seenTime.setSeenAt(message.getCreatedAt());
                    seenTimes.add(seenTime);
                }
                conversation.setSeenTimestamp(seenTimes);
                updateSeenTimes(conversation);
                // Set directly, without the later-only comparison that insertMessage applies.
                conversation.setLastMessageCreatedAt(message.getCreatedAt());
            }
            // insert new message
            int insertPos = insertMessage(conversation, message);
            // Any accepted position counts, index 0 and own messages included, unlike
            // handleIncomingMessage, which counts positions above 0.
            if (insertPos != -1) {
                conversation.setNewMessagesCount(conversation.getNewMessagesCount() + 1);
                if (otherUserMessage && !InboxUtils.isUnread(conversation)) {
                    conversation.setStatus("unread");
                    unreadCount++;
                    EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                }
            }
            if (conversationCache != null) {
                conversationCache.insertConversationAsync(conversation);
            }
            // Re-sorted because lastMessageCreatedAt may have moved this conversation.
            InboxUtils.sortConversations(getConversations());
            notifyMessageCreated(message.getConversationId(), insertPos, false);
        } else {
            // Unknown conversation: fetched once, flagged as not a system message.
            int conversationId = message.getConversationId();
            if (!pendingConversationIds.contains(conversationId)) {
                pendingConversationIds.add(conversationId);
                fetchConversation(message.getConversationId(), false, 0);
            }
        }
    }

    /**
     * Deletes the conversation's messages on the server up to the last local one, then removes the
     * conversation locally through deleteConversation. The work starts on the caller's thread, as
     * no scheduler is set on the outer Completable.
     */
    @SuppressLint("CheckResult")
    public void deleteConversationMessages(int conversationId) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Completable.fromAction(() -> {
            InboxConversation conversation = findConversation(conversationId);
            if (conversation != null) {
                // With no messages the server call is skipped and the conversation is deleted
                // locally at once; an unknown conversation does nothing and posts no event.
                if (conversation.getMessages().size() > 0) {
                    // The cursor is the id of the last message in the list; with [3, 7, 12] it is
                    // "12".
                    int lastDeletedMessageId = conversation.getMessages().get(conversation.getMessages().size() - 1).getId();
                    DeleteMessages request = new DeleteMessages(appId, inboxUserId, appName, deviceId, accessToken);
                    request.setLastDeletedMessageId(String.valueOf(lastDeletedMessageId));
                    connector.getApi()
                            .deleteMessages(conversationId, request.getParams())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                            .subscribe(
                                    () -> deleteConversation(conversationId),
                                    error -> {
                                        InboxDeleteConversationEvent event = new InboxDeleteConversationEvent();
                                        event.setStatus("failed");
                                        event.setConversationId(conversationId);
                                        event.setThrowable(error);
                                        EventBus.getDefault().post(event);
                                    });
                } else {
                    deleteConversation(conversationId);
                }
            }
        }).subscribe();
    }

    /**
     * Applies fetched profiles to one conversation. Users are indexed by the string form of their
     * inbox id; message senders are swapped for these user objects, while members keep their own
     * objects and get name, id, inbox id and photo copied in, plus a cache time of now.
     */
    public void updateUserProfiles(int id, ArrayList<InboxUser> users, boolean systemMessage) {
        HashMap<String, InboxUser> map = new HashMap<>();
        // Holds the list's lock while reading it into the map.
        synchronized (users) {
            for (int i = 0; i < users.size(); i++) {
                InboxUser user = users.get(i);
                // First occurrence per id wins; updateProfilesForConversations lets the last one
                // win instead.
                if (!map.containsKey(String.valueOf(user.getInboxUserId()))) {
                    map.put(String.valueOf(user.getInboxUserId()), user);
                }
            }
        }
        InboxConversation conversation = findConversation(id);
        if (conversation != null) {
            ArrayList<InboxMessage> messages = conversation.getMessages();
            // Senders are replaced by the map's objects, so after this the messages of one user
            // share one object.
            for (int i = 0; i < messages.size(); i++) {
                InboxMessage msg = messages.get(i);
                if (msg != null && msg.getUser() != null) {
                    InboxUser userInMap = map.get(String.valueOf(msg.getUser().getInboxUserId()));
                    if (userInMap != null) {
                        msg.setUser(userInMap);
                    }
                }
            }
            for (int i = 0; i < conversation.getUsers().size(); i++) {
                InboxUser user = conversation.getUsers().get(i);
                InboxUser userInMap = map.get(String.valueOf(user.getInboxUserId()));
                if (userInMap != null) {
                    // Members are updated in place rather than replaced, so objects held elsewhere
                    // see the new data; set(i, user) puts back the same object.
                    user.setName(userInMap.getName());
                    user.setId(userInMap.getId());
                    user.setInboxUserId(userInMap.getInboxUserId());
                    user.setProfilePhotoUrl(userInMap.getProfilePhotoUrl());
                    user.setCacheTime(System.currentTimeMillis());
                    conversation.getUsers().set(i, user);
                    if (conversation.getMessages() != null) {
                        for (InboxMessage message : conversation.getMessages()) {
                            if (message.getUser() != null) {
                                InboxUser userFromConversation = map.get(String.valueOf(message.getUser().getInboxUserId()));
                                if (userFromConversation != null) {
                                    message.getUser().setName(userFromConversation.getName());
                                    message.getUser().setId(userFromConversation.getId());
                                    message.getUser().setInboxUserId(userFromConversation.getInboxUserId());
                                    message.getUser().setProfilePhotoUrl(userFromConversation.getProfilePhotoUrl());
                                }
                            }
                        }
                    }
                    //update users
                    for (int i1 = 0; i1 < conversation.getUsers().size(); i1++) {
                        InboxUser user1 = conversation.getUsers().get(i1);
                        InboxUser newUser = map.get(String.valueOf(user1.getInboxUserId()));
                        if (newUser != null) {
                            user1.setName(newUser.getName());
                            user1.setId(newUser.getId());
                            user1.setInboxUserId(newUser.getInboxUserId());
                            user1.setProfilePhotoUrl(newUser.getProfilePhotoUrl());
                        }
                    }
                }
            }
            // The whole conversation is saved after the updates.
            if (conversationCache != null) {
                conversationCache.saveConversation(conversation);
            }
            // Releases the created event held back for a new conversation: it is posted directly,
            // because notifyMessageCreated stays silent while the id is pending, and the id is
            // removed afterwards. No insert position is set on this event.
            if (pendingConversationIds.contains(id)) {
                InboxMessageCreatedEvent event = new InboxMessageCreatedEvent();
                event.setConversationId(id);
                event.setSystemMessage(systemMessage);
                EventBus.getDefault().post(event);
                pendingConversationIds.remove(Integer.valueOf(id));
            }
            InboxUpdateProfileForConversationEvent event = new InboxUpdateProfileForConversationEvent();
            event.setStatus("success");
            event.setConversation(conversation);
            EventBus.getDefault().post(event);
        } else {
            // An unknown conversation gives a failed event that carries the users back.
            InboxUpdateProfileForConversationEvent event = new InboxUpdateProfileForConversationEvent();
            event.setStatus("failed");
            event.setListInboxUser(users);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Drops flash messages that someone other than their sender has read; everything else, null
     * entries included, is kept in order. Sender 7 with readUserIds [7] stays, with [7, 9] it is
     * dropped; a flash message without a sender or read list is kept.
     */
    private ArrayList<InboxMessage> filterMessages(List<InboxMessage> messages) {
        ArrayList<InboxMessage> adjustMessages = new ArrayList<>();
        if (messages != null) {
            for (InboxMessage message : messages) {
                boolean shouldReadOnly = false;
                if (message != null && message.getFlashDuration() > 0 && message.getUser() != null) {
                    //flash message: skip it once someone other than the sender has read it
                    int senderId = message.getUser().getInboxUserId();
                    if (message.getReadUserIds() != null) {
                        for (int readId : message.getReadUserIds()) {
                            if (readId != senderId) {
                                shouldReadOnly = true;
                                break;
                            }
                        }
                    }
                }
                if (!shouldReadOnly) {
                    adjustMessages.add(message);
                }
            }
        }
        return adjustMessages;
    }

    /**
     * Applies fetched profiles to several conversations as updateUserProfiles does for one, but
     * the last user per id wins, pending ids are not handled, and success is posted even when no
     * conversation was found.
     */
    public void updateProfilesForConversations(ArrayList<Integer> conversationIds, ArrayList<InboxUser> users, boolean systemMessage) {
        HashMap<String, InboxUser> map = new HashMap<>();
        synchronized (users) {
            for (int i = 0; i < users.size(); i++) {
                InboxUser user = users.get(i);
                map.put(String.valueOf(user.getInboxUserId()), user);
            }
        }
        // The id list is locked for the whole update.
        synchronized (conversationIds) {
            for (int i = 0; i < conversationIds.size(); i++) {
                InboxConversation conversation = findConversation(conversationIds.get(i));
                if (conversation != null) {
                    ArrayList<InboxMessage> messages = conversation.getMessages();
                    for (int idx = 0; idx < messages.size(); idx++) {
                        InboxMessage msg = messages.get(idx);
                        if (msg.getUser() != null) {
                            InboxUser userInMap = map.get(String.valueOf(msg.getUser().getInboxUserId()));
                            if (userInMap != null) {
                                msg.setUser(userInMap);
                            }
                        }
                    }
                    for (int idx = 0; idx < conversation.getUsers().size(); idx++) {
                        InboxUser user1 = conversation.getUsers().get(idx);
                        if (user1 != null) {
                            InboxUser userInMap = map.get(String.valueOf(user1.getInboxUserId()));
                            if (userInMap != null) {
                                user1.setName(userInMap.getName());
                                user1.setId(userInMap.getId());
                                user1.setInboxUserId(userInMap.getInboxUserId());
                                user1.setProfilePhotoUrl(userInMap.getProfilePhotoUrl());
                                user1.setCacheTime(System.currentTimeMillis());
                                conversation.getUsers().set(idx, user1);
                                if (conversation.getMessages() != null) {
                                    for (InboxMessage message : conversation.getMessages()) {
                                        if (message.getUser() != null) {
                                            InboxUser userFromConversation = map.get(String.valueOf(message.getUser().getInboxUserId()));
                                            if (userFromConversation != null) {
                                                message.getUser().setName(userFromConversation.getName());
                                                message.getUser().setId(userFromConversation.getId());
                                                message.getUser().setInboxUserId(userFromConversation.getInboxUserId());
                                                message.getUser().setProfilePhotoUrl(userFromConversation.getProfilePhotoUrl());
                                            }
                                        }
                                    }
                                }
                                //update users
                                for (int idx2 = 0; idx2 < conversation.getUsers().size(); idx2++) {
                                    InboxUser u = conversation.getUsers().get(idx2);
                                    InboxUser userInfo = map.get(String.valueOf(u.getInboxUserId()));
                                    if (userInfo != null) {
                                        u.setName(userInfo.getName());
                                        u.setId(userInfo.getId());
                                        u.setInboxUserId(userInfo.getInboxUserId());
                                        u.setProfilePhotoUrl(userInfo.getProfilePhotoUrl());
                                    }
                                }
                            }
                        }
                    }
                    // Each found conversation is saved separately; ids not found are skipped
                    // silently.
                    if (conversationCache != null) {
                        conversationCache.saveConversation(conversation);
                    }
                }
            }
        }
        InboxBaseEvent event = new InboxUpdateProfileForConversationsEvent();
        event.setStatus("success");
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the created event unless the conversation is pending, in which case fetchConversation
     * or updateUserProfiles releases it later.
     */
    private void notifyMessageCreated(int conversationId, int insertPos, boolean systemMessage) {
        if (!pendingConversationIds.contains(conversationId)) {
            InboxMessageCreatedEvent event = new InboxMessageCreatedEvent();
            event.setConversationId(conversationId);
            event.setInsertPosition(insertPos);
            event.setSystemMessage(systemMessage);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Decides whether to chain another page: loadedMessages adds the messages that survived
     * filtering to skip, the count carried from earlier pages. Below 15, loadMoreMessages runs
     * with that count and the id of the raw page's last message. Example: 12 of 20 survive with
     * skip 0, so a page is chained with skip 12; if 5 survive there, 17 reaches the limit and the
     * chain stops. Returns whether a page was chained.
     */
    private boolean handleFetchedPage(int conversationId, List<InboxMessage> adjustMessages, List<InboxMessage> messages, int skip) {
        boolean loadingMore = false;
        int limit = 15;
        int loadedMessages = adjustMessages.size() + skip;
        // A null last entry gives 0, and loadMoreMessages then takes its cursor from the
        // conversation itself.
        int lastMessageId = messages.get(messages.size() - 1) != null ? messages.get(messages.size() - 1).getId() : 0;
        if (loadedMessages < limit) {
            loadMoreMessages(conversationId, loadedMessages, lastMessageId);
            loadingMore = true;
        }
        return loadingMore;
    }

    /**
     * Fetches the page before messageId and merges it. skip is not sent to the server; it only
     * feeds the chaining count. An unknown conversation returns with no event.
     */
    @SuppressLint("CheckResult")
    public void loadMoreMessages(int conversationId, int skip, int messageId) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        InboxConversation cv = findConversation(conversationId);
        if (cv == null) {
            return;
        }
        // With no cursor given, the first message in the list with a non-zero id becomes the
        // cursor, skipping id-0 entries.
        if (messageId == 0 && cv.getMessages() != null && cv.getMessages().size() > 0) {
            for (int i = 0; i < cv.getMessages().size(); i++) {
                if (cv.getMessages().get(i).getId() != 0) {
                    messageId = cv.getMessages().get(i).getId();
                    break;
                }
            }
        }
        GetMoreMessages request = new GetMoreMessages(appId, inboxUserId, appName, deviceId, accessToken);
        request.setConversationId(String.valueOf(cv.getId()));
        request.setLastMessageId(String.valueOf(messageId));
        connector.getApi()
                .getMessages(request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(response -> {
                    ArrayList<InboxMessage> messages = response.getMessages();
                    ArrayList<InboxMessage> adjustMessages = null;
                    boolean stopLoadMore = false;
                    InboxConversation conversation = findConversation(conversationId);
                    // The conversation is looked up again on arrival; if it is gone or has id 0,
                    // nothing is merged and the event carries null messages.
                    if (conversation != null && conversation.getId() != 0) {
                        if (messages != null && messages.size() > 0) {
                            adjustMessages = filterMessages(messages);
                            InboxUser otherUser = getOtherUser(conversation);
                            ArrayList<InboxUser> conversationUsers = getConversationUsers(conversation);
                            for (InboxMessage message : adjustMessages) {
                                if (message != null) {
                                    assignSender(otherUser, conversationUsers, message);
                                    // insertMessage drops messages already present, so a page
                                    // overlapping the list adds only the missing ones.
                                    insertMessage(conversation, message);
                                }
                            }
                            InboxUtils.sortMessages(conversation.getMessages());
                            // The server's count replaces the local one here as is, whereas
                            // loadLatestMessages forces 0 for a conversation that is no longer
                            // unread.
                            conversation.setNewMessagesCount(response.getNewMessagesCount());
                            updateSeenTimes(conversation);
                            if (conversationCache != null) {
                                conversationCache.insertConversationAsync(conversation);
                            }
                            stopLoadMore = handleFetchedPage(conversationId, adjustMessages, messages, skip);
                        }
                    }
                    InboxGetMoreMessageEvent event = new InboxGetMoreMessageEvent();
                    event.setStatus("success");
                    event.setMessages(adjustMessages);
                    event.setStopLoadMore(stopLoadMore);
                    event.setConversationId(conversationId);
                    EventBus.getDefault().post(event);
                }, error -> {
                    InboxGetMoreMessageEvent event = new InboxGetMoreMessageEvent();
                    event.setStatus("failed");
                    event.setConversationId(conversationId);
                    event.setThrowable(error);
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * Prefers otherUser when the ids match, else the first member with the same id; a sender
     * matching neither keeps its own object.
     */
    private void assignSender(InboxUser otherUser, ArrayList<InboxUser> conversationUsers, InboxMessage message) {
        if (message.getUser() != null) {
            if (otherUser != null && message.getUser().getInboxUserId() == otherUser.getInboxUserId()) {
                message.setUser(otherUser);
            } else if (conversationUsers != null) {
                for (int i = 0; i < conversationUsers.size(); i++) {
                    if (message.getUser().getInboxUserId() == conversationUsers.get(i).getInboxUserId()) {
                        message.setUser(conversationUsers.get(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends a message to an existing conversation. A reply with a body copies id, created time and
     * status onto the local message, then uploads its media or broadcasts it; an error body
     * removes the message matching its current id and reports the parsed error; a transport
     * failure marks the message failed and keeps it.
     */
    public void sendMessage2(InboxConversation conversation, InboxMessage message) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        if (conversation == null) return;
        if (message == null) return;
        SendMessage request = new SendMessage(appId, inboxUserId, appName, deviceId, accessToken);
        request.setConversationId(conversation.getId());
        request.setMessage(message);
        // The receivers are the conversation's member ids from InboxUtils.getUserIds.
        request.setUserIds(InboxUtils.getUserIds(conversation));
        request.setSupportRemindUser(true);
        connector.getApi()
                .sendMessage(request, request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(response -> {
                    // Retrofit gives a body for successful responses and an errorBody otherwise;
                    // if neither is present no event is posted.
                    if (response.body() != null) {
                        InboxMessage inboxMessage = response.body();
                        message.setId(inboxMessage.getId());
                        message.setCreatedAt(inboxMessage.getCreatedAt());
                        message.setStatus(inboxMessage.getStatus());
                        // Media precedence: photos, then video, then audio; a text message is
                        // broadcast at once to the other members. Each upload path broadcasts once
                        // its upload (the last photo's, for photos) succeeds. getPhotoPaths() has
                        // to be non-null.
                        if (message.getPhotoPaths().size() > 0) {
                            uploadMessageMedia(conversation.getId(), message, false);
                        } else if (!TextUtils.isEmpty(message.getVideoPath())) {
                            uploadVideo(conversation.getId(), message, false);
                        } else if (!TextUtils.isEmpty(message.getAudioPath())) {
                            uploadAudio(conversation.getId(), message, false);
                        } else {
                            ArrayList<Integer> receivers = InboxUtils.getOtherUserIds(conversation, this.inboxUserId);
                            broadcastNewMessage(conversation.getId(), receivers, message, 0);
                        }
                        // The conversation takes the server's created time, but the list is not
                        // re-sorted here.
                        conversation.setLastMessageCreatedAt(inboxMessage.getCreatedAt());
                        if (conversationCache != null) {
                            conversationCache.insertConversationAsync(conversation);
                        }
                        InboxSendMessageEvent event = new InboxSendMessageEvent();
                        event.setStatus("success");
                        event.setConversationId(conversation.getId());
                        EventBus.getDefault().post(event);
                    } else if (response.errorBody() != null) {
                        //remove this message
                        removeMessage(conversation, message.getId());
                        // parseErrorBody falls back to empty strings, so the Throwable message and
                        // the error type are not null.
                        ErrorResponse errorResponse = parseErrorBody(response.errorBody());
                        InboxSendMessageEvent event = new InboxSendMessageEvent();
                        event.setStatus("failed");
                        event.setConversationId(conversation.getId());
                        event.setThrowable(new Throwable(errorResponse.error));
                        event.setErrorType(errorResponse.errorType);
                        EventBus.getDefault().post(event);
                    }
                }, error -> {
                    message.setStatus("failed");
                    InboxSendMessageEvent event = new InboxSendMessageEvent();
                    event.setStatus("failed");
                    event.setConversationId(conversation.getId());
                    event.setThrowable(error);
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * Sends a message to a user without naming a conversation; the server's reply names it.
     * receivers is the [me, target] pair and is used only when that conversation is not yet local.
     */
    public void sendMessageToUser(InboxMessage message, int targetInboxUserId, String senderName) {
        ArrayList<Integer> receivers = new ArrayList<>();
        receivers.add(inboxUserId);
        receivers.add(targetInboxUserId);
        SendMessage request = new SendMessage(appId, inboxUserId, appName, deviceId, accessToken);
        request.setMessage(message);
        request.setUserIds(Arrays.asList(inboxUserId, targetInboxUserId));
        request.setSupportRemindUser(true);
        connector.getApi()
                .sendMessage(request, request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(response -> {
                            InboxMessage messageResponse = response.body();
                            if (response.isSuccessful() && messageResponse != null) {
                                message.setId(messageResponse.getId());
                                // newConversationId comes from the server reply; the local message
                                // receives only the new id.
                                int newConversationId = messageResponse.getConversationId();
                                //find conversation, if not, we need to create new
                                InboxConversation cv = findConversation(newConversationId);
                                InboxUser user = getOtherUser(cv);
                                // When getOtherUser finds no user, a new InboxUser carrying
                                // senderName is attached to the server's copy, which is the object
                                // broadcast for a text message.
                                if (user == null) {
                                    user = new InboxUser();
                                    user.setName(senderName);
                                }
                                messageResponse.setUser(user);
                                if (cv != null) {
                                    if (message.getPhotoPaths().size() > 0) {
                                        uploadMessageMedia(newConversationId, message, false);
                                    } else if (!TextUtils.isEmpty(message.getVideoPath())) {
                                        uploadVideo(newConversationId, message, false);
                                    } else if (!TextUtils.isEmpty(message.getAudioPath())) {
                                        uploadAudio(newConversationId, message, false);
                                    } else {
                                        // For a conversation already known, a text message is
                                        // broadcast to its other members using the server's copy
                                        // of the message.
                                        broadcastNewMessage(newConversationId, InboxUtils.getOtherUserIds(cv, inboxUserId), messageResponse, 0);
                                    }
                                    cv.setLastMessageCreatedAt(messageResponse.getCreatedAt());
                                    if (conversationCache != null) {
                                        conversationCache.insertConversationAsync(cv);
                                    }
                                } else {
                                    if (message.getPhotoPaths().size() > 0) {
                                        uploadMessageMedia(newConversationId, message, false);
                                    } else if (!TextUtils.isEmpty(message.getVideoPath())) {
                                        uploadVideo(newConversationId, message, false);
                                    } else if (!TextUtils.isEmpty(message.getAudioPath())) {
                                        uploadAudio(newConversationId, message, false);
                                    } else {
                                        // For a conversation not yet known, the broadcast goes to
                                        // the fixed [me, target] pair.
                                        broadcastNewMessage(newConversationId, receivers, messageResponse, 0);
                                    }
                                    // The unknown conversation is fetched once, flagged as not a
                                    // system message, under the pending-id rule.
                                    if (!pendingConversationIds.contains(newConversationId)) {
                                        pendingConversationIds.add(newConversationId);
                                        fetchConversation(messageResponse.getConversationId(), false, 0);
                                    }
                                }
                                InboxSendMessageEvent event = new InboxSendMessageEvent();
                                event.setDirectMessage(true);
                                event.setStatus("success");
                                event.setConversationId(newConversationId);
                                EventBus.getDefault().post(event);
                            } else if (response.errorBody() != null) {
                                ErrorResponse errorResponse = parseErrorBody(response.errorBody());
                                InboxSendMessageEvent event = new InboxSendMessageEvent();
                                event.setStatus("failed");
                                event.setDirectMessage(true);
                                event.setThrowable(new Throwable(errorResponse.error));
                                event.setErrorType(errorResponse.errorType);
                                EventBus.getDefault().post(event);
                            }
                        },
                        throwable -> {
                            InboxSendMessageEvent event = new InboxSendMessageEvent();
                            event.setStatus("failed");
                            event.setThrowable(throwable);
                            event.setDirectMessage(true);
                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Uploads one photo of a message under conversation_<id>/user_<me>, using the resized copy
     * from ImageResizer when it returns one and the original path otherwise. A successful last
     * photo triggers the broadcast; each photo posts its own success or failed event, and a result
     * string other than successful or error posts nothing.
     */
    private void uploadPhoto(int conversationId, InboxMessage message, String photo, String thumbnail, boolean markSeen, boolean uploadAllFinished) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Single.fromCallable(() -> {
            String resized = contextRef.get() != null ? ImageResizer.resize(contextRef.get(), photo, 640) : null;
            return MediaUploader.uploadPhoto(credentials.getBucket(), resized != null ? resized : photo, thumbnail, "conversation_" + conversationId + "/user_" + inboxUserId, UploadSignatureBuilder.build(credentials.getAccessKey(), credentials.getSecretKey()));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(result -> {
                    if (result.equalsIgnoreCase("successful")) {
                        if (uploadAllFinished) {
                            broadcastMessage(conversationId, markSeen, message);
                        }
                        InboxUploadPhotosEvent event = new InboxUploadPhotosEvent();
                        event.setStatus("success");
                        event.setConversationId(conversationId);
                        event.setInboxMessage(message);
                        EventBus.getDefault().post(event);
                    } else if (result.equalsIgnoreCase("error")) {
                        InboxUploadPhotosEvent event = new InboxUploadPhotosEvent();
                        event.setStatus("failed");
                        event.setConversationId(conversationId);
                        event.setInboxMessage(message);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Same flow as uploadVideo for an audio message: one upload under conversation_<id>/user_<me>,
     * with the attached audio's path passed as the remote name.
     */
    private void uploadAudio(int conversationId, InboxMessage message, boolean markSeen) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        Single.fromCallable(() -> {
            String mediaPath = "conversation_" + conversationId + "/user_" + inboxUserId;
            String audioPath = message.getAudioPath();
            String thumbnailPath = message.getAttachedAudio().getPath();

            return MediaUploader.uploadAudio(credentials.getBucket(), audioPath, thumbnailPath, mediaPath, UploadSignatureBuilder.build(credentials.getAccessKey(), credentials.getSecretKey()));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(result -> {
                    if (result.equalsIgnoreCase("successful")) {
                        broadcastMessage(conversationId, markSeen, message);
                        InboxUploadAudioEvent event = new InboxUploadAudioEvent();
                        event.setStatus("success");
                        event.setConversationId(conversationId);
                        event.setInboxMessage(message);
                        EventBus.getDefault().post(event);
                    } else if (result.equalsIgnoreCase("error")) {
                        InboxUploadAudioEvent event = new InboxUploadAudioEvent();
                        event.setStatus("failed");
                        event.setConversationId(conversationId);
                        event.setInboxMessage(message);
                        EventBus.getDefault().post(event);
                    }
                }, error -> {
                    InboxUploadAudioEvent event = new InboxUploadAudioEvent();
                    event.setStatus("failed");
                    event.setConversationId(conversationId);
                    event.setInboxMessage(message);
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * Asks the server, by message id, to broadcast a sent message. Success changes nothing
     * locally; errors retry while failureCount is below 3, four attempts in all, and then stop
     * silently.
     */
    private void broadcastNewMessage(int conversationId, ArrayList<Integer> receiverInboxUserIds, InboxMessage message, int failureCount) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        if (message == null) {
            return;
        }
        BaseRequest request = new BaseRequest(appId, inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .requestBroadcastNewMessage(message.getId(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(() -> {

                }, error -> {
                    if (failureCount < 3) {
                        broadcastNewMessage(conversationId, receiverInboxUserIds, message, failureCount + 1);
                    }
                });
    }

    /**
     * Deletes one message on the server, then locally. The request object supplies only identity
     * parameters; no cursor is set on it. A non-positive conversation id or a null message returns
     * silently, after the sign-in guard.
     */
    public void deleteMessage2(int conversationId, InboxMessage message) {
        if (contextRef.get() == null || inboxUserId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        if (conversationId <= 0) return;
        if (message == null) return;
        GetNewConversations request = new GetNewConversations(appId, inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .deleteMessage(message.getId(), request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        () -> {
                            // Looked up when the server answers; a missing conversation leaves the
                            // local list unchanged, yet the event still reports success.
                            InboxConversation conversation = findConversation(conversationId);
                            removeMessage(conversation, message.getId());
                            InboxDeleteMessageEvent event = new InboxDeleteMessageEvent();
                            event.setStatus("success");
                            event.setConversationId(conversationId);
                            event.setInboxMessage(message);
                            EventBus.getDefault().post(event);
                        },
                        error -> {
                            InboxDeleteMessageEvent event = new InboxDeleteMessageEvent();
                            event.setStatus("failed");
                            event.setConversationId(conversationId);
                            event.setInboxMessage(message);
                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Removes the first message with this id while holding the conversation's lock and writes the
     * conversation to the cache; with no match nothing is written.
     */
    private void removeMessage(InboxConversation conversation, int messageId) {
        if (conversation != null) {
            synchronized (conversation) {
                for (int i = 0; i < conversation.getMessages().size(); i++) {
                    if (conversation.getMessages().get(i).getId() == messageId) {
                        conversation.getMessages().remove(i);
                        if (conversationCache != null) {
                            conversationCache.insertConversationAsync(conversation);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Blocks an inbox user; the server answers with a conversation, which is then deleted locally.
     * deleteConversation does its work on io, so InboxBlockUserEvent can reach subscribers before
     * InboxDeleteConversationEvent.
     */
    public void blockUser2(int userId, int blockUserId) {
        if (contextRef.get() == null || this.inboxUserId <= 0) {
            InboxBaseEvent event = new InboxBlockUserEvent();
            event.setStatus("null");
            EventBus.getDefault().post(event);
            return;
        }
        BaseRequest request = new BaseRequest(appId, this.inboxUserId, appName, deviceId, accessToken);
        connector.getApi()
                .blockUser(blockUserId, request.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        conversation -> {
                            deleteConversation(conversation.getId());
                            InboxBlockUserEvent blockUserEvent = new InboxBlockUserEvent();
                            blockUserEvent.setStatus("success");
                            blockUserEvent.setUserId(userId);
                            blockUserEvent.setInboxUserId(blockUserId);
                            EventBus.getDefault().post(blockUserEvent);
                        },
                        throwable -> {
                            InboxBlockUserEvent event = new InboxBlockUserEvent();
                            event.setStatus("failed");
                            event.setUserId(userId);
                            event.setInboxUserId(blockUserId);
                            EventBus.getDefault().post(event);
                        });
    }

    /**
     * Reads the error body once, as OkHttp bodies can be consumed a single time, and takes the
     * error and error_type strings when present. A parse problem is printed and leaves the empty
     * defaults, so a non-JSON body gives two empty strings.
     */
    private static ErrorResponse parseErrorBody(ResponseBody errorBody) {
        ErrorResponse response = new ErrorResponse();
        try {
            JsonObject jsonObject = JsonParser.parseString(errorBody.string()).getAsJsonObject();
            if (jsonObject != null && jsonObject.has("error_type")) {
                response.errorType = jsonObject.get("error_type").getAsString();
            }
            if (jsonObject != null && jsonObject.has("error")) {
                response.error = jsonObject.get("error").getAsString();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Parsed error text and type; empty strings by default so callers can pass them on without
     * null checks.
     */
    private static class ErrorResponse {
        private String error = "";
        private String errorType = "";
    }

    // The calls InboxService makes, each handed to the member above that does that work.

    /** Signs the inbox user in: the app's device type and name, the inbox user, this device, the auth token, the action-token settings and the language. */
    public void connect(String appId, String appName, int inboxUserId, String deviceId, String authToken,
                        List<ActionTokenSetting> actionTokenSettings, String languagePreference) {
        // Arguments map by position onto initialize: authToken lands in the apiDomain parameter
        // handed to RetrofitConnector, and languagePreference lands in jwtToken, which becomes
        // accessToken.
        initialize(appId, appName, inboxUserId, deviceId, authToken, actionTokenSettings, languagePreference);
    }

    /** The language the inbox answers in. */
    public void setServerToken(String languagePreference) {
        // Stores the argument in accessToken, the token that requests built afterwards carry.
        setAccessToken(languagePreference);
    }

    /** Forgets the signed-in inbox user's data (cache included) and disconnects. */
    public void refreshAll() {
        // Runs clearAll: the repository is emptied, the socket closed and the list dropped, while
        // lastCreatedAt is kept.
        clearAll();
    }

    /**
     * Size of the in-memory list, which getConversations creates if needed; conversations held
     * only in the repository are not counted.
     */
    public int getConversationCount() {
        return getConversations().size();
    }

    /** The inbox user ids of one conversation's members. */
    public ArrayList<Integer> getConversationIds(int conversationId) {
        // Member ids of the conversation with the signed-in user included, or an empty list when
        // it is not found.
        return getConversationUserIds(conversationId);
    }

    /**
     * Null until connect has created the socket manager.
     */
    public com.pusher.client.Client getPusherClient() {
        return realtimeClient != null ? realtimeClient.getPusher() : null;
    }

    /** The signed-in member's own user in a conversation: the author of the messages sent from here. */
    public InboxUser getConversationUser(InboxConversation conversation) {
        // Returns getOtherUser's result, i.e. InboxUtils.findUser with the signed-in id.
        return getOtherUser(conversation);
    }

    /**
     * Returns getInboxUser's result, i.e. InboxUtils.findOtherUser with the signed-in id.
     */
    public InboxUser getPrimaryUser(InboxConversation conversation) {
        return getInboxUser(conversation);
    }

    /** Tells the server the conversation was seen up to now. */
    public void deleteConversation(InboxConversation conversation) {
        // Nothing is removed: the outcome arrives as InboxMarkConversationAsSeenEvent, and a null
        // conversation posts InboxNullEvent.
        markConversationSeen(conversation);
    }

    /** Stores the conversation in the cache. */
    public void updateConversation(InboxConversation conversation) {
        // Calls the one-argument removeMessage, which saves the whole conversation and removes no
        // message.
        removeMessage(conversation);
    }

    /** Marks the conversation read, here and on the server. */
    public void muteConversation(InboxConversation conversation) {
        // Results arrive as InboxUpdateConversationStatusEvent; a conversation that is not unread
        // produces no call and no event.
        markConversationRead(conversation);
    }

    /** Works out up to which of my messages each member has seen. */
    public void pinConversation(InboxConversation conversation) {
        // Local only: no server call and no cache write.
        updateSeenTimes(conversation);
    }

    /** Deletes the conversation's messages on the server, then the conversation here (the inbox list's delete). */
    public void deleteConversationById(int conversationId) {
        // The outcome arrives as InboxDeleteConversationEvent: success from deleteConversation,
        // failed from the server call.
        deleteConversationMessages(conversationId);
    }

    /** Deletes the conversation's messages on the server, then the conversation here. */
    public void clearMessages(int conversationId) {
        // Does the same work as deleteConversationById.
        deleteConversationMessages(conversationId);
    }

    /** Pages older conversations in. */
    public void reloadConversations() {
        // Loads one page, not the whole chain that loadAllOlderConversations runs.
        loadOlderConversations();
    }

    /** The latest messages when no page is named, else the page before messageId. */
    public void loadMessages(int conversationId, int skip, int messageId) {
        // Both zero selects the newest page; anything else is treated as paging. (5, 0, 0) loads
        // the newest messages of conversation 5, while (5, 15, 120) loads the page before message
        // 120 with 15 already counted.
        if (skip == 0 && messageId == 0) {
            loadLatestMessages(conversationId);
        } else {
            loadMoreMessages(conversationId, skip, messageId);
        }
    }

    /** Asks for fresh profiles of the conversation's members. */
    public void loadUsers(int conversationId) {
        // An unknown conversation yields no ids and therefore no event.
        requestConversationProfiles(conversationId, false);
    }

    /** The latest messages of a conversation that is not left (the conversation screen asks as it opens). */
    public void removeUser(int conversationId) {
        // No member is removed; this reloads the newest messages and may chain older pages.
        loadLatestMessages(conversationId);
    }

    /** Leaves the conversation with that inbox user, then tells the app (to block the user). */
    public void updateSeenTime(int userId, int inboxUserId) {
        // Results arrive as InboxLeaveConversationEvent carrying both ids.
        leaveConversationAndNotify(userId, inboxUserId);
    }

    /** Unblocks the inbox user. */
    public void removeUserFromConversation(int userId, int inboxUserId) {
        // Results arrive as InboxUnblockUserEvent.
        unblockUser2(userId, inboxUserId);
    }

    /** Blocks the inbox user. */
    public void loadMessagePage(int userId, int blockInboxUserId) {
        // Results arrive as InboxBlockUserEvent, and success also deletes the returned
        // conversation locally.
        blockUser2(userId, blockInboxUserId);
    }

    /** Asks whether the sender may write to the receiver. */
    public void setMessageStatus(int senderInboxUserId, int receiverInboxUserId) {
        // The sender id becomes canSendMessage2's clientId and the receiver its inboxUserId; the
        // request parameters are still built for the signed-in user.
        canSendMessage2(senderInboxUserId, receiverInboxUserId);
    }

    /**
     * Refreshes profiles in one conversation; no user is added to its member list.
     */
    public void addUsers(int conversationId, ArrayList<InboxUser> users, boolean systemMessage) {
        updateUserProfiles(conversationId, users, systemMessage);
    }

    /**
     * Refreshes profiles across conversations; no member is added.
     */
    public void addUsersToConversations(ArrayList<Integer> conversationIds, ArrayList<InboxUser> users, boolean systemMessage) {
        updateProfilesForConversations(conversationIds, users, systemMessage);
    }

    /**
     * Results arrive as InboxSendMessageEvent.
     */
    public void sendConversationMessage(InboxConversation conversation, InboxMessage message) {
        sendMessage2(conversation, message);
    }

    /** Sends a message to a user with no conversation yet. */
    public void updateMessageStatus(InboxMessage message, int targetInboxUserId, String senderName) {
        // Results arrive as InboxSendMessageEvent marked as a direct message.
        sendMessageToUser(message, targetInboxUserId, senderName);
    }

    /** Deletes a message of the conversation. */
    public void sendMessage(int conversationId, InboxMessage message) {
        // Calls deleteMessage2, so the message is deleted, with the outcome in
        // InboxDeleteMessageEvent.
        deleteMessage2(conversationId, message);
    }

    /**
     * Uses the message's own conversation id; an id of 0 or less stops in deleteMessage2 without
     * an event, and a null message does nothing.
     */
    public void deleteMessage(InboxMessage message) {
        if (message != null) {
            deleteMessage2(message.getConversationId(), message);
        }
    }

    /** Reports a message to the server with its reasons. */
    public io.reactivex.Completable reportMessage(long messageId, String category, String layer1Reason,
                                                  String layer2Reason, String layer3Reason) {
        // The request carries app name, signed-in user, device id and token (empty when unset),
        // plus the category and three reason layers. The Completable is handed back as is, with no
        // scheduler applied and no local state changed.
        com.mingle.inbox.model.request.message.ReportMessage request =
                new com.mingle.inbox.model.request.message.ReportMessage(String.valueOf(appName), inboxUserId, String.valueOf(deviceId), accessToken != null ? accessToken : "");
        request.setCategory(category);
        request.setLayer1Reason(layer1Reason);
        request.setLayer2Reason(layer2Reason);
        request.setLayer3Reason(layer3Reason);
        return connector.getApi().flagMessage(messageId, request);
    }

    /** A reported message leaves its conversation here. */
    public void onMessageReported(long messageId) {
        // Iterates over a copy, so removals do not disturb the loop. The id is narrowed to int,
        // which keeps its low 32 bits; each conversation loses at most its first message with that
        // id and is cached if changed. No event is posted.
        for (InboxConversation conversation : new ArrayList<>(getConversations())) {
            removeMessage(conversation, (int) messageId);
        }
    }
}

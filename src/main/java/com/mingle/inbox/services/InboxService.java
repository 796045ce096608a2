/*
 * A bound Android service that wraps one conversation manager and exposes it to clients in the
 * same process through a local binder. The first bind whose intent carries extras builds the
 * manager from those extras, and every bind registers the service on the default EventBus once.
 * Most write operations wrap the manager call in a Completable that runs on the io scheduler and
 * is tied to the service's ON_DESTROY event. Getters call the manager directly on the caller's
 * thread. Profile-update and exception events arrive through EventBus and are passed on to the
 * client's callback, if one is set.
 */
package com.mingle.inbox.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleService;

import app.inbox.conversation.ConversationManager;

import com.mingle.global.model.ActionTokenSetting;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxRecordExceptionEvent;
import com.mingle.inbox.model.eventbus.InboxRequestUpdateUserProfileEvent;
import com.pusher.client.Client;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.CompletableSubscribeProxy;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import app.modules.inbox.listener.InboxListCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InboxService extends LifecycleService {
    /**
     * The same binder instance is returned from every onBind call, so all bound clients reach this
     * one service object.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Works only for clients in the same process, because getService hands back the live service
     * object and not a proxy.
     */
    public class LocalBinder extends Binder {
        public InboxService getService() {
            return InboxService.this;
        }
    }

    /**
     * This is null until onBind receives an intent with extras. Methods without a null check
     * assume it has been set; the guarded ones return 0, null or nothing instead.
     */
    private ConversationManager inboxManager;
    /**
     * Set by the client after binding. While it is null, both EventBus handlers drop their events.
     */
    private InboxListCallback listener;

    public void setListener(InboxListCallback listener) {
        this.listener = listener;
    }

    /**
     * Calls the manager directly, so it is only valid after onBind has created the manager.
     */
    public int getConversationCount() {
        return inboxManager.getConversationCount();
    }

    /** The number of unread conversations, or 0 before the inbox is set up. */
    public int getUnreadCount() {
        return inboxManager != null ? inboxManager.getUnreadCount() : 0;
    }

    public ArrayList<Integer> getConversationIds(int count){
        // Passes count through unchanged; the manager decides how many ids come back.
        return inboxManager.getConversationIds(count);
    }

    public Client getPusherClient() {
        return inboxManager.getPusherClient();
    }

    public InboxConversation findConversation(int conversationId){
        return inboxManager.findConversation(conversationId);
    }

    public void disconnect() {
        // Null-safe, so onDestroy can call it even when no bind ever carried extras.
        if (inboxManager != null) {
            inboxManager.disconnect();
        }
    }

    public void refreshAll(){
        inboxManager.refreshAll();
    }

    /**
     * The manager is read when the action runs on an io thread, not when this method is called.
     * observeOn(computation) only moves the completion signal. The AutoDispose scope disposes the
     * subscription when the service reaches ON_DESTROY, so the work does not outlive the service.
     * The same pattern repeats in the other write methods below.
     */
    public void deleteConversation(final InboxConversation conversation){
        ((CompletableSubscribeProxy) Completable.fromAction(() -> inboxManager.deleteConversation(conversation))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Runs the manager's update off the caller's thread, using the pattern described at
     * deleteConversation.
     */
    public void updateConversation(final InboxConversation conversation){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.updateConversation(conversation))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Like deleteConversation, but the manager locates the conversation by its id.
     */
    public void deleteConversationById(int conversationId){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.deleteConversationById(conversationId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs this super call to advance its lifecycle. The AutoDispose scopes
        // created in this class depend on that lifecycle.
        super.onBind(intent);

        // Only the first bind that carries extras creates the manager. Later binds reuse it and
        // ignore their own extras. A bind without extras leaves the manager null.
        if (inboxManager == null && intent.getExtras() != null) {
            String serverAddress = intent.getExtras().getString("INBOX_SERVER_ADDRESS");
            String serverToken = intent.getExtras().getString("INBOX_SERVER_TOKEN");
            String serverSalt = intent.getExtras().getString("INBOX_SERVER_SALT");
            String s3Bucket = intent.getExtras().getString("INBOX_S3_BUCKET");
            String s3CdnAddress = intent.getExtras().getString("INBOX_S3_CDN_ADDRESS");
            String s3AccessKeyId = intent.getExtras().getString("INBOX_S3_ACCESS_KEY_ID");
            String s3SecretKey = intent.getExtras().getString("INBOX_S3_SECRET_KEY");
            String pusherAppKey = intent.getExtras().getString("INBOX_PUSHER_APP_KEY");
            // The manager receives the application context rather than the service, together with
            // all eight string extras in this order.
            inboxManager = ConversationManager.getInstance(getApplicationContext(), serverAddress, serverToken, serverSalt, s3Bucket, s3CdnAddress, s3AccessKeyId, s3SecretKey, pusherAppKey);
        }

        // onBind can run more than once. EventBus throws if the same subscriber registers twice,
        // so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return binder;
    }

    @Override
    public void onDestroy() {
        // Disconnects before unregistering. super.onDestroy then lets LifecycleService dispatch
        // ON_DESTROY, which disposes any background task that is still pending.
        disconnect();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(InboxRequestUpdateUserProfileEvent event) {
        if (listener != null) {
            int conversationId = event.getConversationId();
            ArrayList<Integer> conversationIdList = event.getConversationIdList();
            ArrayList<Integer> userIdList = event.getUserIdList();
            if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.SINGLE_CONVERSATION) {
                // Passes the user id list through even when it is null; this branch checks only
                // the listener.
                listener.requestUpdateUserProfile(conversationId, userIdList, event.isInvitingNewUsers());
            } else if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.LIST_OF_CONVERSATIONS) {
                if (conversationIdList != null) {
                    listener.requestUpdateUserProfiles(conversationIdList, userIdList, event.isInvitingNewUsers());
                }
            }
        }
    }

    /**
     * Forwards all seven arguments unchanged and in the same order. Because the work is done on
     * the io scheduler, the method returns before connecting finishes.
     */
    public void connect(String serverAddress, String serverToken, int disconnectTimeout, String pusherAppKey,
                   String serverSalt, List<ActionTokenSetting> actions, String address){
        ((CompletableSubscribeProxy) Completable.fromAction(() -> inboxManager.connect(serverAddress,
            serverToken, disconnectTimeout, pusherAppKey, serverSalt, actions, address))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    public ArrayList<InboxConversation> getConversations() {
        // Returns whatever list the manager holds, on the caller's thread and without copying it
        // here.
        return inboxManager.getConversations();
    }

    public InboxUser getConversationUser(InboxConversation conversation){
        return inboxManager.getConversationUser(conversation);
    }

    /**
     * Runs the reload in the background. Callers learn of the results only through the manager's
     * own callbacks or events, not from this method.
     */
    public void reloadConversations() {
        ((CompletableSubscribeProxy) Completable.fromAction(() -> inboxManager.reloadConversations())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Always passes 0 for both trailing arguments. loadMessagePage is the variant that takes an
     * explicit page.
     */
    public void loadMessages(int conversationId) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.loadMessages(conversationId, 0, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Runs the manager's read marking on an io thread and returns at once.
     */
    public void markConversationRead(final InboxConversation conversation){
        ((CompletableSubscribeProxy) Completable.fromAction(() -> inboxManager.markConversationRead(conversation))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    public void muteConversation(InboxConversation conversation){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.muteConversation(conversation))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    public void pinConversation(InboxConversation conversation){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.pinConversation(conversation))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    public ArrayList<InboxUser> getConversationUsers(InboxConversation conversation) {
        // Direct call to the manager, so it is only valid after a bind with extras.
        return inboxManager.getConversationUsers(conversation);
    }

    /**
     * Clears the messages on an io thread, using the same ON_DESTROY-scoped pattern.
     */
    public void clearMessages(int conversationId){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.clearMessages(conversationId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    public InboxConversation getConversationById(int conversationId){
        // Lookup by conversation id that goes through the manager's getConversationById,
        // unguarded.
        return inboxManager.getConversationById(conversationId);
    }

    /**
     * Loads the users in the background; the call returns before the load ends.
     */
    public void loadUsers(int conversationId) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.loadUsers(conversationId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Forwards only the conversation id to the manager's removeUser.
     */
    public void removeUser(int conversationId) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.removeUser(conversationId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Both ids go to the manager unchanged, on an io thread.
     */
    public void updateSeenTime(int conversationId, int userId){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.updateSeenTime(conversationId, userId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    public void setServerToken(String serverToken) {
        // Before the manager exists, the token is silently dropped rather than stored for later.
        if (inboxManager != null) {
            inboxManager.setServerToken(serverToken);
        }
    }

    /**
     * Passes the conversation id and the user id in that order.
     */
    public void removeUserFromConversation(int conversationId, int userId) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.removeUserFromConversation(conversationId, userId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    public InboxUser getPrimaryUser(InboxConversation conversation) {
        // Unguarded direct call, unlike the newer null-safe helpers near the end of the class.
        return inboxManager.getPrimaryUser(conversation);
    }

    /**
     * The list and the flag are captured by the lambda and read later on the io thread.
     */
    public void addUsers(int conversationId, ArrayList<InboxUser> inboxUserArrayList,
                         boolean isInvitingNewUsers) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.addUsers(conversationId, inboxUserArrayList, isInvitingNewUsers))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    @Subscribe
    public void onEvent(InboxRecordExceptionEvent inboxRecordExceptionEvent){
        // Posted exceptions are lost while no listener is set.
        if (listener != null) {
            listener.recordException(inboxRecordExceptionEvent.getException());
        }
    }

    /**
     * Loads the conversation in the background with the shared ON_DESTROY-scoped pattern.
     */
    public void loadConversation(int conversationId) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.loadConversation(conversationId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Forwards both lists and the flag unchanged to the manager's bulk variant.
     */
    public void addUsersToConversations(ArrayList<Integer> conversationIds,
                                        ArrayList<InboxUser> inboxUserArrayList,
                                        boolean isInvitingNewUsers){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.addUsersToConversations(conversationIds, inboxUserArrayList, isInvitingNewUsers))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Sends on an io thread; the caller receives no result or error from this method.
     */
    public void sendMessage(int conversationId, final InboxMessage inboxMessage) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.sendMessage(conversationId, inboxMessage))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Passes null_value and status_active through as given.
     */
    public void setMessageStatus(int null_value, int status_active) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.setMessageStatus(null_value, status_active))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Like sendMessage, but it hands the whole conversation object to the manager instead of an
     * id.
     */
    public void sendConversationMessage(final InboxConversation conversation, final InboxMessage inboxMessage){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.sendConversationMessage(conversation, inboxMessage))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Passes page unchanged, so the manager decides what page numbers mean.
     */
    public void loadMessagePage(int conversationId, int page) {
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.loadMessagePage(conversationId, page))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * action and keypair are forwarded unchanged with the message.
     */
    public void updateMessageStatus(InboxMessage inboxMessage, int action, String keypair){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.updateMessageStatus(inboxMessage, action, keypair))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    /**
     * Deletes a single message on an io thread.
     */
    public void deleteMessage(InboxMessage message){
        ((CompletableSubscribeProxy) Completable.fromAction(() ->
            inboxManager.deleteMessage(message))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .subscribe();
    }

    // Members other screens and handlers call (the newer service had them).

    public InboxConversation getConversation(int conversationId) {
        // Null-safe counterpart of findConversation: it returns null before the manager exists
        // instead of failing.
        return inboxManager != null ? inboxManager.findConversation(conversationId) : null;
    }

    public InboxConversation getConversationByUserId(int inboxUserId) {
        // Hands inboxUserId to the manager's getConversationById as it stands, and returns null
        // before the manager exists.
        return inboxManager != null ? inboxManager.getConversationById(inboxUserId) : null;
    }

    /** The other member of the conversation. */
    public InboxUser getOtherUser(InboxConversation conversation) {
        // Uses the manager's getInboxUser and returns null when there is no manager yet.
        return inboxManager != null ? inboxManager.getInboxUser(conversation) : null;
    }

    public InboxUser getInboxUser(InboxConversation conversation) {
        // Alias that returns exactly what getOtherUser returns.
        return getOtherUser(conversation);
    }

    public InboxUser getConversationPeer(InboxConversation conversation) {
        // Another alias of getOtherUser, with the same null behaviour.
        return getOtherUser(conversation);
    }

    /** Signs the new inbox user in (without action-token settings). */
    public void login(String authToken, String appName, int inboxUserId, String name, String photoUrl,
                      String deviceId, String languagePreference) {
        // Calls the manager's connect with null, appName, inboxUserId, deviceId, authToken, null
        // and languagePreference, in that order. It does nothing when the manager is null.
        runInBackground(() -> inboxManager.connect(null, appName, inboxUserId, deviceId, authToken, null, languagePreference));
    }

    /** Fetches (and so opens) the conversation of the sender with the receiver. */
    public void markConversationBetween(int senderInboxUserId, int receiverInboxUserId) {
        // Runs the manager's loadConversation in the background with receiverInboxUserId.
        runInBackground(() -> inboxManager.loadConversation(receiverInboxUserId));
    }

    public void leaveConversation(int conversationId) {
        // Delegates to leaveConversation2 through runInBackground, so the call is skipped before
        // the manager exists.
        runInBackground(() -> inboxManager.leaveConversation2(conversationId));
    }

    public void onUserUnblocked(int userId, int inboxUserId) {
        // Forwards both ids to unblockUser2 in the same order, in the background.
        runInBackground(() -> inboxManager.unblockUser2(userId, inboxUserId));
    }

    /** Completes when the server took the report; null before the manager exists. */
    public Completable reportMessage(long messageId, String category, String layer1Reason,
                                     String layer2Reason, String layer3Reason) {
        // Callers must check for null before subscribing, and they own that subscription and its
        // error handling.
        return inboxManager != null ? inboxManager.reportMessage(messageId, category, layer1Reason, layer2Reason, layer3Reason) : null;
    }

    public void onMessageReported(long messageId) {
        // Runs synchronously on the caller's thread, unlike reportMessage, which returns a
        // Completable.
        if (inboxManager != null) {
            inboxManager.onMessageReported(messageId);
        }
    }

    /**
     * Unlike the older methods, this checks the manager when the task is scheduled and skips it
     * entirely when the manager is null. It also has no observeOn, so completion is signalled on
     * the io thread. Disposal on ON_DESTROY works the same way.
     */
    private void runInBackground(io.reactivex.functions.Action action) {
        if (inboxManager == null) {
            return;
        }
        Completable.fromAction(action)
            .subscribeOn(Schedulers.io())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe();
    }
}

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
import com.pusher.client.e.c;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.v;

import app.modules.inbox.listener.InboxListCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bound service that hands itself to clients through LocalBinder and forwards inbox work to
 * inboxManager. inboxManager is created only in onBind, so callers must bind with extras before
 * using any method that dereferences it without a null check. Only disconnect and setServerToken
 * tolerate a missing manager.
 */
public class InboxService extends LifecycleService {
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public InboxService getService() {
            return InboxService.this;
        }
    }

    private ConversationManager inboxManager;
    private InboxListCallback listener;

    /**
     * May be null. Profile-update requests and exceptions that arrive while no listener is set are
     * dropped, not queued.
     */
    public void setListener(InboxListCallback listener) {
        this.listener = listener;
    }

    /**
     * Plain getters like this run on the caller's thread and return immediately, unlike the void
     * operations below.
     */
    public int getConversationCount() {
        return inboxManager.getConversationCount();
    }

    public ArrayList<Integer> getConversationIds(int count){
        return inboxManager.getConversationIds(count);
    }

    public c getPusherClient() {
        return inboxManager.getPusherClient();
    }

    public InboxConversation findConversation(int conversationId){
        return inboxManager.findConversation(conversationId);
    }

    public void disconnect() {
        if (inboxManager != null) {
            inboxManager.disconnect();
        }
    }

    public void refreshAll(){
        inboxManager.refreshAll();
    }

    /**
     * Each void operation has this shape. The manager call is wrapped in a chain scoped by
     * AutoDispose to ON_DESTROY, so pending work is disposed when the service is destroyed. The
     * caller gets no result or completion signal, so outcomes must arrive some other way.
     */
    public void deleteConversation(final InboxConversation conversation){
        ((v) j.b.b.d(() -> inboxManager.deleteConversation(conversation))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void updateConversation(final InboxConversation conversation){
        ((v) j.b.b.d(() ->
            inboxManager.updateConversation(conversation))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void deleteConversationById(int conversationId){
        ((v) j.b.b.d(() ->
            inboxManager.deleteConversationById(conversationId))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs this super call to dispatch its bind-time lifecycle event.
        super.onBind(intent);

        // Only the first bind that carries extras builds the manager. Later binds reuse it and
        // their extras are ignored. A bind without extras leaves inboxManager null.
        if (inboxManager == null && intent.getExtras() != null) {
            String serverAddress = intent.getExtras().getString("INBOX_SERVER_ADDRESS");
            String serverToken = intent.getExtras().getString("INBOX_SERVER_TOKEN");
            String serverSalt = intent.getExtras().getString("INBOX_SERVER_SALT");
            String s3Bucket = intent.getExtras().getString("INBOX_S3_BUCKET");
            String s3CdnAddress = intent.getExtras().getString("INBOX_S3_CDN_ADDRESS");
            String s3AccessKeyId = intent.getExtras().getString("INBOX_S3_ACCESS_KEY_ID");
            String s3SecretKey = intent.getExtras().getString("INBOX_S3_SECRET_KEY");
            String pusherAppKey = intent.getExtras().getString("INBOX_PUSHER_APP_KEY");
            inboxManager = ConversationManager.getInstance(getApplicationContext(), serverAddress, serverToken, serverSalt, s3Bucket, s3CdnAddress, s3AccessKeyId, s3SecretKey, pusherAppKey);
        }

        if (!EventBus.c().b(this)) {
            EventBus.c().e(this);
        }

        return binder;
    }

    @Override
    public void onDestroy() {
        // disconnect is null-checked, so destroy works even if no bind ever created the manager.
        disconnect();
        EventBus.c().f(this);
        // Kept last because LifecycleService emits ON_DESTROY from here, which disposes the
        // AutoDispose-scoped chains this service started.
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(InboxRequestUpdateUserProfileEvent event) {
        if (listener != null) {
            int conversationId = event.getConversationId();
            ArrayList<Integer> conversationIdList = event.getConversationIdList();
            ArrayList<Integer> userIdList = event.getUserIdList();
            // SINGLE_CONVERSATION uses conversationId and ignores conversationIdList.
            // LIST_OF_CONVERSATIONS uses only the list and is dropped when the list is null. Any
            // other type does nothing.
            if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.SINGLE_CONVERSATION) {
                listener.requestUpdateUserProfile(conversationId, userIdList, event.isInvitingNewUsers());
            } else if (event.getType() == InboxRequestUpdateUserProfileEvent.Type.LIST_OF_CONVERSATIONS) {
                if (conversationIdList != null) {
                    listener.requestUpdateUserProfiles(conversationIdList, userIdList, event.isInvitingNewUsers());
                }
            }
        }
    }

    /**
     * These connection settings are passed per call and may differ from the extras used to build
     * the manager in onBind.
     */
    public void connect(String serverAddress, String serverToken, int disconnectTimeout, String pusherAppKey,
                   String serverSalt, List<ActionTokenSetting> actions, String address){
        ((v) j.b.b.d(() -> inboxManager.connect(serverAddress,
            serverToken, disconnectTimeout, pusherAppKey, serverSalt, actions, address))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public ArrayList<InboxConversation> getConversations() {
        return inboxManager.getConversations();
    }

    public InboxUser getConversationUser(InboxConversation conversation){
        return inboxManager.getConversationUser(conversation);
    }

    public void reloadConversations() {
        ((v) j.b.b.d(() -> inboxManager.reloadConversations())
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void loadMessages(int conversationId) {
        ((v) j.b.b.d(() ->
            inboxManager.loadMessages(conversationId, 0, 0))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void markConversationRead(final InboxConversation conversation){
        ((v) j.b.b.d(() -> inboxManager.markConversationRead(conversation))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void muteConversation(InboxConversation conversation){
        ((v) j.b.b.d(() ->
            inboxManager.muteConversation(conversation))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void pinConversation(InboxConversation conversation){
        ((v) j.b.b.d(() ->
            inboxManager.pinConversation(conversation))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public ArrayList<InboxUser> getConversationUsers(InboxConversation conversation) {
        return inboxManager.getConversationUsers(conversation);
    }

    public void clearMessages(int conversationId){
        ((v) j.b.b.d(() ->
            inboxManager.clearMessages(conversationId))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public InboxConversation getConversationById(int conversationId){
        return inboxManager.getConversationById(conversationId);
    }

    public void loadUsers(int conversationId) {
        ((v) j.b.b.d(() ->
            inboxManager.loadUsers(conversationId))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void removeUser(int conversationId) {
        ((v) j.b.b.d(() ->
            inboxManager.removeUser(conversationId))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void updateSeenTime(int conversationId, int userId){
        ((v) j.b.b.d(() ->
            inboxManager.updateSeenTime(conversationId, userId))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    /**
     * Does nothing until onBind has created the manager, and a token passed earlier is not kept
     * for later.
     */
    public void setServerToken(String serverToken) {
        if (inboxManager != null) {
            inboxManager.setServerToken(serverToken);
        }
    }

    public void removeUserFromConversation(int conversationId, int userId) {
        ((v) j.b.b.d(() ->
            inboxManager.removeUserFromConversation(conversationId, userId))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public InboxUser getPrimaryUser(InboxConversation conversation) {
        return inboxManager.getPrimaryUser(conversation);
    }

    public void addUsers(int conversationId, ArrayList<InboxUser> inboxUserArrayList,
                         boolean isInvitingNewUsers) {
        ((v) j.b.b.d(() ->
            inboxManager.addUsers(conversationId, inboxUserArrayList, isInvitingNewUsers))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    @Subscribe
    public void onEvent(InboxRecordExceptionEvent inboxRecordExceptionEvent){
        // Exceptions reach only a listener that is set at the time; with none set they are lost.
        if (listener != null) {
            listener.recordException(inboxRecordExceptionEvent.getException());
        }
    }

    public void loadConversation(int conversationId) {
        ((v) j.b.b.d(() ->
            inboxManager.loadConversation(conversationId))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void addUsersToConversations(ArrayList<Integer> conversationIds,
                                        ArrayList<InboxUser> inboxUserArrayList,
                                        boolean isInvitingNewUsers){
        ((v) j.b.b.d(() ->
            inboxManager.addUsersToConversations(conversationIds, inboxUserArrayList, isInvitingNewUsers))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void sendMessage(int conversationId, final InboxMessage inboxMessage) {
        ((v) j.b.b.d(() ->
            inboxManager.sendMessage(conversationId, inboxMessage))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void setMessageStatus(int null_value, int status_active) {
        ((v) j.b.b.d(() ->
            inboxManager.setMessageStatus(null_value, status_active))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void sendConversationMessage(final InboxConversation conversation, final InboxMessage inboxMessage){
        ((v) j.b.b.d(() ->
            inboxManager.sendConversationMessage(conversation, inboxMessage))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void loadMessagePage(int conversationId, int page) {
        ((v) j.b.b.d(() ->
            inboxManager.loadMessagePage(conversationId, page))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void updateMessageStatus(InboxMessage inboxMessage, int action, String keypair){
        ((v) j.b.b.d(() ->
            inboxManager.updateMessageStatus(inboxMessage, action, keypair))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }

    public void deleteMessage(InboxMessage message){
        ((v) j.b.b.d(() ->
            inboxManager.deleteMessage(message))
            .b(j.b.r0.b.b())
            .a(j.b.r0.b.a())
            .a(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))))
            .b();
    }
}

/*
 * Wraps one InboxManagement object in a bound LifecycleService, so that a client in the same
 * process can reach inbox data and actions through InboxBinder. onBind builds that object once,
 * from the binding Intent's extras, and passes this service to it as an InboxManagementCallback.
 * Until then every method is a no-op, and the getters return 0, an empty list or null. Most
 * actions are wrapped in a Completable that runs the management call on the Schedulers.c()
 * scheduler, observes on Schedulers.a(), and is tied through AutoDispose to the service's
 * ON_DESTROY event. Getters, reportMessage and the raw-data setters run synchronously on the
 * caller's thread, and updates from management are relayed to whichever InboxServiceCallback was
 * set last.
 */
package com.mingle.inbox.services

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import com.mingle.inbox.interfaces.InboxGetConversationCallback
import com.mingle.inbox.interfaces.InboxManagementCallback
import com.mingle.inbox.interfaces.InboxServiceCallback
import com.mingle.inbox.management.InboxManagement
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxUser
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Description: This is the main service that who do all functionality needed to manage data related to inbox
 * this allow to run some functionality in background if needed
 */

class InboxService : LifecycleService(), InboxManagementCallback {
    /**
     * One binder, reused for every onBind; its service getter hands every client this same service
     * instance.
     */
    private val binder = InboxBinder()
    /**
     * Null until the first onBind whose Intent carries extras, and assigned only there. Every
     * method below checks it, so calls made before that bind do nothing, and getters fall back to
     * 0, empty lists or null.
     */
    private var management: InboxManagement? = null
    /**
     * Receives the updates that management reports through the two override methods. While it is
     * null those updates are dropped, not queued, so a client should set it before it expects
     * updates.
     */
    private var serviceCallback: InboxServiceCallback? = null

    /**
     * Description: forwards the conversation update to the service callback
     */
    override fun onConversationsUpdated(
        conversationId: Int,
        inboxUserIds: ArrayList<Int>,
        isSystemMessage: Boolean
    ) {
        // The safe call means an update that arrives before setServiceCallback has been called is
        // lost without any error.
        serviceCallback?.onConversationsUpdated(conversationId, inboxUserIds, isSystemMessage)
    }

    /**
     * Description: forwards the conversation list update to the service callback
     */
    override fun onConversationListUpdated(
        listConversationId: ArrayList<Int>,
        inboxUserIds: ArrayList<Int>,
    ) {
        // Same relay as onConversationsUpdated; both id lists are passed through unchanged, by
        // reference.
        serviceCallback?.onConversationListUpdated(listConversationId, inboxUserIds)
    }

    /**
     * Description: sets the callback that receives the updates forwarded by this service
     */
    fun setServiceCallback(inboxServiceCallBack: InboxServiceCallback) {
        // Overwrites any earlier callback, so only one receiver is held at a time; the last caller
        // wins.
        serviceCallback = inboxServiceCallBack
    }

    /**
     * Asks management.saveConversation to store the given conversation in the background; null is
     * forwarded as is.
     */
    fun updateConversation(inboxConversation: InboxConversation?) {
        // fromAction defers the work until subscription, so management is read when the action
        // runs on the Schedulers.c() scheduler, not when this method is called.
        // observeOn(Schedulers.a()) sets where completion is delivered, and the AutoDispose scope
        // disposes the subscription at ON_DESTROY. subscribe() is given no error consumer, so a
        // failure inside saveConversation is never reported back to the caller.
        Completable.fromAction {
            // The null check and the safe call each read the field again; the safe call keeps the
            // line harmless even if the field is null at that moment.
            if (management != null) {
                management?.saveConversation(inboxConversation)
            }
        }.subscribeOn(Schedulers.c()).observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this, Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: get the new conversation between the current user and other users.
     */
    fun requestConversations(conversationRequest: Boolean = false) {
        // Same deferred, lifecycle-bound pattern as updateConversation. The flag goes unchanged to
        // getNewConversations, and it is false when this is reached through refreshConversations.
        Completable.fromAction {
            if (management != null) {
                management?.getNewConversations(conversationRequest)
            }
        }.subscribeOn(Schedulers.c()).observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }


    /**
     * Description: get the new conversation between the current user and other users.
     */
    fun refreshConversations() =
        requestConversations()


    /**
     * Description: get conversation request between the current user and other users.
     */
    fun loadConversationRequests(conversationRequest: Boolean = false) {
        // Delegates to loadOlderConversations with the flag; refreshConversationRequests reaches
        // this with the default false.
        Completable.fromAction {
            if (management != null) {
                // Unlike the other actions this uses a non-null assertion, so it depends on the
                // field still being set right after the check above.
                management!!.loadOlderConversations(conversationRequest)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe()
    }

    /**
     * Description: get conversation request between the current user and other users.
     */
    fun refreshConversationRequests() = loadConversationRequests()


    /**
     * Returns management.unreadRequestCount, or 0 before management exists.
     */
    fun getActiveCount() =
        management?.unreadRequestCount ?: 0


    /**
     * Returns management.unreadCount, or 0 when management is null.
     */
    fun getInactiveCount() =
        management?.unreadCount ?: 0

    /**
     * Returns management.requestCount, or 0 when management is null.
     */
    fun getTotalCount() =
        management?.requestCount ?: 0

    /**
     * Description: this function allow to clear the stored inbox data
     */
    fun clearManagement() {
        // Runs synchronously on the caller's thread, and onDestroy also calls it.
        if (management == null) return
        management?.clearManagement()
    }

    /**
     * Description: this function allow to update the language preference
     */
    fun setLanguagePreference(languagePreference: String) {
        // Applied synchronously. Before binding, the preference is dropped rather than kept for
        // later.
        if (management == null) return
        management?.setLanguagePreference(languagePreference)
    }

    /**
     * Description: set the initial inbox data of the current user and app, unless it is
     * already initialized
     */
    fun initialize(
        appName: String,
        inboxUserId: Int,
        deviceId: String,
        authToken: String,
        languagePreference: String,
        cloudProjectNumber: Long
    ) {
        // Checked on the caller's thread at call time. When management is null the comparison is
        // false, and the scheduled action below then does nothing, so calling initialize before
        // onBind has no effect.
        if (management?.isInitialized == true) return

        // The service itself is passed first to management.initialize, followed by the app, user,
        // device, token, language and project values. It uses the same lifecycle-bound background
        // pattern as updateConversation, with no error consumer.
        Completable.fromAction {
            management?.initialize(
                this, appName, inboxUserId, deviceId, authToken, languagePreference, cloudProjectNumber
            )
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: function to reset all data inbox related to user.
     */
    fun resetManagement() {
        // Synchronous, like clearManagement, and a no-op before binding.
        if (management == null) return
        management?.resetManagement()
    }

    /**
     * Synchronously delegates to management.syncManagement; it does nothing before onBind.
     */
    fun syncManagement() {
        if (management == null) return
        management?.syncManagement()
    }

    /**
     * Asks management.hideConversation, in the background, to act on this conversation id.
     */
    fun hideConversation(conversationId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.hideConversation(conversationId)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * The only call made here is management.updateSeenMessageIds with the conversation, run in the
     * background.
     */
    fun deleteConversation(conversation: InboxConversation) {
        Completable.fromAction {
            if (management != null) {
                management?.updateSeenMessageIds(conversation)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Runs management.loadLatestMessages for the id in the background; no other work is done.
     */
    fun deleteConversations(conversationId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.loadLatestMessages(conversationId)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: get the conversation user
     */
    fun getConversationUser(conversation: InboxConversation?): InboxUser? {
        // Synchronous: returns management.getPartnerUser for the conversation, or null when
        // management is null.
        return management?.getPartnerUser(conversation)
    }

    /**
     * Description: get the user ids of the conversation
     */
    fun getConversationMembers(conversationId: Int): ArrayList<Int> {
        // Falls back to a new empty ArrayList when management is null or returns null, so callers
        // never get null. Otherwise the list from management is returned directly.
        val temp = management?.getConversationUserIds(conversationId)
        if (temp != null) {
            return temp
        }
        return ArrayList()
    }

    /**
     * Forwards both ids, in the same order, to management.notifyMediaChanged in the background.
     */
    fun markAsRead(conversationId: Int, conversationPromptId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.notifyMediaChanged(conversationId, conversationPromptId)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     *  get the conversation with the specified user, if not exist it will be null
     */
    fun getConversationByUserId(inboxUserId: Int): InboxConversation? {
        // Synchronous lookup; returns null when management is null.
        return management?.getConversationByUserId(inboxUserId)
    }

    /**
     * Passes the sender id and then the receiver id to management.createConversation in the
     * background.
     */
    fun markConversationBetween(senderInboxUserId: Int, receiverInboxUserId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.createConversation(senderInboxUserId, receiverInboxUserId)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Synchronous: returns management.findCurrentUser for the conversation, or null before
     * binding.
     */
    fun getConversationPeer(conversation: InboxConversation?): InboxUser? {
        return if (management != null) {
            management?.findCurrentUser(conversation)
        } else null
    }

    /**
     * Runs synchronously on the caller's thread, unlike most actions here.
     */
    fun handleMessage(messageId: Long) {
        management?.handleMessage(messageId)
    }

    /**
     * Description: function to send the message to the target user.
     */
    fun sendMessage(
        message: InboxMessage,
        targetInboxUserId: Int,
        userName: String,
        isDirectChatByAd: Boolean
    ) {
        // The message, target id, user name and flag go unchanged to the four-argument
        // management.sendMessage.
        Completable.fromAction {
            if (management != null) {
                management?.sendMessage(
                    message, targetInboxUserId, userName, isDirectChatByAd
                )
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Overload taking a conversation object; it hands both values to
     * management.sendMessage(conversation, message) in the background.
     */
    fun updateMessage(conversation: InboxConversation?, message: InboxMessage?) {
        Completable.fromAction {
            if (management != null) {
                management?.sendMessage(conversation, message)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Overload taking only a conversation id; it resolves to
     * management.sendMessage(conversationId, message).
     */
    fun updateMessage(conversationId: Int, message: InboxMessage?) {
        Completable.fromAction {
            if (management != null) {
                management?.sendMessage(conversationId, message)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Runs management.loadConversationSettings for the conversation in the background; null is
     * forwarded as is.
     */
    fun archiveConversation(conversation: InboxConversation?) {
        Completable.fromAction {
            if (management != null) {
                management?.loadConversationSettings(conversation)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: this function allow to report the message with the given reasons
     */
    fun reportMessage(
        messageId: Long,
        category: String?,
        layer1Reason: String?,
        layer2Reason: String?,
        layer3Reason: String?
    ) = management?.reportMessage(
        messageId, category, layer1Reason, layer2Reason, layer3Reason
    )

    /**
     * Description: function to delete the given message
     */
    fun deleteMessage(message: InboxMessage?) {
        // A null message is forwarded; how it is handled is up to management.deleteMessage.
        Completable.fromAction {
            if (management != null) {
                management?.deleteMessage(message)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }


    /**
     * Description: remove the user from any active conversation
     */
    fun removeFriend(friendInboxUserId: Int) {
        // Synchronous: calls management.clearFriendConversation directly, with no scheduler or
        // lifecycle binding.
        management?.clearFriendConversation(friendInboxUserId)
    }


    /**
     * Runs management.fetchConversationSettings for the conversation in the background.
     */
    fun blockConversation(conversation: InboxConversation?) {
        Completable.fromAction {
            if (management != null) {
                management?.fetchConversationSettings(conversation)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Runs management.refreshConversationProfiles for the conversation in the background.
     */
    fun leaveConversation(conversation: InboxConversation?) {
        Completable.fromAction {
            if (management != null) {
                management?.refreshConversationProfiles(conversation)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Runs management.markConversationRead for the id in the background.
     */
    fun deleteConversationById(conversationId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.markConversationRead(conversationId)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Runs management.loadMoreMessages in the background, with 0 for both remaining arguments.
     */
    fun clearMessages(conversationId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.loadMoreMessages(
                    conversationId, 0, 0
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }


    /**
     * Description: clear the unread state of the conversation
     */
    fun clearConversation(inboxConversation: InboxConversation) {
        // Runs management.clearUnreadConversation in the same lifecycle-bound background pattern.
        Completable.fromAction {
            if (management != null) {
                management?.clearUnreadConversation(inboxConversation)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: get the conversation related to desired inboxUserId, errors are passed
     * to the callback
     */
    fun fetchConversationForUser(
        inboxUserId: Int,
        callback: InboxGetConversationCallback?
    ) {
        // The only action here with an error consumer. An exception thrown by getConversation is
        // delivered on the Schedulers.a() side to callback.onError, and is dropped when callback
        // is null. The success consumer is empty, so completion alone tells the caller nothing.
        Completable.fromAction {
            if (management != null) {
                management?.getConversation(inboxUserId, callback)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe({}) { throwable ->
                callback?.onError(
                    throwable
                )
            }
    }

    /**
     * Description: get the conversation related to desired targetInboxUserId
     */
    fun getConversationsAsync(
        targetInboxUserId: Int,
        callback: InboxGetConversationCallback
    ) {
        // Passes the callback to getConversationWithUser. No error consumer is attached, unlike
        // fetchConversationForUser, so an exception thrown here never reaches the callback.
        Completable.fromAction {
            if (management != null) {
                management?.getConversationWithUser(targetInboxUserId, callback)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }


    /**
     * Description: to dismiss the conversation prompt
     */
    fun updatePrompt(conversationId: Int, conversationPromptId: Int) {
        // Forwards both ids to management.dismissConversationPrompt in the background.
        Completable.fromAction {
            if (management != null) {
                management?.dismissConversationPrompt(
                    conversationId,
                    conversationPromptId
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }


    /**
     * Forwards both ids to management.answerConversationPrompt in the background.
     */
    fun setConversationPrompt(conversationId: Int, conversationPromptId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.answerConversationPrompt(
                    conversationId,
                    conversationPromptId
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: get the request conversations
     */
    fun getConversationRequests(): List<InboxConversation> {
        // filter builds a new list of the conversations whose isConversationRequest is true; for
        // [A request, B, C request] the result is [A, C]. A null management or a null
        // conversations list yields an empty list.
        val temp = management?.conversations?.filter { conversation: InboxConversation -> conversation.isConversationRequest }
        return temp ?: emptyList()
    }

    /**
     * Forwards both ids to management.requestConversationPrompt in the background.
     */
    fun updateConversationStatus(conversationId: Int, conversationPromptId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.requestConversationPrompt(
                    conversationId,
                    conversationPromptId
                )
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * get all non request conversations
     */
    fun getNonRequestConversations(): List<InboxConversation> {
        // Complement of getConversationRequests: for [A request, B, C request] this returns [B],
        // and an empty list when management is null.
        val temp = management?.conversations?.filterNot { conversation: InboxConversation -> conversation.isConversationRequest }
        return temp ?: emptyList()
    }

    /**
     * check if current user has unread conversations
     */
    fun hasUnread(): Boolean =
        (management?.unreadCount2 ?: 0) > 0

    /**
     * set the received app data
     */
    fun setAppData(data: String) {
        // Synchronous on the caller's thread: the raw string goes to handleIncomingData unparsed,
        // and it is dropped before binding.
        if (management == null) return
        management?.handleIncomingData(data)
    }

    /**
     * Passes the user id and then the inbox id to management.unblockUser in the background.
     */
    fun updateFriendStatus(friendUserId: Int, friendUserInboxId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.unblockUser(friendUserId, friendUserInboxId)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Passes the user id and then the inbox id to management.blockUser in the background.
     */
    fun updateFriend(friendUserId: Int, friendUserInboxId: Int) {
        Completable.fromAction {
            if (management != null) {
                management?.blockUser(friendUserId, friendUserInboxId)
            }
        }.subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * get conversation by id
     */
    fun getConversation(conversationId: Int): InboxConversation? {
        // Synchronous lookup by id; returns null before binding.
        return management?.getConversation(conversationId)
    }


    /**
     * Passes the raw string to handleRoomEvent synchronously, and drops it before binding.
     */
    fun setUserData(data: String) {
        if (management == null) return
        management?.handleRoomEvent(data)
    }

    /**
     * Passes the raw string to handleUserEvent synchronously, and drops it before binding.
     */
    fun setProfileData(data: String) {
        if (management == null) return
        management?.handleUserEvent(data)
    }

    /**
     * mark the message as seen
     */
    fun setStatusData(data: String) {
        // Synchronous: the string is handed to markMessageSeen unparsed.
        if (management == null) return
        management?.markMessageSeen(data)
    }

    /**
     * The only data setter that accepts null; the value goes to sendMessageFromJson synchronously.
     */
    fun setSettingsData(data: String?) {
        if (management == null) return
        management?.sendMessageFromJson(data)
    }

    /**
     * Passes the raw string to updateConversationFromJson synchronously.
     */
    fun setMediaData(data: String) {
        if (management == null) return
        management?.updateConversationFromJson(data)
    }

    /**
     * set the user status
     */
    fun setUserStatus(conversation: InboxConversation?, userStatus: String?) {
        // Runs management.updateUserStatus in the background; either argument may be null.
        Completable.fromAction {
            if (management != null) {
                management?.updateUserStatus(
                    conversation,
                    userStatus
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * set the user like data received
     */
    fun setFriendLiked(friendUserInboxId: Int, isLiked: Boolean) {
        // Runs management.updateFriendLike with the inbox id and the flag in the background.
        Completable.fromAction {
            if (management != null) {
                management?.updateFriendLike(
                    friendUserInboxId,
                    isLiked
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: update the conversation user.
     */
    fun updateConversationUser(
        conversation: InboxConversation?,
        inboxUserId: Int
    ) {
        // Runs management.refreshConversationUser with the conversation and the user id in the
        // background.
        Completable.fromAction {
            if (management != null) {
                management?.refreshConversationUser(
                    conversation,
                    inboxUserId
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }

    /**
     * Description: update the profiles of the given conversations
     */
    fun updateConversationList(
        listConversationId: ArrayList<Int>,
        listProfile: ArrayList<Int>
    ) {
        // Both lists are handed over by reference and read only when the action later runs on the
        // Schedulers.c() scheduler. Their contents at that time are what
        // updateProfilesForConversations sees.
        Completable.fromAction {
            if (management != null) {
                management?.updateProfilesForConversations(
                    listConversationId,
                    listProfile
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()

    }


    /**
     * Description: update the profiles of the given conversation
     */
    fun notifyConversationUsers(
        conversationId: Int, listProfile: ArrayList<InboxUser>,
        isSystemMessage: Boolean
    ) {
        // Runs management.updateConversationProfiles with the id, the user list and the flag in
        // the background.
        Completable.fromAction {
            if (management != null) {
                management?.updateConversationProfiles(
                    conversationId,
                    listProfile,
                    isSystemMessage
                )
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }


    /**
     * the class used to get the current instance of the service
     */
    inner class InboxBinder : Binder() {
        /**
         * Returns the enclosing service, so a client holding this binder calls the service's
         * methods directly. This works only for a client in the same process, where the IBinder
         * can be cast to InboxBinder.
         */
        val service: InboxService
            get() = this@InboxService
    }

    override fun onBind(intent: Intent): IBinder {
        // LifecycleService relies on super.onBind to emit its lifecycle events. Its return value
        // is ignored because this service always returns its own binder.
        super.onBind(intent)
        // Management is built only once: later binds, and binds with no extras, go straight to
        // returning the binder.
        if (management == null && intent.extras != null) {
            // extras is read again here; the elvis return covers only this second read coming back
            // null.
            val bundle = intent.extras ?: return binder

            // getBoolean returns false when IS_STAGING is absent; the staging user and password
            // may be null.
            val isStaging = bundle.getBoolean("IS_STAGING")
            val stagingUser = bundle.getString("STAGING_AUTHORIZATION_USER")
            val stagingPwd = bundle.getString("STAGING_AUTHORIZATION_PASSWORD")
            val projectName = bundle.getString("INBOX_SERVER_ADDRESS")
            // require throws IllegalArgumentException, so a bind Intent without
            // INBOX_SERVER_ADDRESS fails with "Invalid Inbox Server Address", and management stays
            // null.
            require(projectName != null) { "Invalid Inbox Server Address" }
            val authToken = bundle.getString("INBOX_SERVER_TOKEN")
            require(authToken != null) { "Invalid Inbox Server Token" }
            val authSalt = bundle.getString("INBOX_SERVER_SALT")
            // The token and the salt are checked the same way, so all three strings are non-null
            // past this point.
            requireNotNull(authSalt) { "Invalid Inbox Server " }
           // The last argument is this service, which implements InboxManagementCallback.
           management = InboxManagement.getOrCreateInstance(
                applicationContext, isStaging, stagingUser, stagingPwd,
                projectName, authToken, authSalt, this
            )
        }

        // Every bind gets the same binder, whether setup ran or not.
        return binder
    }

    override fun onDestroy() {
        // Clears management before super.onDestroy, which lets LifecycleService emit ON_DESTROY
        // and end the AutoDispose scope of any pending actions.
        clearManagement()
        super.onDestroy()
    }


    fun getConversationPromptNotify(conversation: InboxConversation?) {
        // Runs management.getConversationPromptNotify in the background; nothing it produces is
        // returned to the caller.
        Completable.fromAction {
            if (management != null) {
                management?.getConversationPromptNotify(conversation)
            }
        }
            .subscribeOn(Schedulers.c())
            .observeOn(Schedulers.a())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe()
    }
}

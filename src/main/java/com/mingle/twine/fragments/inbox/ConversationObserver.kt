/*
 * Loads the conversation for the fragment once the shared InboxService becomes available, then
 * fills in the fragment's conversation, user and peer. onChanged detaches itself on the first
 * non-null service and resolves the conversation inside a Single. It hands the result to
 * onConversationLoaded, with the subscription tied to the fragment's ON_DESTROY. The fragment's
 * conversationId, userId and trackingSource must be set before the service arrives.
 */
package com.mingle.twine.fragments.inbox

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.mingle.global.utils.Log
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.services.InboxService
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.inbox.InboxConversationActivity
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.utils.scheduler.SchedulerUtils
import com.mingle.twine.utils.tracking.TrackingUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single

internal class ConversationObserver(private val fragment: InboxConversationFragment, private val activity: FragmentActivity) : Observer<InboxService> {

    override fun onChanged(inboxService: InboxService?) {
        if (inboxService != null) {
            // Removing itself first means the load runs only once, even if the live data emits
            // again.
            TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this)

            Single.fromCallable<InboxConversation> { resolveConversation(inboxService, fragment) }
                    .compose(SchedulerUtils.ioToMain())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(
                            { onConversationLoaded(fragment, inboxService, activity, it) },
                            { Log.e(it) })
        }

    }

    private fun onConversationLoaded(fragment: InboxConversationFragment, inboxService: InboxService, activity: FragmentActivity, conversation: InboxConversation) {
        // resolveConversation never returns null, so an id of 0 marks the empty fallback and is
        // turned back into no conversation.
        fragment.conversation = if (conversation.id == 0) null else conversation
        fragment.conversationUser = inboxService.getConversationUser(fragment.conversation)
        fragment.conversationPeer = inboxService.getConversationPeer(fragment.conversation)
        val currentUser = UserDataManager.getUser()

        // A missing conversation is allowed, for a chat with fragment.userId that has no messages
        // yet; an existing one must have both user and peer or the activity closes.
        if (currentUser == null || (fragment.conversation != null && (fragment.conversationUser == null || fragment.conversationPeer == null))) {
            activity.finish()
        } else {
            val senderSender = currentUser.inboxUserId
            val receiverId = if (fragment.conversation == null) fragment.userId else fragment.conversationPeer?.inboxUserId

            // Marking needs both ids; the host activity is assumed to be an
            // InboxConversationActivity, since the cast throws otherwise.
            if (senderSender != null && receiverId != null) {
                inboxService.markConversationBetween(senderSender, receiverId)
                (activity as InboxConversationActivity).setRefreshNeeded(false)
            }

            if (fragment.messagesAdapter != null) {
                fragment.refreshConversation()
            }

            val conversation1 = fragment.conversation
            if (conversation1 != null && conversation1.isEncounterConversation()) {
                TrackingUtil.trackEncounterConversation(fragment.trackingSource)
            }
        }
    }

    /**
     * Looks up by conversationId, then by userId; an empty InboxConversation is returned when
     * neither is found, because a Single cannot emit null.
     */
    private fun resolveConversation(inboxService: InboxService, fragment: InboxConversationFragment): InboxConversation {
        var conversation = inboxService.getConversation(fragment.conversationId)
        if (conversation == null) {
            conversation = inboxService.getConversationByUserId(fragment.userId)
        }

        return conversation ?: InboxConversation()
    }
}

/*
 * Loads the conversation for an InboxConversationFragment once the application's inbox service is
 * available. On the first non-null service, it unregisters itself from the service LiveData and
 * records the current user. It then looks up the conversation inside an Rx Single that runs
 * through SchedulerProvider2's schedulers. The subscriber fills in the fragment's conversation,
 * partner users and feed user, applies the restriction UI, hides progress and sets the message
 * status. It finishes the activity instead when the current user or partner data is missing.
 */
package com.mingle.twine.fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import shared.core.common.utils.ErrorLogger;

import io.reactivex.Single;

class InboxServiceObserver implements Observer<InboxService> {

    final InboxConversationFragment owner;
    final FragmentActivity activity;

    InboxServiceObserver(InboxConversationFragment conversationFragment, FragmentActivity activity) {
        this.owner = conversationFragment;
        this.activity = activity;
    }

    @Override
    public void onChanged(final InboxService service) {
        // Null emissions are skipped, so the observer stays registered until a real service
        // arrives.
        if (service == null) return;
        // Unregistering right away makes the load run once, even if the LiveData emits again
        // later.
        TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this);

        owner.currentUser = UserSession.getInstance().getCurrentUser();

        // The subscription is registered with the fragment through addDisposable rather than kept
        // here.
        owner.addDisposable(Single.fromCallable(() -> {
            InboxConversation foundConversation = service.findConversation(owner.conversationId);
            if (foundConversation == null) {
                // Fall back to the conversation with the target user
                foundConversation = service.getConversationById(owner.targetInboxUserId);
            }
            // A Single cannot emit null, so an empty InboxConversation is returned when neither
            // lookup matches. The subscriber maps an id of 0 back to a null conversation.
            return foundConversation == null ? new InboxConversation() : foundConversation;
        }).compose(SchedulerProvider2.applySchedulers())
                .subscribe(foundConversation -> {
                    owner.conversation = foundConversation.getId() == 0 ? null : foundConversation;
                    owner.partnerUser = service.getConversationUser(owner.conversation);
                    owner.partnerUsers = service.getConversationUsers(owner.conversation);
                    // Finishes when there is no current user, or when a conversation exists but
                    // its partner, partner list or first partner is missing. A null conversation,
                    // meaning no chat yet with targetInboxUserId, still goes ahead.
                    if (owner.currentUser == null || (owner.conversation != null && (owner.partnerUser == null || AppUtils.isEmptyCollection(owner.partnerUsers) || owner.partnerUsers.get(0) == null))) {
                        activity.finish();
                        return;
                    }

                    final int senderUserId = owner.currentUser.getInboxUserId();
                    // With no conversation, the recipient is the fragment's target inbox user id;
                    // otherwise it is the first partner's inbox id.
                    final int recipientUserId = owner.conversation == null ? owner.targetInboxUserId : owner.partnerUsers.get(0).getInboxUserId();

                    if (activity instanceof InboxConversationActivity) {
                        owner.feedUser = ((InboxConversationActivity) activity).getFeedUser();
                    }
                    owner.applyRestrictionUi();
                    ((BaseActivity) activity).showProgressIfActive(false);

                    service.setMessageStatus(senderUserId, recipientUserId);

                    // updateConversationState is called only if the fragment already has its input
                    // bar.
                    if (owner.inputBar != null) {
                        owner.updateConversationState();
                    }

                }, ErrorLogger::logError));
    }
}

/*
 * One-shot observer that builds an InboxFragment's conversation list once the inbox service
 * becomes available. On the first non-null service it unregisters itself from the application's
 * LiveData. It then fills the owner's conversations, layout manager, adapter and reward header,
 * and attaches them to the fragment's recycler view. Because it writes straight into the owner's
 * fields, the fragment's binding must already exist when it fires. Layout and scroll listeners
 * keep the header offset updated, and the empty-state layout is hidden when there are
 * conversations.
 */
package com.mingle.twine.fragments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.InboxConversationAdapter;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager;

class InboxServiceObserver2 implements Observer<InboxService> {
    final User user;
    final FragmentActivity activity;
    final InboxFragment owner;

    InboxServiceObserver2(InboxFragment inboxFragment, FragmentActivity fragmentActivity, User currentUser) {
        owner = inboxFragment;
        activity = fragmentActivity;
        user = currentUser;
    }

    @Override
    public void onChanged(InboxService inboxService) {
        // Null emissions are skipped, so the observer stays registered until a service arrives.
        if (inboxService == null) {
            return;
        }
        // Removing itself first makes the setup run once; running again would stack another
        // decoration and more listeners on the same view.
        TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this);
        owner.conversations = TwineApplication.getInstance().getInboxService().getConversations();
        owner.layoutManager = new TwineLinearLayoutManager(activity);
        owner.binding.swipeRecyclerView.setLayoutManager(owner.layoutManager);
        owner.binding.swipeRecyclerView.addItemDecoration(new InboxFragment.TopSpacingDecoration(DisplayUtils.dpToPx(activity, 1)));
        owner.conversationAdapter = new InboxConversationAdapter(user, owner.conversations, owner.conversationListener);
        owner.binding.swipeRecyclerView.setAdapter(owner.conversationAdapter);
        owner.rewardConversation = owner.createRewardConversation();
        owner.conversationAdapter.setHeader(owner.rewardConversation);
        owner.binding.swipeRecyclerView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> owner.updateHeaderOffset(true));
        owner.binding.swipeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The flag is dy == 0. A scroll of dy 12 passes false, while the layout-change
                // listener always passes true.
                owner.updateHeaderOffset(dy == 0);
            }
        });
        // The empty-state layout is only ever hidden here, so an empty list leaves it as it is.
        if (!AppUtils.isEmptyCollection(owner.conversations)) {
            owner.binding.constraintLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the member's inbox: a list of conversations under a strip of new-member avatars, with a
 * reward pseudo-conversation set as the list header. createView registers the fragment on the
 * default EventBus, inflates the binding, and wires the observers, the avatar strip and the
 * listeners; onDestroyView cancels any pending tutorial and unregisters. Most inbox and account
 * events, delivered on the main thread, end in refreshViews, which re-syncs the header, the empty
 * state and the one-time swipe tutorial, while message-level events redraw just the matching rows.
 * Row actions arrive through conversationListener, which routes the reward row apart from real
 * conversations and asks for confirmation in a dialog before blocking, deleting or leaving through
 * the host MainActivity.
 */
package com.mingle.twine.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetNewConversationInfoEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendReadFlashMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateConversationStatusEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationsEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.RandomRewardActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.InboxConversationsBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.InboxMessageNewNativeAdEvent;
import com.mingle.twine.models.eventbus.LeaveConversationEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.throttle.RateLimiter;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.TooltipFactory;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.Analytics;
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager;
import com.mingle.twine.tooltip.TooltipView;
import com.mingle.twine.adapters.InboxConversationAdapter;
import com.mingle.twine.adapters.NewFaceAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import common.lib.core.utils.CollectionUtils;
import shared.core.common.utils.PreferenceUtils;
import lib.common.ui.display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InboxFragment extends BaseFragment {

    /**
     * Milliseconds handed to the RateLimiter behind NewFaceClickListener, so avatar taps it
     * reports as throttled open no profile.
     */
    private static final long NEW_FACES_CLICK_RATE_LIMIT = 300;
    InboxConversationsBinding binding;

    ArrayList<InboxConversation> conversations;
    TwineLinearLayoutManager layoutManager;
    InboxConversationAdapter conversationAdapter;
    /**
     * Stays null until a reward status exists; refreshViews passes it to the adapter as the
     * header, and its status decides whether the empty state can show.
     */
    RandomRewardConversation rewardConversation;
    private TooltipView swipeTutorial;
    private Handler handler;
    private MainActivity activity;
    private NewFaceAdapter newFacesAdapter;
    /**
     * Runs once, 900 ms after showSwipeTutorial posts it, and only while the inbox tab and this
     * fragment are current. It opens the end menu of the first attached row that has a swipe
     * layout and anchors the block/delete tooltip to that row.
     */
    private Runnable swipeTutorialRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (activity != null && activity.getBottomNavigationView() !=
                        null && activity.getBottomNavigationView().getSelectedItemId() ==
                        R.id.tab_action_inbox
                        && activity.getCurrentFragment() instanceof
                        InboxFragment) {
                    // The bottom navigation is disabled while the menu animates open, so a tab
                    // switch cannot interrupt the demo.
                    activity.getBottomNavigationView().setEnabled(false);
                    // The loop runs up to the conversation count, but getChildAt returns null past
                    // the attached children, so rows that are off screen are skipped by the null
                    // check.
                    int childCount = conversations.size();
                    for (int i = 0; i < childCount; i++) {
                        View view = binding.swipeRecyclerView.getChildAt(i);
                        if (view != null) {
                            SwipeLayout swipeHorizontalLayout =
                                    (SwipeHorizontalLayout) view.findViewById(R.id.swipe_layout);
                            if (swipeHorizontalLayout != null) {

                                swipeHorizontalLayout.smoothOpenEndMenu();
                                swipeTutorial = TooltipFactory.createBlockDeleteTooltip(activity, view, null);
                                swipeTutorial.show();
                                // Clearing the preference flag makes showSwipeTutorial's check
                                // fail from now on, so the tutorial is shown at most once per
                                // install.
                                PreferenceUtils.setBoolean(TwineApplication.getInstance(),
                                        "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_INBOX_SWIPE_MENU_TUTORIAL", false);
                                // Only one row gets the tutorial.
                                break;
                            }

                        }
                    }

                    // Restores the scrolling that showSwipeTutorial turned off and the navigation
                    // turned off above.
                    layoutManager.setScrollEnabled(true);
                    activity.getBottomNavigationView().setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                layoutManager.setScrollEnabled(true);
                activity.getBottomNavigationView().setEnabled(true);
            }
        }
    };

    /**
     * Maps the adapter's row callbacks to actions by what each one does: onDeleteClick opens,
     * onLongClick blocks or unblocks, onPinClick deletes, onItemClick leaves, and onAvatarClick
     * opens the profile.
     */
    InboxConversationAdapter.ConversationActionListener conversationListener = new InboxConversationAdapter.ConversationActionListener() {

        @Override
        public void onDeleteClick(View view, int adapterPosition, InboxConversation data) {
            // The bounds check drops callbacks whose position has gone stale, for example after a
            // row was removed.
            if (adapterPosition >= 0 && adapterPosition < conversationAdapter.getItemCount()) {
                // The reward row opens RandomRewardActivity and marks the reward claimed; any
                // other row opens its conversation in MainActivity.
                if (data instanceof RandomRewardConversation) {
                    runWithActivity(activity -> {
                        if (rewardConversation != null) {
                            startActivity(new Intent(activity, RandomRewardActivity.class));
                            UserSessionManager.getInstance().markRandomRewardClaimed();
                        }
                    });
                } else
                    activity.openConversation(data.getId());
            }
        }

        @Override
        public void onLongClick(View view, int adapterPosition, final InboxConversation data) {
            if (data == null) {
                return;
            }
            if (adapterPosition >= 0 && adapterPosition < conversationAdapter.getItemCount()) {
                InboxService service = TwineApplication.getInstance().getInboxService();
                final InboxUser user = service.getPrimaryUser(data);
                if (user == null) {
                    return;
                }
                // Which dialog appears depends on whether the primary user's id is in the current
                // user's blocked list: blocked users are offered an unblock, everyone else a
                // block.
                if (CollectionUtils.contains(UserSession.getInstance().getCurrentUser().getBlockedUserIds(), user.getId())) {
                    View.OnClickListener listener = v -> {
                        // Unblocks first, then updates the conversation state for the same user.
                        activity.unblockUser(user.getId());
                        activity.updateConversationState(user.getId(), user.getInboxUserId());
                    };
                    DialogHelper.showConfirmDialog((Context) activity, (String) null,
                            getString(R.string.tw_confirm_unblock_user), listener, (View.OnClickListener) null);
                } else {
                    View.OnClickListener listener = v -> {
                        InboxService conversationService =
                                TwineApplication.getInstance().getInboxService();
                        final InboxConversation conversation =
                                conversationService.getConversationById(user.getInboxUserId());
                        // If the inbox holds a conversation keyed by the user's inbox id, only the
                        // user status is updated; otherwise the user is blocked and the unread
                        // count is recomputed.
                        if (conversation != null) {
                            activity.updateUserStatus(user.getId(), user.getInboxUserId());
                        } else {
                            activity.blockUser(user.getId(), user.getInboxUserId());
                            activity.updateUnreadCount(user.getId(), user.getInboxUserId());
                        }
                    };
                    DialogHelper.showConfirmDialog((Context) activity, (String) null,
                            getString(R.string.inbox_message_conversation_block_confirm), listener,
                            (View.OnClickListener) null);
                }

            }
        }

        @Override
        public void onPinClick(View view, int adapterPosition, final InboxConversation data) {
            if (adapterPosition >= 0 && adapterPosition < conversationAdapter.getItemCount()) {
                // For the reward row this marks the reward as shown; real conversations get a
                // delete confirmation instead.
                if (data instanceof RandomRewardConversation) {
                    runWithActivity(activity -> {
                        if (rewardConversation != null) {
                            UserSessionManager.getInstance().markRandomRewardShown();
                        }
                    });
                } else {
                    View.OnClickListener listener = v -> {
                        if (data != null) {
                            deleteConversation(data.getId());
                        }
                    };
                    DialogHelper.showConfirmDialog((Context) activity, (String) null,
                            getString(R.string.inbox_message_conversation_delete_confirm),
                            listener, (View.OnClickListener) null);
                }
            }
        }

        @Override
        public void onItemClick(View view, int adapterPosition, final InboxConversation data) {
            if (adapterPosition >= 0 && adapterPosition < conversationAdapter.getItemCount()) {
                // Leaving happens only after the user confirms in the dialog.
                View.OnClickListener listener = v -> {
                    if (data != null) {
                        activity.leaveConversation(data.getId());
                    }
                };

                DialogHelper.showConfirmDialog((Context) activity, (String) null,
                        getString(R.string.tw_inbox_message_conversation_leave_confirm),
                        listener, (View.OnClickListener) null);
            }
        }

        @Override
        public void onAvatarClick(View view, int adapterPosition, final InboxConversation data) {
            if (adapterPosition >= 0 && adapterPosition < conversationAdapter.getItemCount()) {
                openProfile(data);
            }
        }

    };

    /**
     * Returns null when the session has no reward status, so every caller must allow for a null
     * reward conversation.
     */
    final RandomRewardConversation createRewardConversation() {
        if (UserSessionManager.getInstance().getRandomRewardStatus() != null)
            return new RandomRewardConversation
                    (UserSessionManager.getInstance().getRandomRewardStatus());
        return null;
    }

    private void setupNewFaces() {
        runWithActivity(activity -> {
            // This one 10 dp spacing drives both the item decoration and the strip height, keeping
            // the two in step.
            int spacing = DisplayUtils.dpToPx(activity, 10);
            int maxSize = getResources().getDimensionPixelSize(R.dimen.new_faces_avatar_size);
            // The avatar starts at the dimension resource and is enlarged until the partly visible
            // last avatar fits; see computeAvatarSize.
            int finalSize = computeAvatarSize(activity, maxSize, spacing);

            AppUtils.updateLayoutParams(binding.recyclerView, p -> {
                // The height is the avatar plus the top and bottom offsets that SpacingDecoration
                // adds. For example, a 200 px avatar with 30 px spacing gives a 260 px strip.
                int totalSpacing = spacing * 2;//to get start/end space
                p.height = (finalSize + totalSpacing);
            });

            binding.recyclerView.addOnLayoutChangeListener(new NewFacesLayoutListener(this));
            // The strip height is fixed just above, so its size never depends on the adapter
            // contents.
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.addItemDecoration(new SpacingDecoration(spacing));
            binding.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.new_member_layout_anim));
            newFacesAdapter = new NewFaceAdapter(ImageLoader.with(this));
            newFacesAdapter.setListener(new NewFaceClickListener(NEW_FACES_CLICK_RATE_LIMIT));
            binding.recyclerView.setAdapter(newFacesAdapter);
            // The observer is tied to the view lifecycle. A cached list from this session is used
            // as is; a null value triggers one fetch, disposed on ON_DESTROY, and fetch errors are
            // ignored, leaving the strip unchanged.
            UserSessionManager.getInstance().getFeedUsersLiveData().observe(getViewLifecycleOwner(),
                    users -> {
                        if (users != null) {
                            //we have new members from previous requests, no need to call again (session)
                            setNewFaces(users);
                        } else {
                            //we don't have new members yet, lets call it and show data!
                            TwineRepository.getInstance().getNewMembers()
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                                    .subscribe(this::setNewFaces, throwable -> {
                                    });
                        }
                    });
        });
    }

    /**
     * Does nothing when no user is signed in. Otherwise it observes the inbox service and the
     * conversations-loaded flag for the view's lifetime, and each change of the flag triggers
     * refreshViews.
     */
    private void observeUserAndRewards() {
        runWithActivity(activity -> {
            if (UserSession.getInstance().isUserMissing()) {
                return;
            }
            final User user = UserSession.getInstance().getCurrentUser();
            TwineApplication.getInstance().getInboxServiceLiveData().observe(getViewLifecycleOwner(),
                    new InboxServiceObserver2(this, activity, user));
            TwineApplication.getInstance().getConversationsLoaded().observe(getViewLifecycleOwner(), aBoolean -> {
                refreshViews();
            });
        });
    }

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    /**
     * EventBus throws when the same subscriber registers twice, so the check lets createView run
     * again after a view is recreated.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setupListeners() {
        // With no service or no conversations the spinner is stopped at once. Otherwise the
        // conversations reload and the spinner stays until a handler clears it, such as the one
        // for InboxGetOlderConversationsEvent.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            InboxService service = TwineApplication.getInstance().getInboxService();
            if (service == null || conversations.size() <= 0) {
                binding.swipeRefreshLayout.setRefreshing(false);
            } else {
                service.reloadConversations();
            }
        });
        // Posts OpenWhoOnlineEvent for another component to handle, throttled to one tap per 300
        // ms.
        binding.button.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onSafeClick(View v) {
                EventBus.getDefault().post(new OpenWhoOnlineEvent());
            }
        });
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shared refresh used by most event handlers, so it must stay cheap and safe to call
     * repeatedly.
     */
    private void refreshViews() {
        // If the list already sits at its top, scrolling to position 0 keeps rows inserted above
        // the first one in view.
        if (!binding.swipeRecyclerView.canScrollVertically(-1)) {
            binding.swipeRecyclerView.scrollToPosition(0);
        }
        if(null != conversationAdapter) {
            // Setting the header is skipped during a layout pass, because RecyclerView rejects
            // adapter changes while it is computing layout.
            if (!binding.swipeRecyclerView.isComputingLayout()) {
                conversationAdapter.setHeader(rewardConversation);
            }
        }
        RandomRewardStatus status;
        if (rewardConversation != null) {
            status = rewardConversation.getStatus2();
        } else {
            status = null;
        }
        // The empty state shows only when there are no conversations and the reward is missing or
        // deleted. For example, zero conversations with a reward that is not deleted still hide
        // it, because the reward header fills the list. The progress bar is hidden in both
        // branches.
        if (AppUtils.isEmptyCollection(conversations) && (status == null || status.isDeleted())) {
            binding.constraintLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.constraintLayout.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
        }
        // The tutorial condition is checked again on every refresh, since conversations may have
        // just arrived.
        showSwipeTutorial();
    }

    /**
     * Returns true only when a visible tooltip was actually closed, so a caller can tell whether
     * anything was dismissed.
     */
    public boolean dismissSwipeTutorial() {
        if (swipeTutorial != null && swipeTutorial.isShowing()) {
            swipeTutorial.dismissImmediately();
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Cancels a tutorial still pending so it cannot run against a view that has been torn
        // down.
        if (null != handler) {
            handler.removeCallbacks(swipeTutorialRunnable);
        }
        unregisterEventBus();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            runWithActivity(activity -> {
                conversationAdapter.reloadItems();
                refreshViews();
            });

        }
    }

    /**
     * Runs only when there are conversations and the one-time flag is still true. Scrolling is
     * locked at once so the rows stay put for the runnable.
     */
    public void showSwipeTutorial() {
        if (conversations != null && conversations.size() > 0 &&
                PreferenceUtils.getBoolean(TwineApplication.getInstance(),
                        "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_INBOX_SWIPE_MENU_TUTORIAL", true)) {
            layoutManager.setScrollEnabled(false);
            // An older tooltip and an older pending post are both cancelled, so only one tutorial
            // can be queued at a time.
            if (swipeTutorial != null) {
                swipeTutorial.dismiss();
            }
            if (handler != null) {
                handler.removeCallbacks(swipeTutorialRunnable);
            }
            // The Handler is created on the calling main thread, so the runnable touches views on
            // that thread.
            handler = new Handler();
            handler.postDelayed(swipeTutorialRunnable, 900);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageNewNativeAdEvent event) {
        // Ads are ignored until the adapter exists.
        if (conversationAdapter != null)
            conversationAdapter.setAds(event.getAds());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateProfileForConversationEvent event) {
        // The status must be non-null, because equalsIgnoreCase is called on it.
        if (event == null) {
            return;
        }
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshViews();
            if (conversationAdapter != null) {
                // Only the row holding this conversation is redrawn, and only if its position lies
                // inside the adapter's range.
                int position = conversationAdapter.findPositionOf(event.getConversation());
                if (position >= 0 && position < conversationAdapter.getItemCount()) {
                    conversationAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Moves the new-faces header up with the list's scroll offset, clamped to its own height. For
     * example, with a 200 px header, an offset of 50 gives y = -50 and an offset of 300 gives y =
     * -200.
     */
    void updateHeaderOffset(boolean animate) {
        float y = binding.swipeRecyclerView.computeVerticalScrollOffset();
        if (y < 0) {
            y = 0;
        } else if (y > binding.linearLayout.getHeight()) {
            y = -binding.linearLayout.getHeight();
        } else {
            y = -y;
        }
        // An animation runs only for jumps larger than a quarter of the header height, 50 px for a
        // 200 px header; smaller moves are applied directly so the header tracks the finger.
        int trigger = binding.linearLayout.getHeight() / 4;
        if (animate && Math.abs(y - binding.linearLayout.getY()) > trigger) {
            binding.linearLayout.animate()
                    .y(y)
                    .setDuration(200)
                    .start();
        } else {
            binding.linearLayout.setY(y);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration comes first, before the binding exists, so unregistration in onDestroyView
        // matches it once per view.
        registerEventBus();
        binding = InboxConversationsBinding.inflate(inflater, container, false);
        observeUserAndRewards();
        setupNewFaces();
        setupListeners();
        return binding.getRoot();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateProfileForConversationsEvent event) {
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshViews();
        }
    }

    /**
     * A non-empty list shows the header and plays the layout animation; an empty or null list
     * hides the header and removes the list's top padding.
     */
    private void setNewFaces(List<FeedUser> members) {
        if (!AppUtils.isEmptyCollection(members)) {
            binding.linearLayout.setVisibility(View.VISIBLE);
            if (newFacesAdapter != null) {
                newFacesAdapter.setNewMembers(members);
                binding.recyclerView.scheduleLayoutAnimation();
            }
            // Padding is left alone while the header has no measured height.
            if (binding.linearLayout.getHeight() > 0) {
                // The top padding equals the header height, so the first conversation sits below
                // the overlaid header. The listener removes itself on the first layout with a real
                // size, so the padding is set once for each call.
                if (binding.swipeRecyclerView.getPaddingTop() != binding.linearLayout.getHeight()) {
                    //the recyclerView of members needs a layout pass, so wait for it before padding the list
                    binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (v.getWidth() > 0 && v.getHeight() > 0) {
                                binding.recyclerView.removeOnLayoutChangeListener(this);
                                binding.swipeRecyclerView.setPadding(0, binding.linearLayout.getHeight(), 0, 0);
                                //ensure recycler doesn't show scroll position less than 0
                                if (!binding.swipeRecyclerView.canScrollVertically(-1)) {
                                    binding.swipeRecyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            binding.linearLayout.setVisibility(View.GONE);
            binding.swipeRecyclerView.setPadding(0, 0, 0, 0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent event) {
        activity.dismissProgress();
        final int conversationId = event.getConversationId();
        if (conversationAdapter != null) {
            int count = conversationAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                final InboxConversation conversation = (InboxConversation) conversationAdapter.getItem(i).getData();
                if (conversation != null && conversation.getId() == conversationId) {
                    conversationAdapter.notifyItemChanged(i);
                }
            }
        }
        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageDeletedEvent event) {
        activity.dismissProgress();
        // A conversation id of 0 is treated as no conversation, so nothing is redrawn.
        if (event == null || event.getConversationId() == 0) {
            return;
        }
        int conversationId = event.getConversationId();
        refreshConversation(conversationId);
    }

    /**
     * Looks up the row by conversation id and ignores any position outside the adapter's range.
     */
    private void refreshConversation(int conversationId) {
        if (conversationAdapter != null) {
            int position = conversationAdapter.findPositionById(conversationId);
            if (position >= 0 && position < conversationAdapter.getItemCount()) {
                conversationAdapter.notifyItemChanged(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateConversationStatusEvent event) {
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshViews();
        }
    }

    /**
     * Adds every other participant of the conversation to the current user's match ids, saving the
     * user once for each participant added.
     */
    private void syncUserFromConversation(InboxConversation conversation) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null && conversation != null) {
            for (InboxUser user : conversation.getUsers()) {
                if (user != null && user.getId() != currentUser.getId()) {
                    // sync received user in db & currentUser
                    currentUser.addMatchId(user.getId());
                    UserSession.getInstance().saveUser(currentUser);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxSendReadFlashMessageEvent event) {
        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxGetNewConversationInfoEvent event) {
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetLatestMessageEvent event) {
        if (event != null && event.getConversationId() != 0) {
            if (event.getStatus().equalsIgnoreCase("success")) {
                int conversationId = event.getConversationId();
                refreshConversation(conversationId);
            }
        }
    }

    /** The member sent a message (or it failed): its row shows the conversation's last one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxSendMessageEvent event) {
        refreshConversation(event.getConversationId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxGetOlderConversationsEvent event) {
        // The pull-to-refresh spinner is stopped whatever the status; only a success refreshes the
        // views.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshViews();
        }
    }

    // grows the avatar until the partly visible last item shows between 30% and 70% of its size
    private int computeAvatarSize(final FragmentActivity activity, int maxSize, int xSpacing) {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int diff = DisplayUtils.dpToPx(activity, 1);
        int finalSize = maxSize;
        boolean perfectlyFit;
        do {
            int itemSize = finalSize + xSpacing;
            int avgSize = screenWidth % itemSize;
            avgSize -= xSpacing;
            if ((avgSize < (finalSize * 0.3)) || (avgSize > (finalSize * 0.7))) {
                finalSize += diff;
                perfectlyFit = false;
            } else {
                perfectlyFit = true;
            }
        } while (!perfectlyFit);
        return finalSize;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        // Dismisses the progress that deleteConversation showed, whatever the outcome.
        activity.dismissProgress();
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshViews();
            syncUserFromConversation(event.getConversation());
        }
    }

    /**
     * Opens the profile of the conversation's primary user from the attached MainActivity and logs
     * the view; it does nothing when there is no primary user.
     */
    private void openProfile(final InboxConversation data) {
        runWithActivity(activity -> {
            InboxService service = TwineApplication.getInstance().getInboxService();
            final InboxUser user = service.getPrimaryUser(data);
            if (user == null)
                return;
            AppUtils.openProfile(this.activity, user.getId(), "inbox_profile");
            Analytics.FlurryTracker.logViewProfile("inbox_msg");
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnblockUserEvent event) {
        if (event.getStatus().equalsIgnoreCase("success")) {
            refreshViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockUserEvent event) {
        // Only the exact block_user_success status triggers a refresh.
        if (event.getStatus().equalsIgnoreCase("block_user_success")) {
            refreshViews();
        }
    }

    private void deleteConversation(int conversationId) {
        // The progress shown here is dismissed by the InboxDeleteConversationEvent handler.
        activity.showProgressIfActive(false);
        TwineApplication.getInstance().getInboxService().deleteConversationById(conversationId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveConversationEvent event) {
        // The literal comes first, so a null status just skips the refresh.
        if ("leave_conversation_success".equalsIgnoreCase(event.getStatus())) {
            refreshViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnblockUserEvent event) {
        if (event.getStatus().equalsIgnoreCase("unblock_user_success")) {
            refreshViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountPackageUpdateEvent event) {
        // A reward conversation is created only while none exists. If the session still has no
        // reward status it stays null, and the next event tries again.
        if (rewardConversation == null) {
            rewardConversation = createRewardConversation();
            refreshViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountRandomRewardUpdateEvent event) {
        refreshViews();
    }

    /**
     * Gives every item the same top offset and no other offset.
     */
    static class TopSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        TopSpacingDecoration(int padding) {
            spacing = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
        }
    }

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            // Spacing is split so neighbours add up to one full gap. With 10 px, the first item
            // gets 10 on the left and 5 on the right, middle items 5 on each side, and the last 5
            // on the left and 10 on the right; all get 10 on the top and bottom.
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if (parent.getAdapter() == null) {
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                if (position == 0) {
                    outRect.set(spacing, spacing, spacing / 2, spacing);
                } else if (position == count - 1) {
                    outRect.set(spacing / 2, spacing, spacing, spacing);
                } else {
                    outRect.set(spacing / 2, spacing, spacing / 2, spacing);
                }
            }
        }
    }

    /**
     * Drops taps the rate limiter reports as throttled; any other tap logs the new-face view and
     * opens that user's profile with the new_faces and new_members sources.
     */
    private class NewFaceClickListener extends RateLimiter implements NewFaceAdapter.OnNewFaceClickListener {
        NewFaceClickListener(long timeInMillis) {
            super(timeInMillis);
        }

        @Override
        public void onNewFaceSelected(View view, FeedUser user) {
            if (isThrottled()) {
                return;
            }
            Analytics.FlurryTracker.logViewNewFace();
            InboxFragment.this.runWithActivity(activity ->
            AppUtils.openProfileWithSource(activity, user.getId(), "new_faces", "new_members"));
        }
    }

    /**
     * Wraps a RandomRewardStatus as a conversation so the adapter can show it as its header; the
     * listener's instanceof checks route its taps to the reward flow.
     */
    public static class RandomRewardConversation extends InboxConversation {
        private RandomRewardStatus status;

        RandomRewardConversation(RandomRewardStatus status) {
            this.status = status;
        }

        public RandomRewardStatus getStatus2() {
            return status;
        }
    }

}

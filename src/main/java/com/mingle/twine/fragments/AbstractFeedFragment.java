/*
 * Handles taps on member cards in a feed list and keeps those cards in step with inbox and match
 * events. Each tap handler checks the session's current user and the host BaseActivity, then
 * branches on the member's blocked status, on whether the user has media and on the credit limits
 * before calling the activity's say-hi, pass or interaction action or opening a dialog. Subclasses
 * supply the feed source and the adapter; the @Subscribe handlers run on the main thread and only
 * act when that adapter is a FeedAdapter. The shimmer built in onCreate feeds the skeleton that
 * showSkeleton creates lazily and refreshAdapter later hides.
 */
package com.mingle.twine.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.mingle.EuropianMingle.R;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.dialogs.SayHiConfirmDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog2;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.NewMatchEvent;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.ui.adapters.holders.FeedItemViewHolder;
import com.mingle.twine.ui.adapters.holders.GridCardViewHolder;
import com.mingle.twine.ui.adapters.holders.ListCardViewHolder;
import com.mingle.twine.shimmer.ShimmerFactory;
import com.mingle.twine.shimmer.ShimmerToggle;
import com.mingle.twine.ui.shimmer.builder.SkeletonBuilder;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.transition.ExitSharedElementCallback;

import core.common.lib.utils.ArrayUtils;
import shared.core.common.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractFeedFragment extends BaseSaveFragment
        implements FeedAdapter.FeedActionListener {

    /**
     * Feed position of the card whose views become shared elements in
     * prepareSharedElementTransition; it is mapped through getAdjustedPosition before the holder
     * lookup.
     */
    protected int targetPosition;
    protected RecyclerView recyclerView;
    /**
     * Backing field for get/setGridLayoutManager; refreshUserItem does not read it but casts
     * recyclerView's own layout manager instead.
     */
    protected GridLayoutManager layoutManager;

    /** The grid of the list (Kotlin screens set it as gridLayoutManager). */
    protected GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    protected void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        layoutManager = gridLayoutManager;
    }
    protected int spanCount = 2;
    /**
     * Null until showSkeleton first builds it; once set, refreshAdapter hides it instead of
     * setting the adapter on the list.
     */
    protected ShimmerToggle skeletonScreen;
    /**
     * Built in onCreate and handed to the skeleton builder, so showSkeleton depends on onCreate
     * having run first.
     */
    protected Shimmer shimmer;


    /**
     * The save callbacks from BaseSaveFragment are left empty, so feed screens take no action on
     * any save result.
     */
    @Override
    protected void onCounterSaved(boolean status, String objectId) {
    }

    @Override
    protected void onUserSaved(boolean status, String objectId) {
    }

    @Override
    protected void onTagsSaved(boolean status, String objectId) {
    }

    @Override
    protected void onUserSettingSaved(boolean status, String objectId) {
    }

    /** Opens the member's full-screen profile, where the report action is; the source names this feed. */
    @Override
    public void onReportClick(FeedUser feedUser, RecyclerView.ViewHolder holder) {
        // Does nothing unless runWithActivity supplies an activity; the source tag is the feed
        // source plus "_profile", so a source "meet" gives "meet_profile".
        runWithActivity(activity -> com.mingle.twine.utils.AppUtils.openFullScreenProfile(activity, feedUser,
                getFeedSource() + "_profile"));
    }

    /**
     * Members in the user's reminded list are ignored, and only FeedItemViewHolder cards act; the
     * checks run in order: media, then credits against the say-hi minimum, then the blocked list,
     * then the don't-ask preference that decides whether the pass needs confirmation.
     */
    @Override
    public void onUserClick(final FeedUser feedUser, final RecyclerView.ViewHolder holder) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null || feedUser == null || getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }

        final BaseActivity activity = (BaseActivity) getActivity();
        if (ArrayUtils.contains(user.getReminedUserIds(), feedUser.getId())) {
            return;
        }

        if (holder instanceof FeedItemViewHolder) {
            if (user.hasMedia()) {
                // With a minimum of 5, 4 credits shows the "say_hi" prompt and 5 credits continues
                // to the block check.
                if (user.getCredits() >= user.getChannelSettings().getSayHiLimits().getMinCount()) {
                    if (ArrayUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
                        // Confirming only unblocks the member and refreshes the conversation
                        // state; the pass itself is not sent, so the user must tap again.
                        DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required),
                                view -> {
                                    activity.unblockUser(feedUser.getId());
                                    activity.updateConversationState(feedUser.getId(), feedUser.getInboxUserId());
                                }, null);
                    } else {
                        // While don't-ask is off, the card is marked only after confirmation, so a
                        // dismissed dialog leaves both the member and the card unchanged.
                        if (!AppPreferences.getRemindInfoDontAskEnabled(activity)) {
                            final SayHiConfirmDialog confirmDialog = SayHiConfirmDialog.newInstance(feedUser.getGender());
                            confirmDialog.setOnConfirmClickListener(view -> {
                                activity.passUser(feedUser, this.getClass().getName());
                                ((FeedItemViewHolder) holder).markSayHiSent();
                            });
                            confirmDialog.show(activity.getSupportFragmentManager(),
                                    SayHiConfirmDialog.class.getSimpleName());

                        } else {
                            activity.passUser(feedUser, this.getClass().getName());
                            ((FeedItemViewHolder) holder).markSayHiSent();
                        }
                    }
                } else {
                    DialogHelper.showPromptDialogWithoutOk(activity, "say_hi");
                }
            } else {
                activity.showFeedbackSheet();
            }
        }
    }

    /**
     * Unlike onUserClick, missing media blocks the like only when the channel requires media, and
     * credits are compared with the say-hi maximum rather than the minimum.
     */
    @Override
    public void onLikeClick(final FeedUser feedUser, final RecyclerView.ViewHolder holder) {

        User user = UserSession.getInstance().getCurrentUser();
        if (user == null || feedUser == null
                || getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }

        final BaseActivity activity = (BaseActivity) getActivity();
        if (!user.hasMedia() && user.getChannelSettings().isMediaRequired()) {
            activity.showFeedbackSheet();
        } else if (user.getCredits() >= user.getChannelSettings().getSayHiLimits().getMaxCount()) {
            int[] blockedUsers = user.getBlockedUserIds();
            if (ArrayUtils.contains(blockedUsers, feedUser.getId())) {
                DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), view -> {
                    activity.unblockUser(feedUser.getId());
                    activity.updateConversationState(feedUser.getId(), feedUser.getInboxUserId());
                }, null);
            } else {
                // The confirmation dialog is shown only the first time
                int confirmDialogCount = PreferenceUtils
                        .getInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0);
                // The counter is raised to 1 before the picker opens, so every later like skips
                // the picker even when this one is cancelled.
                if (confirmDialogCount < 1) {
                    PreferenceUtils.putInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME",
                            PreferenceUtils.getInt(activity,
                                    "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0) + 1);
                    DialogHelper.showUserPickerDialog(activity, feedUser, new SayHiConfirmDialog2.Listener() {
                        @Override
                        public void onConfirm() {
                            activity.sayHi(feedUser, AbstractFeedFragment.this.getClass().getName());
                            startSayHiFlow(holder, feedUser);
                        }

                        // Cancelling sends no say-hi, but the counter stays at 1.
                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    activity.sayHi(feedUser, this.getClass().getName());
                    startSayHiFlow(holder, feedUser);
                }
            }
        } else {
            DialogHelper.showPromptDialogWithoutOk(activity, "say_hi");
        }

        // Reached on every path past the guard, so the tracker's screen name is set to this feed
        // even when only a dialog or sheet was shown.
        FlurryTracker.screenName = getFeedSource();
    }


    /**
     * Messaging checks the same media rule and blocked list as liking but no credit limit; on
     * success the activity opens the interaction and FeedItemViewHolder cards are reset.
     */
    @Override
    public void onMessageClick(final FeedUser feedUser, final RecyclerView.ViewHolder holder) {
        if (feedUser == null || getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }

        BaseActivity activity = (BaseActivity) getActivity();
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        // Members with interaction disabled get no response at all, not even the feedback sheet.
        if (feedUser.isInteractionDisabled()) {
            return;
        }


        if (!currentUser.hasMedia() && currentUser.getChannelSettings().isMediaRequired()) {
            activity.showFeedbackSheet();
        } else {
            int[] blockedUsers = currentUser.getBlockedUserIds();
            if (ArrayUtils.contains(blockedUsers, feedUser.getId())) {
                DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), view -> {
                    activity.unblockUser(feedUser.getId());
                    activity.updateConversationState(feedUser.getId(), feedUser.getInboxUserId());
                }, null);
            } else {
                activity.interactWithUser(feedUser, true, this.getClass().getName());
                if (holder instanceof FeedItemViewHolder) {
                    ((FeedItemViewHolder) holder).resetState();
                }
            }
        }

        FlurryTracker.screenName = getFeedSource();
    }

    /**
     * Called after sayHi: the card is reset first, and the follow-up steps run only for
     * FeedItemViewHolder cards whose member the session reports as low count.
     */
    private void startSayHiFlow(final RecyclerView.ViewHolder holder, final FeedUser feedUser) {
        runWithActivity(activity -> {
            stopHolderShimmer(holder);
            if (holder instanceof FeedItemViewHolder && UserSession.getInstance().hasLowCount(feedUser.getId())) {
                // While this preference is false, its default, the card gets a listener bound to
                // this fragment instead of showing the multi say-hi dialog at once.
                if (!PreferenceUtils.getBoolean(getActivity(), "com.mingle.EuropianMingle.KEY_DISPLAY_MULTI_SAY_HI_DIALOG", false)) {
                    ((FeedItemViewHolder) holder).setSayHiDialogListener(new SayHiDialogListener(this));
                } else {
                    ((FeedItemViewHolder) holder).showMultiSayHiDialog();
                }
                ((FeedItemViewHolder) holder).refreshSayHiState();
            }
        });
    }


    private void stopHolderShimmer(RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedItemViewHolder) {
            ((FeedItemViewHolder) holder).resetState();
        }
    }

    /**
     * Used as the tracker's screen name after like and message taps and as the prefix of the
     * report profile source.
     */
    protected abstract String getFeedSource();

    /**
     * Noop, by default.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Once a skeleton exists, only hide() runs and setAdapter is skipped; without one, the current
     * getAdapter() result is set directly.
     */
    protected void refreshAdapter() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        } else if (recyclerView != null) {
            recyclerView.setAdapter(getAdapter());
        }
    }

    /**
     * Returns null here, so the transition and every event handler that needs a FeedAdapter does
     * nothing until a subclass overrides this.
     */
    protected RecyclerView.Adapter getAdapter() {
        return null;
    }

    /**
     * The host's enter transition is postponed and resumed at the list's next pre-draw; then the
     * card at targetPosition supplies photo and name views to the exit callback. recyclerView must
     * already be set.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void prepareSharedElementTransition() {
        if (getActivity() == null || !(getAdapter() instanceof FeedAdapter)) {
            return;
        }
        Activity activity = getActivity();
        activity.postponeEnterTransition();

        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            if (getActivity() != null) {
                                // The listener removes itself so the transition starts only once;
                                // while the activity is gone it stays registered and tries again
                                // on the next pre-draw.
                                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                getActivity().startPostponedEnterTransition();
                            }
                        } catch (OutOfMemoryError e) {
                            EventBus.getDefault().post(new OutOfMemoryEvent());
                        }

                        return true;
                    }
                });

        FeedAdapter feedAdapter = (FeedAdapter) getAdapter();
        int adjustedPosition = feedAdapter.getAdjustedPosition(targetPosition);

        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adjustedPosition);
        // A card that is not laid out gets no exit callback, but the pre-draw listener above still
        // resumes the postponed transition.
        if (holder == null) {
            return;
        }

        View mPhotoView = null;
        View mNameView = null;

        // Only list and grid card holders supply views; any other holder type leaves both null,
        // and the callback receives nulls.
        if (holder instanceof ListCardViewHolder) {
            final ListCardViewHolder viewHolder = (ListCardViewHolder) holder;
            mPhotoView = viewHolder.getPhotoView();
            mNameView = viewHolder.getNameView();

        } else if (holder instanceof GridCardViewHolder) {
            final GridCardViewHolder viewHolder = (GridCardViewHolder) holder;
            mPhotoView = viewHolder.getPhotoView();
            mNameView = viewHolder.getNameView();
        }

        activity.setExitSharedElementCallback(new ExitSharedElementCallback(mPhotoView, mNameView));
    }

    /**
     * The skeleton shows eight placeholder items from the skeleton layout over recyclerView, with
     * the current adapter and the shimmer from onCreate.
     */
    private ShimmerToggle createSkeletonScreen() {
        SkeletonBuilder builder = ShimmerFactory.bind(recyclerView, R.layout.meet_skeleton_view);
        builder.adapter(getAdapter());
        builder.shimmer(shimmer);
        builder.count(8);
        return builder.build();
    }

    /**
     * The list is made visible before the skeleton shows; the skeleton is built once and reused on
     * later calls.
     */
    protected void showSkeleton() {
        recyclerView.setVisibility(View.VISIBLE);
        if (skeletonScreen == null) {
            skeletonScreen = createSkeletonScreen();
        }
        skeletonScreen.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shimmer is built here, so it exists before any call to showSkeleton.
        super.onCreate(savedInstanceState);

        shimmer = new Shimmer.AlphaHighlightBuilder()// The attributes for a ShimmerDrawable is set by this builder
                .setDuration(1500L) // how long the shimmering animation takes to do one full sweep
                .setRepeatMode(-1)
                .build();
    }

    /**
     * Acts only when the event applies to this fragment and the FeedAdapter holds at least one
     * item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserChangeEvent event) {
        if (event.appliesTo(this) && getAdapter() instanceof
                FeedAdapter && getAdapter().getItemCount() > 0) {
            refreshUserItem(event.getFeedId());
        }

    }

    /**
     * Scans only the visible range and notifies the first card whose member id matches. With
     * nothing visible, both positions come back as -1: the first clamps to 0, and the last, being
     * below it, becomes itemCount - 1, so the whole list is scanned.
     */
    private void refreshUserItem(final int userId) {
        if (!(getAdapter() instanceof FeedAdapter)) {
            return;
        }
        FeedAdapter adapterLocal = (FeedAdapter) getAdapter();
        // The cast requires a GridLayoutManager; a null manager returns before any scan.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (gridLayoutManager == null) {
            return;
        }

        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

        int currentFirstVisible = Math.max(firstVisibleItem, 0);
        int currentLastVisible = lastVisibleItem > adapterLocal.getItemCount() - 1
                || lastVisibleItem < currentFirstVisible ? adapterLocal.getItemCount() - 1 : lastVisibleItem;

        for (int i = currentFirstVisible; i <= currentLastVisible; i++) {
            NativeAdWrapper<FeedUser> feedUserWrapper = adapterLocal.getItem(i);
            // Ad entries fail isFeedUser and are skipped; the loop stops after the first matching
            // member.
            if (feedUserWrapper.isFeedUser() && feedUserWrapper.getFeedUser().getId() == userId) {
                adapterLocal.notifyItemChanged(i);
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnblockUserEvent event) {
        // Unblocking someone from the inbox redraws that member's card if it is on screen.
        refreshUserItem(event.getUserId());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        final InboxConversation conversation = event.getConversation();
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null || conversation == null || conversation.getUsers() == null) return;

        // Refreshes only the first non-null participant who is not the current user; a
        // conversation with no such participant changes nothing.
        for (InboxUser user : conversation.getUsers()) {
            if (user == null || user.getId() == currentUser.getId()) continue;
            refreshUserItem(user.getId());
            break;
        }
    }


    /**
     * Acts only on a status equal to "success", in any case, and scans every item rather than only
     * visible ones, looking up each member's conversation by inbox user id until one matches the
     * event's conversation id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewConversationEvent event) {
        if (!"success".equalsIgnoreCase(event.getStatus()) || !(getAdapter() instanceof FeedAdapter)) {
            return;
        }

        int conversationId = event.getConversationId();
        FeedAdapter feedAdapter = (FeedAdapter) getAdapter();

        if (feedAdapter == null) return;

        final int itemCount = feedAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            NativeAdWrapper<FeedUser> feedUserWrapper = feedAdapter.getItem(i);
            // Items are skipped while the inbox service is unavailable, so the scan ends without
            // any refresh.
            if (feedUserWrapper != null && feedUserWrapper.getFeedUser() != null
                    && TwineApplication.getInstance().getInboxService() != null) {
                InboxConversation conversation = TwineApplication.getInstance().getInboxService()
                        .getConversation(feedUserWrapper.getFeedUser().getInboxUserId());
                if (conversation != null && conversation.getId() == conversationId) {
                    getAdapter().notifyItemChanged(i);
                    return;
                }
            }
        }
    }


    /**
     * Avatar click
     */
    @Override
    public void onAvatarClick(FeedUser feedUser, View view) {
        if (feedUser == null || getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        // The tapped view is hidden before the session and block checks, so it stays hidden even
        // when those checks return or show a dialog.
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        BaseActivity activity = (BaseActivity) getActivity();
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        int[] blockedUsers = currentUser.getBlockedUserIds();
        if (ArrayUtils.contains(blockedUsers, feedUser.getId())) {
            DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), view1 -> {
                activity.unblockUser(feedUser.getId());
                activity.updateConversationState(feedUser.getId(), feedUser.getInboxUserId());
            }, null);
        } else {
            // Opening the conversation needs the user to have media whatever the channel setting;
            // otherwise the feedback sheet is shown.
            if (currentUser.hasMedia()) {

                startActivity(InboxConversationActivity.createTargetIntent(activity,
                        feedUser.getId(),
                        feedUser.getInboxUserId(),
                        feedUser.getName(),
                        feedUser.getPrimaryMediaUrl(),
                        feedUser.isVerified()));

            } else {
                activity.showFeedbackSheet();
            }
        }
    }


    /**
     * Marks the first listed member who is one of the two match participants other than the
     * logged-in user. With user 7 logged in and a match between 7 and 12, the card for member 12
     * is marked and the loop ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchEvent matchEvent) {
        int user1Id = matchEvent.getSecondUserId();
        int user2Id = matchEvent.getFirstUserId();

        if (!(getAdapter() instanceof FeedAdapter)) {
            return;
        }

        FeedAdapter adapterLocal = (FeedAdapter) getAdapter();

        if (adapterLocal == null) {
            return;
        }

        final int itemCount = adapterLocal.getItemCount();
        User loginInUser = UserSession.getInstance().getCurrentUser();
        // With no session user, id 0 is used, so neither participant is excluded.
        int loginInUserId = loginInUser != null ? loginInUser.getId() : 0;


        for (int i = 0; i < itemCount; i++) {
            NativeAdWrapper<FeedUser> feedUserWrapper = adapterLocal.getItem(i);
            if (feedUserWrapper == null || feedUserWrapper.getFeedUser() == null) {
                continue;
            }

            if (loginInUserId != user1Id && feedUserWrapper.getFeedUser().getId() == user1Id
                    || loginInUserId != user2Id && feedUserWrapper.getFeedUser().getId() == user2Id) {
                feedUserWrapper.getFeedUser().setMatched(true);
                getAdapter().notifyItemChanged(i);

                // The visible holder is also updated directly, found at the adjusted position.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterLocal.getAdjustedPosition(i));
                if (holder instanceof FeedItemViewHolder) {
                    FeedItemViewHolder itemViewHolder = (FeedItemViewHolder) holder;
                    // The id check keeps a recycled holder now bound to another member from being
                    // marked.
                    if (itemViewHolder.getUserId() == feedUserWrapper.getFeedUser().getId()) {
                        ((FeedItemViewHolder) holder).markAsMatched();
                    }
                }
                return;
            }

        }
    }
}

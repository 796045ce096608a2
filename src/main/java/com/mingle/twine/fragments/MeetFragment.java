/*
 * Shows a swipeable stack of feed-user cards, filled first from users cached in the Room database
 * and then page by page from TwineRepository, with each fetched page written to the database
 * before its cards are added. After a user card, insertNativeAds may add a reward-video, upgrade
 * or native-ad card, based on cardCount, nativeAdIndex, lastNativeAdPosition and the shown flags,
 * which resetFeed clears together. Card taps and swipes arrive as main-thread EventBus events and
 * go to like, say-hi, message and profile-sheet handlers that first check the session user's
 * registration, blocked ids and coins. EventBus registration spans createView to onDestroyView,
 * and the profile sheet is inflated from a stub on first use.
 */
package com.mingle.twine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.appodeal.ads.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBuilder;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentMeetBinding;
import com.mingle.twine.databinding.ProfileDetailBindingBase;
import com.mingle.twine.dialogs.FlagOptionDialog;
import com.mingle.twine.dialogs.LuckySpinDialog;
import com.mingle.twine.dialogs.PulseDialog;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.MeetCardPlayableEvent;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.UpdateMeetScreen;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.AppEventBus;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.NativeAdManager;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.rx.SchedulerProvider2;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetFeedUserCard;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetNativeCard;
import com.mingle.twine.views.adapters.viewholder.meetcard.RewardVideoMeetCard;
import com.mingle.twine.views.adapters.viewholder.meetcard.UpgradeAccountMeetCard;
import com.mingle.twine.views.customviews.PreDrawOnceListener;
import com.mingle.twine.views.customviews.TagViewFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import common.lib.core.utils.CollectionUtils;
import shared.core.common.utils.ErrorLogger;
import shared.core.common.utils.PreferenceUtils;
import app.util.date.DateUtils2;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the block/report dialog and the flag-option dialog: showProfileSheet
 * and onReport pass this to DialogHelper, and the callbacks onBlock, onReport and onOptionSelected
 * all act on displayedUser.
 */
public class MeetFragment extends BaseFragment implements UserActionDialogFragment.UserActionListener,
        FlagOptionDialog.OptionListener {
    /**
     * Set in createView; most methods dereference it without a null check, so they rely on the
     * view having been created. clearCardStack and the power-account handler check for null first.
     */
    private FragmentMeetBinding binding;
    /**
     * Stays null until the profile stub is first inflated in the NAMEANDAGE branch; resetFeed and
     * hideProfileSheet check it, while showProfileSheet assumes it is already bound.
     */
    ProfileDetailBindingBase sheetBinding;
    /**
     * Created lazily on the first showProfileSheet call and reused by later calls.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    /**
     * One-based page requested by loadNextPage; it advances only after a page loads successfully,
     * and resetFeed puts it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Guard that keeps one feed request in flight at a time; cleared on both success and error so
     * a failed page can be retried.
     */
    private boolean loadingFeed;
    /**
     * User whose details were last put into the profile sheet; block, report and flag actions and
     * the block-success check all use it.
     */
    private FeedUser displayedUser;
    /**
     * Number of user cards added since the last reset; addCards passes it to insertNativeAds
     * before incrementing, so the first card is index 0.
     */
    private int cardCount = 0;
    /**
     * Running counter of native ads placed; the second branch of insertNativeAds takes it modulo
     * the ad list size to choose the ad.
     */
    private int nativeAdIndex = 0;
    /**
     * Spacing between extra cards, read once in the constructor from NativeAdManager for the MEET
     * placement.
     */
    private int nativeAdInterval;
    /**
     * cardCount at which the last extra card was inserted; 0 means none has been placed yet, which
     * selects the first branch of insertNativeAds.
     */
    private int lastNativeAdPosition = 0;
    /**
     * Used for the delayed say-hi prompt (400 ms) and the delayed swipe-back (600 ms).
     */
    private Handler handler;
    /**
     * Limits the reward-video card to one per feed until resetFeed clears it.
     */
    private boolean rewardCardShown;
    /**
     * Set once the tutorial checks pass, so showRedesignTutorial does its work at most once per
     * fragment instance.
     */
    private boolean tutorialShown;
    /**
     * Limits the upgrade card to one per feed until resetFeed clears it.
     */
    private boolean upgradeCardShown;

    public MeetFragment() {
        // The interval is fixed at construction, so a later change in NativeAdManager's count is
        // not seen by this instance.
        nativeAdInterval = NativeAdManager.getAdCount(NativeAdManager.AdPlacement.MEET);
        handler = new Handler();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeetBinding.inflate(inflater, container, false);
        // Registering here pairs with the unregister in onDestroyView, so events are delivered
        // only while the view and binding exist.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    void clearCardStack() {
        // The null check lets this be called before createView has assigned the binding.
        if (binding != null) {
            binding.swipeView.a();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check keeps this from unregistering a subscriber that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetFeedUserCard.MeetCardInteractEvent event) {
        if (event != null && event.getFeedUser() != null) {
            if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.HI) {
                handleSayHiAction(event.getFeedUser(), event.getLikeImageView(), event.swipeLikeImage);
            }
            if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.LIKE) {
                handleLikeAction(event.getFeedUser(), event.getLikeImageView(), true);
            }
            if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.MESSAGE) {
                handleMessageClick(event.getFeedUser());
            }

            if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.NAMEANDAGE) {
                // First request inflates the sheet stub; the inflate listener is set before
                // inflate() because ViewStub calls it during inflation, and it binds the sheet,
                // makes it hideable and hidden, then shows the profile. When the stub is already
                // gone and sheetBinding is still null, nothing is shown.
                if (sheetBinding == null) {
                    ViewStub viewStub = binding.profileSheetStub.getViewStub();
                    if (viewStub != null) {
                        viewStub.setOnInflateListener((viewStub1, inflated) -> {
                            sheetBinding = ProfileDetailBindingBase.bind(inflated);
                            BottomSheetBehavior behavior = getBottomSheetBehavior(sheetBinding.profileScrollView);
                            if (behavior != null) {
                                behavior.setHideable(true);
                                // Starting hidden means the later STATE_EXPANDED in
                                // showProfileSheet slides the sheet in rather than appearing
                                // already open.
                                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                            sheetBinding.profileScrollView.addOnLayoutChangeListener(new BottomSheetLayoutListener(this));
                            showProfileSheet(event.getFeedUser());
                        });
                        viewStub.inflate();
                    }

                } else {
                    showProfileSheet(event.getFeedUser());
                }

            }

            if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.SWIPEDOUT) {
                // Marks the swiped-out user as seen and closes any open profile sheet so it does
                // not stay on screen for the next card.
                markUserSeen(event.getFeedUser());
                hideProfileSheet();
            }
            if (event.action == MeetFeedUserCard.MeetCardInteractEvent.ACTION.SWIPEDIN) {
                handleLikeAction(event.getFeedUser(), event.getLikeImageView(), false);
            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Posts true on start and false in onStop, so MeetCardPlayableEvent subscribers can follow
        // whether the fragment is started.
        EventBus.getDefault().post(new MeetCardPlayableEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new MeetCardPlayableEvent(false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after the first global layout because SwipeDecor is given the swipe view's width
        // and height, which are zero before layout.
        AppUtils.onGlobalLayoutOnce(binding.swipeView, () -> {

            binding.swipeView.b();

            SwipeViewBuilder builder = binding.swipeView.getBuilder();
            builder.a(3);
            builder.a(true);
            builder.b(15.0f);
            builder.a(15.0f);
            SwipeDecor params = new SwipeDecor();
            params.g(binding.swipeView.getWidth());
            params.f(binding.swipeView.getHeight());
            params.e(Gravity.TOP);
            params.a(350);
            params.b(1.0f);
            params.d(15);
            params.a(0.0f);
            params.c(R.layout.meet_card_swipe_out);
            params.b(R.layout.meet_card_swipe_in);
            builder.a(params);

        });

        // Listener receives a count: at 8 or below the next page is requested, and loadNextPage's
        // own guard makes repeated calls harmless. At 0 or below, a request in flight shows the
        // loading view; otherwise the empty state replaces the stack. Example: count 8 starts page
        // loading; count 0 while loadingFeed is true shows the spinner.
        binding.swipeView.a(count -> {
            if (count <= 8) {
                loadNextPage();
            }
            if (count <= 0) {
                if (loadingFeed) {
                    binding.loadingView.setVisibility(View.VISIBLE);
                } else {
                    setEmptyState(true);
                }
            }
        });
        // Cached users are shown before the tutorial and filter button are set up; the network
        // page follows from loadCachedUsers when the cache is short.
        loadCachedUsers();
        showRedesignTutorial();
        binding.filterButton.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onSafeClick(View v) {
                runWithActivity(activity -> {
                    startActivity(new Intent(activity, FeedFilterActivity.class));
                });
            }
        });
    }

    /**
     * Swipe view and empty view are toggled in opposite directions so exactly one of the two is
     * visible.
     */
    private void setEmptyState(boolean show) {
        binding.swipeView.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads every cached feed user; an empty cache goes straight to the network, and a cache of 8
     * or fewer users is shown and topped up, the same threshold the count listener uses. Example:
     * 5 cached users become 5 cards, then page pageNumber is requested. The subscription is
     * disposed at ON_DESTROY.
     */
    private void loadCachedUsers() {
        TwineRoomRepository.getAllFeedUsers()
                .compose(SchedulerProvider2.getScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(feedUsers -> {
                    if (AppUtils.isEmptyCollection(feedUsers)) {
                        loadNextPage();
                    } else {
                        addCards(feedUsers);
                        if (feedUsers.size() <= 8) {
                            loadNextPage();
                        }
                    }
                });
    }

    /**
     * Clears the cached feed users and, once that completes, resetFeed starts the stack over from
     * page 1 of the repository; a failure is only logged and the current stack stays.
     */
    private void reloadFromDatabase() {
        io.reactivex.Completable.fromAction(TwineRoomRepository::clearCache)
                .compose(SchedulerProvider2.getScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::resetFeed, ErrorLogger::logError);
    }

    /**
     * Skipped when already done, when there is no session user, or when the user's feed search is
     * hidden; tutorialShown is set only after these checks, so a hidden user can still get the
     * tutorial after FeedSearchHiddenChanged. The preference defaults to true and is turned off
     * before the PulseDialog shows, so the dialog appears once per install, with showPendingPrompt
     * following its dismissal.
     */
    private void showRedesignTutorial() {
        runWithActivity(activity -> {
            final User user = UserSession.getInstance().getCurrentUser();
            if (tutorialShown || user == null || user.isFeedSearchHidden()) {
                return;
            }
            tutorialShown = true;
            if (PreferenceUtils.getBoolean(activity,
                    "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_MEET_REDESIGN_TUTORIAL", true)) {
                PreferenceUtils.putBoolean(activity,
                        "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_MEET_REDESIGN_TUTORIAL", false);
                PulseDialog dialog = new PulseDialog();
                dialog.show(activity.getSupportFragmentManager(), null);
                dialog.setDismissListener(this::showPendingPrompt);
            } else {
                showPendingPrompt();
            }
        });

    }

    /**
     * Acts only when the subscription is expired, and then only if no reward is scheduled or a
     * session has started; it queues a LuckySpinDialog on AppEventBus and disables the session so
     * later calls under the same state skip it.
     */
    private void showPendingPrompt() {
        runWithActivity(activity -> {
            if (UserSessionManager.getInstance().isSubscriptionExpired()) {
                if (!UserSessionManager.getInstance().isRewardScheduled(activity) ||
                        UserSessionManager.getInstance().isSessionStarted()) {
                    AppEventBus.getInstance().add(new LuckySpinDialog());
                    UserSessionManager.getInstance().setSessionEnabled(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMeetScreen event) {
        // Any UpdateMeetScreen event clears the cache and rebuilds the stack from page 1.
        reloadFromDatabase();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged event) {
        // Only an unhide retries the tutorial; showRedesignTutorial's own checks decide whether
        // anything shows.
        if (!event.isHidden()) {
            showRedesignTutorial();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        // Clears the cards and the ad counters and rebuilds from the cache; unlike resetFeed it
        // leaves pageNumber and the reward and upgrade flags as they are, and setting loadingFeed
        // to false lets loadCachedUsers start a new request at once.
        if (binding != null) {
            binding.swipeView.removeAllViews();
            loadingFeed = false;
            cardCount = 0;
            nativeAdIndex = 0;
            lastNativeAdPosition = 0;
            loadCachedUsers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockUserEvent event) {

        // Hides the sheet only when the block succeeded for the user currently shown in it; other
        // users' blocks leave the sheet alone.
        if ("block_user_success".equalsIgnoreCase(event.getStatus())) {
            if (getDisplayedUser() != null && getDisplayedUser().getId() == event.getUserId()) {
                hideProfileSheet();
            }
        }

    }

    /**
     * Fetches page pageNumber, stamps and stores the users in Room, then adds cards. On success
     * the page advances and the empty state follows the swipe view's child count; on error only
     * loadingFeed is cleared, so the next call retries the same page.
     */
    private void loadNextPage() {
        if (loadingFeed) {
            return;
        }
        loadingFeed = true;
        // Loading view appears only for the very first page with nothing in the stack, so later
        // pages load behind the visible cards.
        if (pageNumber == 1 && binding.swipeView.getChildCount() <= 0) {
            binding.loadingView.setVisibility(View.VISIBLE);
        }
        TwineRepository.getInstance().getFeeds(pageNumber)
                .compose(SchedulerProvider2.getScheduler())
                .flatMap((Function<List<FeedUser>, SingleSource<List<FeedUser>>>) list -> io.reactivex.Single.<List<FeedUser>>fromCallable(() -> {
                    // Cache the page with increasing timestamps so the stored order matches the feed order
                    int index = 0;
                    for (FeedUser user : list) {
                        user.setCached(true);
                        // Example: a page of three users fetched at time T gets T, T+1 and T+2,
                        // used as both created and updated time.
                        long time = System.currentTimeMillis() + index;
                        user.setCreatedTime(time);
                        user.setUpdatedTime(time);
                        index++;
                    }
                    // The insert runs inside the callable, so it happens when the inner Single is
                    // subscribed, under the same scheduler transformer as the request, and the
                    // list reaches the subscriber only after being stored.
                    TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).appDao().insertFeedUsers(list);
                    return list;
                }).compose(SchedulerProvider2.getScheduler()))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(list -> {
                    // Advancing only here keeps a failed request from skipping a page.
                    pageNumber++;
                    binding.loadingView.setVisibility(View.GONE);
                    addCards(list);
                    // Decided after the cards are added, so an empty first page with no cached
                    // cards shows the empty view.
                    setEmptyState(binding.swipeView.getChildCount() <= 0);
                    loadingFeed = false;
                }, throwable -> loadingFeed = false);
    }

    /**
     * Resets paging, ad counters and both shown flags together, clears the stack and requests page
     * 1; if the sheet was ever inflated, its container is hidden and the sheet collapsed so no
     * stale profile remains over the new feed.
     */
    private void resetFeed() {
        pageNumber = 1;
        cardCount = 0;
        nativeAdIndex = 0;
        lastNativeAdPosition = 0;
        upgradeCardShown = false;
        rewardCardShown = false;
        disposeAll();
        binding.swipeView.removeAllViews();
        loadNextPage();
        if (sheetBinding != null) {
            binding.profileSheetContainer.setVisibility(View.GONE);

            BottomSheetBehavior behavior = getBottomSheetBehavior(sheetBinding.profileScrollView);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    }

    /**
     * Adds ProfileDialogFragment through a transaction committed with commitAllowingStateLoss,
     * which lets it commit even after the activity's state has been saved; cancelling forwards to
     * BaseActivity.onProfileDialogCancel when the host is a BaseActivity.
     */
    private void showAccountRequiredDialog() {
        runWithActivity(activity -> {
            ProfileDialogFragment fragment = new ProfileDialogFragment();
            fragment.setCancelListener(view -> {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onProfileDialogCancel();
                }
            });
            FragmentTransaction transaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(fragment, ProfileDialogFragment.class.getName());
            transaction.commitAllowingStateLoss();
        });
    }

    /**
     * Clears the cached flag before handing the user to saveOrRemoveFeedUser with false; null
     * users are ignored.
     */
    private void markUserSeen(FeedUser user) {
        if (user != null) {
            user.setCached(false);
            UserSessionManager.getInstance().saveOrRemoveFeedUser(user, false);
        }
    }

    /**
     * Checks in order: a blocked user gets the unblock dialog; a matched user opens the
     * conversation if the current user is registered, or the account dialog if not; an unmatched
     * user gets a confirm dialog leading to startPlusActivity with "meet_chat" when free chat is
     * enabled, otherwise a message naming the user. The block check comes first, so a blocked
     * match is asked to unblock.
     */
    private void handleMessageClick(FeedUser user) {
        runWithActivity(activity -> {
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser == null || user == null) {
                return;
            }
            if (CollectionUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                DialogHelper.showUnblockDialog(activity, "",
                        getString(R.string.tw_unblock_required), view -> {
                            ((BaseActivity) activity).unblockUser(user.getId());
                            ((BaseActivity) activity).updateConversationState(user.getId(), user.getUserName());
                        }, null);
                return;
            }
            if (user.isMatched()) {
                if (currentUser.isRegistered()) {
                    startActivity(InboxConversationActivity.createTargetIntent(activity, user.getId(), user.getUserName(),
                            user.getName(), user.getAvatarUrl(), user.isVerified()));
                } else {
                    showAccountRequiredDialog();
                }
            } else if (currentUser.isFreeChatEnabled()) {
                DialogHelper.showConfirmDialog(activity, getString(R.string.tw_send_message_question),
                        getString(R.string.tw_send_message_without_matched_question),
                        view -> startPlusActivity("meet_chat"),
                        view -> FlurryTracker.setEnabled(false));
            } else {
                DialogHelper.showCharSequenceDialog(activity,
                        AppUtils.fromHtmlText(String.format(Locale.US,
                                getString(R.string.tw_free_chat_disable_message_content), user.getName())));
            }
        });
    }

    /**
     * For each user, the user card goes in first and insertNativeAds runs after it with the
     * pre-increment count, so any extra card follows that user card. A null list adds nothing.
     */
    private void addCards(List<FeedUser> users) {
        if (users != null) {
            for (FeedUser user : users) {
                SwipePlaceHolderView swipeView = binding.swipeView;
                swipeView.a(new MeetFeedUserCard(swipeView, user));
                insertNativeAds(cardCount);
                cardCount++;
            }
        }
    }

    /**
     * Already-liked users are not liked again; a button like calls swipeView.a(true) and stops.
     * Registered users who are blocked get the unblock dialog, otherwise they are marked seen,
     * liked through interactWithUser and the heart is filled. Unregistered users get the account
     * dialog. For a swipe (fromButton false), the blocked and unregistered paths also call
     * scheduleSwipeBack.
     */
    private void handleLikeAction(FeedUser user, ImageView likeImageView, boolean fromButton) {
        runWithActivity(activity -> {
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser == null || user == null) {
                return;
            }
            if (user.isLiked()) {
                if (fromButton) {
                    binding.swipeView.a(true);
                }
                return;
            }
            final boolean hasRegisteredAccount = currentUser.isRegistered();
            if (hasRegisteredAccount) {
                if (CollectionUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                    DialogHelper.showUnblockDialog(activity, "",
                            getString(R.string.tw_unblock_required), view -> {
                                ((BaseActivity) activity).unblockUser(user.getId());
                                ((BaseActivity) activity).updateConversationState(user.getId(), user.getUserName());
                            }, null);
                    if (!fromButton) {
                        scheduleSwipeBack();
                    }
                } else {
                    if (fromButton) {
                        binding.swipeView.a(true);
                    }
                    markUserSeen(user);
                    FlurryTracker.screenName = "meet";
                    ((BaseActivity) activity).interactWithUser(user,
                            true, "ALL_SCREEN");
                    likeImageView.setImageResource(R.drawable.ic_heart_filled);
                }

            } else {
                if (!fromButton) {
                    scheduleSwipeBack();
                }
                showAccountRequiredDialog();
            }
        });
    }

    /**
     * Registered users need coins of at least the say-hi cost, checked before the block check;
     * example: 3 coins with a cost of 5 shows the say_hi prompt and stops. Blocked users then get
     * the unblock dialog. The stored counter starts at 0, so the first say-hi raises it to 1 and
     * shows the picker dialog with FeedUserTransitionCallback; later ones call sendSayHi directly.
     * Unregistered users get the account dialog.
     */
    private void handleSayHiAction(FeedUser user, ImageView likeImageView, ImageView sayHiImageView) {
        runWithActivity(activity -> {
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser == null || user == null) {
                return;
            }
            if (currentUser.isRegistered()) {
                int count = currentUser.getCoins();
                int limit = currentUser.getChannelSettings().getCreditCosts().getSayHiCost();
                if (count < limit) {
                    DialogHelper.showPromptDialogWithoutOk(activity,
                            "say_hi");
                    return;
                }
                final boolean needUnblock = CollectionUtils.contains(currentUser.getBlockedUserIds(), user.getId());
                if (needUnblock) {
                    DialogHelper.showUnblockDialog(activity, "",
                            getString(R.string.tw_unblock_required), view -> {
                                ((BaseActivity) activity).unblockUser(user.getId());
                                ((BaseActivity) activity).updateConversationState(user.getId(), user.getUserName());
                            }, null);
                    return;
                }
                int maxAllowed = PreferenceUtils.getInt(activity,
                        "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0);
                if (maxAllowed < 1) {
                    PreferenceUtils.putInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME",
                            PreferenceUtils.getInt(activity,
                                    "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0) + 1);
                    DialogHelper.showUserPickerDialog(activity, user, new FeedUserTransitionCallback(this, user, likeImageView, sayHiImageView));
                } else {
                    sendSayHi(user, likeImageView, sayHiImageView);
                }

            } else {
                showAccountRequiredDialog();
            }

        });
    }

    /**
     * Acts only when the host is a BaseActivity: queues the one-time say-hi prompt after 400 ms,
     * turns the hi icon green, calls swipeView.a(true), marks the user seen and sends the say-hi.
     * The heart is filled only when hasLowCount is true for that user's id.
     */
    final void sendSayHi(FeedUser user, ImageView likeImageView, ImageView sayHiImageView) {
        runWithActivity(activity -> {
            if (activity instanceof BaseActivity) {
                handler.postDelayed(sayHiDialogRunnable, 400);
                if (sayHiImageView != null) {
                    sayHiImageView.setImageResource(R.drawable.tw_ic_hi_green);
                }
                binding.swipeView.a(true);

                markUserSeen(user);
                FlurryTracker.screenName = "meet";
                ((BaseActivity) activity).sayHi(user, "ALL_SCREEN");
                if (UserSession.getInstance().hasLowCount(user.getId())) {
                    likeImageView.setImageResource(R.drawable.ic_heart_filled);
                }
            }
        });
    }

    /**
     * Shows its prompt at most once per install: postEmptyEvent runs while the preference is still
     * false, and the preference is then set to true.
     */
    private Runnable sayHiDialogRunnable = () -> runWithActivity(activity -> {

        final boolean displayed = PreferenceUtils.getBoolean(activity,
                "com.mingle.EuropianMingle.KEY_DISPLAY_MULTI_SAY_HI_DIALOG", false);
        if (!displayed) {
            DialogHelper.postEmptyEvent();
            PreferenceUtils.putBoolean(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_MULTI_SAY_HI_DIALOG", true);
        }
    });

    /**
     * Posts swipeView.c() after 600 ms through runWithActivity; handleLikeAction uses it on the
     * swipe paths that end without a like.
     */
    private void scheduleSwipeBack() {
        handler.postDelayed(() -> {
            runWithActivity(activity -> binding.swipeView.c());
        }, 600);
    }

    /**
     * Requires sheetBinding to be bound, which the NAMEANDAGE handler ensures. It records the user
     * as displayedUser, shows the container and fills every section; hiding the sheet resets its
     * scroll, hides the container and posts MeetCardProfileInfoEvent false for the displayed user.
     */
    private void showProfileSheet(final FeedUser user) {
        FragmentActivity activity = getActivity();
        if (user == null || activity == null) {
            return;
        }
        displayedUser = user;
        binding.profileSheetContainer.setVisibility(View.VISIBLE);

        BottomSheetBehavior behavior = getBottomSheetBehavior(sheetBinding.profileScrollView);
        if (behavior != null) {
            if (bottomSheetCallback == null) {
                bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            sheetBinding.profileScrollView.scrollTo(0, 0);
                            binding.profileSheetContainer.setVisibility(View.GONE);
                            FeedUser feedUser = getDisplayedUser();
                            if (feedUser != null) {
                                EventBus.getDefault().post(new MeetFeedUserCard.MeetCardProfileInfoEvent(feedUser.getId(), false));
                            }
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }
                };
            }
            behavior.addBottomSheetCallback(bottomSheetCallback);
            // Expansion and the true MeetCardProfileInfoEvent are deferred to the next draw of
            // profileContent, which comes after the fields below are filled in this same call.
            PreDrawOnceListener.runOnNextDraw(sheetBinding.profileContent, () -> {
                EventBus.getDefault().post(new MeetFeedUserCard.MeetCardProfileInfoEvent(user.getId(), true));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });

            sheetBinding.closeButton.setOnClickListener(view -> {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            });
        }

        // The click reads displayedUser when it happens and passes this, so block and report
        // choices come back to onBlock and onReport.
        sheetBinding.moreButton.setOnClickListener(v -> {
            DialogHelper.showUserProfileDialog(activity, displayedUser, this);
        });


        // Age is added only when the user's display settings exist and allow it; otherwise the
        // name alone is shown.
        if (user.getDisplaySettings() != null && user.getDisplaySettings().isAgeVisible()) {
            sheetBinding.nameAgeText.setText(String.format(Locale.US, "", user.getName().trim(), user.getAge()));
        } else {
            sheetBinding.nameAgeText.setText(user.getName());
        }

        // Falls back to the unknown-location string resource when the user has no location text.
        sheetBinding.locationText.setText(user.getLocationText(activity.getString(R.string.tw_setting_unknown_location)));

        // Each section shows its icon, title and text when its value is non-empty and hides all
        // three otherwise; a hidden section keeps its old text but is not visible.
        if (!TextUtils.isEmpty(user.getAboutMe())) {
            sheetBinding.aboutText.setText(user.getAboutMe());
            sheetBinding.aboutIcon.setVisibility(View.VISIBLE);
            sheetBinding.aboutTitle.setVisibility(View.VISIBLE);
            sheetBinding.aboutText.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.aboutIcon.setVisibility(View.GONE);
            sheetBinding.aboutTitle.setVisibility(View.GONE);
            sheetBinding.aboutText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getWork())) {
            sheetBinding.workText.setText(user.getWork());
            sheetBinding.workIcon.setVisibility(View.VISIBLE);
            sheetBinding.workTitle.setVisibility(View.VISIBLE);
            sheetBinding.workText.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.workIcon.setVisibility(View.GONE);
            sheetBinding.workTitle.setVisibility(View.GONE);
            sheetBinding.workText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getEducation())) {
            sheetBinding.educationText.setText(user.getEducation());
            sheetBinding.educationIcon.setVisibility(View.VISIBLE);
            sheetBinding.educationTitle.setVisibility(View.VISIBLE);
            sheetBinding.educationText.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.educationIcon.setVisibility(View.GONE);
            sheetBinding.educationTitle.setVisibility(View.GONE);
            sheetBinding.educationText.setVisibility(View.GONE);
        }

        User currentUser = UserSession.getInstance().getCurrentUser();

        // Shown when the user has a religion and the current user's settings hold religions or
        // seriousness levels. Keys match case-insensitively and the first match wins; example:
        // religion name A and seriousness name B give "A B", a religion match alone gives "A "
        // with a trailing space, and no match leaves an empty but visible section.
        if (!TextUtils.isEmpty(user.getReligion()) && currentUser != null && currentUser.getSettings() != null
                && (!AppUtils.isEmptyCollection(currentUser.getSettings().getReligions())
                || !AppUtils.isEmptyCollection(currentUser.getSettings().getSeriousnessLevels()))) {

            StringBuilder religionAndSeriousness = new StringBuilder();

            if (!AppUtils.isEmptyCollection(currentUser.getSettings().getReligions())) {
                for (AvailableItem item : currentUser.getSettings().getReligions()) {
                    if (item.getKey().equalsIgnoreCase(user.getReligion())) {
                        religionAndSeriousness.append(item.getName()).append(" ");
                        break;
                    }
                }
            }

            if (!AppUtils.isEmptyCollection(currentUser.getSettings().getSeriousnessLevels())) {
                for (AvailableItem item : currentUser.getSettings().getSeriousnessLevels()) {
                    if (item.getKey().equalsIgnoreCase(user.getSeriousness())) {
                        religionAndSeriousness.append(item.getName());
                        break;
                    }
                }
            }

            sheetBinding.religionText.setText(religionAndSeriousness.toString());
            sheetBinding.religionIcon.setVisibility(View.VISIBLE);
            sheetBinding.religionTitle.setVisibility(View.VISIBLE);
            sheetBinding.religionText.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.religionIcon.setVisibility(View.GONE);
            sheetBinding.religionTitle.setVisibility(View.GONE);
            sheetBinding.religionText.setVisibility(View.GONE);
        }

        // Each language code is replaced by LocaleHelper's display name, keeping the raw code when
        // that is null, and the results are joined with ", ".
        if (!AppUtils.isEmptyCollection(user.getLanguages())) {
            List<String> languageTexts = new ArrayList<>(user.getLanguages().size());
            for (String languageText : user.getLanguages()) {
                final String displayName = LocaleHelper.getDisplayName(languageText);
                languageText = displayName != null ? displayName : languageText;
                languageTexts.add(languageText);
            }
            sheetBinding.languageText.setText(TextUtils.join(", ", languageTexts));
            sheetBinding.languageIcon.setVisibility(View.VISIBLE);
            sheetBinding.languageTitle.setVisibility(View.VISIBLE);
            sheetBinding.languageText.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.languageIcon.setVisibility(View.GONE);
            sheetBinding.languageTitle.setVisibility(View.GONE);
            sheetBinding.languageText.setVisibility(View.GONE);
        }

        // A list of ethnicities takes precedence over the single ethnicity field. Keys map
        // case-insensitively to names from the current user's settings, and the text is set only
        // when at least one key matched.
        if (!AppUtils.isEmptyCollection(user.getEthnicities())) {
            sheetBinding.ethnicityIcon.setVisibility(View.VISIBLE);
            sheetBinding.ethnicityTitle.setVisibility(View.VISIBLE);
            sheetBinding.ethnicityText.setVisibility(View.VISIBLE);
            if (currentUser != null && currentUser.getSettings() != null) {
                List<String> ethnicities = new ArrayList<>();
                for (String key : user.getEthnicities()) {
                    for (AvailableItem item : currentUser.getSettings().getEthnicities()) {
                        if (item.getKey().equalsIgnoreCase(key)) {
                            ethnicities.add(item.getName());
                            break;
                        }
                    }
                }
                if (!ethnicities.isEmpty()) {
                    sheetBinding.ethnicityText.setText(TextUtils.join(", ", ethnicities));
                }
            }
        } else if (!TextUtils.isEmpty(user.getEthnicity()) && currentUser != null
                && currentUser.getSettings() != null
                && !AppUtils.isEmptyCollection(currentUser.getSettings().getEthnicities())) {
            sheetBinding.ethnicityIcon.setVisibility(View.VISIBLE);
            sheetBinding.ethnicityTitle.setVisibility(View.VISIBLE);
            sheetBinding.ethnicityText.setVisibility(View.VISIBLE);
            for (AvailableItem item : currentUser.getSettings().getEthnicities()) {
                if (item.getKey().equalsIgnoreCase(user.getEthnicity())) {
                    sheetBinding.ethnicityText.setText(item.getName());
                    break;
                }
            }
        } else {
            sheetBinding.ethnicityIcon.setVisibility(View.GONE);
            sheetBinding.ethnicityTitle.setVisibility(View.GONE);
            sheetBinding.ethnicityText.setVisibility(View.GONE);
        }

        // Old label views are removed before adding, so labels from a previously shown user do not
        // stack up.
        if (!AppUtils.isEmptyCollection(user.getLabels())) {
            sheetBinding.labelContainer.removeAllViews();
            for (Label label : user.getLabels()) {
                sheetBinding.labelContainer.addView(TagViewFactory.createSuggestTagView(activity, label, 0,
                        R.color.tw_whitePrimary));
            }
            sheetBinding.labelIcon.setVisibility(View.VISIBLE);
            sheetBinding.labelTitle.setVisibility(View.VISIBLE);
            sheetBinding.labelContainer.setVisibility(View.VISIBLE);

        } else {
            sheetBinding.labelIcon.setVisibility(View.GONE);
            sheetBinding.labelTitle.setVisibility(View.GONE);
            sheetBinding.labelContainer.setVisibility(View.GONE);
            sheetBinding.labelContainer.removeAllViews();
        }
    }

    /**
     * Setting STATE_HIDDEN lets the sheet callback hide the container and post the closed event;
     * swipeView.a(false) runs whether or not the sheet was ever inflated.
     */
    private void hideProfileSheet() {
        if (sheetBinding != null) {
            BottomSheetBehavior behavior = getBottomSheetBehavior(sheetBinding.profileScrollView);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
        binding.swipeView.a(false);
    }

    /**
     * Returns the view's BottomSheetBehavior only when its layout params are CoordinatorLayout
     * params carrying one; otherwise null, and callers skip the behavior steps.
     */
    BottomSheetBehavior getBottomSheetBehavior(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior) behavior;
            }
        }
        return null;
    }

    private FeedUser getDisplayedUser() {
        return displayedUser;
    }

    /**
     * Nothing is inserted without a session user. The first extra card comes at cardCount
     * nativeAdInterval-1, later ones nativeAdInterval cards after the last; a promo card takes
     * precedence over an ad, and ads need a non-empty list and a free account. Example with
     * interval 5 and ads only: ads follow cards with indexes 4, 9, 14, which are the 5th, 10th and
     * 15th user cards.
     */
    private void insertNativeAds(int cardCount) {
        List<NativeAd> ads = NativeAdManager.getInstance().getAdsFor(NativeAdManager.AdPlacement.MEET);
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        if (lastNativeAdPosition == 0 && cardCount >= nativeAdInterval - 1) {
            //add promotion
            if (addPromoCardIfNeeded()) {
                lastNativeAdPosition = cardCount;
                return;
            }
            // If neither a promo card nor an ad is placed here, control falls through to the
            // interval check below with lastNativeAdPosition still 0.
            if (!AppUtils.isEmptyCollection(ads) && user.isFreeAccount()) {
                lastNativeAdPosition = cardCount;
                nativeAdIndex = 0;
                // The first ad restarts the counter, so it uses the first ad in the list.
                binding.swipeView.a(new MeetNativeCard(ads.get(nativeAdIndex), binding.swipeView));
                // More ads are requested when the counter reaches the last ad in the list, for
                // example straight away when the list has a single ad.
                if (nativeAdIndex >= ads.size() - 1) {
                    NativeAdManager.getInstance().fetchAds(10, NativeAdManager.AdPlacement.MEET);
                }
                nativeAdIndex += 1;
                return;
            }
        }

        if (cardCount >= lastNativeAdPosition + nativeAdInterval) {
            if (addPromoCardIfNeeded()) {
                lastNativeAdPosition = cardCount;
                return;
            }
            if (!AppUtils.isEmptyCollection(ads) && user.isFreeAccount()) {
                lastNativeAdPosition = cardCount;
                // Wraps the counter; example: with 3 ads, counters 3 and 4 pick ads 0 and 1.
                int nativeAdKey = nativeAdIndex % ads.size();
                binding.swipeView.a(new MeetNativeCard(ads.get(nativeAdKey), binding.swipeView));
                if (nativeAdIndex >= ads.size() - 1) {
                    NativeAdManager.getInstance().fetchAds(10, NativeAdManager.AdPlacement.MEET);

                }
                nativeAdIndex += 1;
            }

        }
    }

    @Override
    public void onBlock() {
        // Blocks or unblocks whichever user the profile sheet last showed.
        toggleBlockUser(displayedUser);
    }

    @Override
    public void onReport() {
        // Passing this makes the chosen flag reason come back through onOptionSelected.
        runWithActivity(activity -> DialogHelper.showChoiceDialog(activity, this));
    }

    @Override
    public void onOptionSelected(int option, String type) {
        // Flags the displayed user with the chosen type; the option number is not used, and a null
        // type or no displayed user does nothing.
        if (displayedUser != null && type != null) {
            flagUser(displayedUser, type);
        }
    }

    /**
     * Needs a session user with settings and a registration date, and at least
     * getPromoCardDelayHours whole hours since registration; integer division truncates, so 47.9
     * hours against a delay of 48 fails and 50 passes. A null parsed date measures from the epoch,
     * giving a very large hour count.
     */
    private boolean addPromoCardIfNeeded() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null || user.getSettings() == null) {
            return false;
        }
        long time = Calendar.getInstance().getTime().getTime();
        if (!TextUtils.isEmpty(user.getRegisteredAt())) {
            Date lastUpdate = DateUtils2.parseDate(user.getRegisteredAt(), "");
            long expired = time - (lastUpdate != null ? lastUpdate.getTime() : 0);
            boolean expiredReached = (expired / (1000 * 60 * 60)) >= user.getSettings().getPromoCardDelayHours();
            if (!expiredReached) {
                return false;
            }
        } else {
            return false;
        }
        boolean allow = false;
        // Reward-video card: needs a positive credit limit, an unlocked session, an available
        // reward video, too few credits, and no reward card yet in this feed.
        if (UserSessionManager.getInstance().getCreditLimit() > 0 &&
                !UserSessionManager.getInstance().isSessionLocked() &&
                GetCoinsActivity.isRewardVideoAvailable() && !rewardCardShown && !UserSessionManager.getInstance().hasEnoughCredits()) {
            binding.swipeView.a(new RewardVideoMeetCard(UserSessionManager.getInstance().getCreditLimit(), binding.swipeView));
            rewardCardShown = true;
            allow = true;
        }

        // Upgrade card is considered only when no reward card was added in this call, for a free
        // account that is not checked in and has not yet seen one in this feed.
        if (user.isFreeAccount() && !allow &&
                !UserSessionManager.getInstance().isSessionCheckedIn() && !upgradeCardShown) {
            binding.swipeView.a(new UpgradeAccountMeetCard(binding.swipeView));
            upgradeCardShown = true;
            return true;
        }
        // True when a reward card was added, which tells insertNativeAds to record the position
        // and skip the native ad.
        return allow;
    }

}

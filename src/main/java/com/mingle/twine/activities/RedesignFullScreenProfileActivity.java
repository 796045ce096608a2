/*
 * Shows one member's profile full screen: a pager of their media, their name, action buttons, and
 * a details bottom sheet that is inflated the first time it is asked for. The member comes from
 * the launch intent, either as an id whose stored row is observed through LiveData while a profile
 * reload job is queued, or as a serialized object that is bound at once. onChanged binds the first
 * valid value and then stops observing. Taps on the side areas page the media, a tap on the
 * content closes the screen, and a downward drag on any of them moves the content on a spring and
 * closes it past a threshold. Each action checks the session user's state (block list, activation,
 * coins, messaging rights) before calling a dialog or an inherited helper, and event bus handlers
 * refresh the icons afterwards.
 */
package com.mingle.twine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.MeetCardBindingBase;
import com.mingle.twine.databinding.ProfileDetailBindingBase;
import com.mingle.twine.fragments.MediaFragment;
import com.mingle.twine.fragments.UserActionDialogFragment;
import com.mingle.twine.dialogs.FlagOptionDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog2;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.net.jobs.LoadUserProfileJob;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.Analytics;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.LocaleHelper;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetFeedUserCard;
import com.mingle.twine.views.customviews.PreDrawOnceListener;
import com.mingle.twine.views.customviews.TagViewFactory;

import androidx.dynamicanimation.animation.SpringForce;

import shared.core.common.utils.IntArrayUtils;
import shared.core.common.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the LiveData observer for the loaded member, as the touch listener of the content
 * layout, and as the listener for the user action dialog (block, report) and the flag option
 * dialog, so those callbacks land back on the bound member.
 */
public class RedesignFullScreenProfileActivity extends BaseActivity implements Observer<FeedUser>,
        View.OnTouchListener, UserActionDialogFragment.UserActionListener, FlagOptionDialog.OptionListener {
    /**
     * Assigned in initViews; the handlers below use it without null checks, so the layout must be
     * set before any of them runs.
     */
    private MeetCardBindingBase binding;
    private String trackingScreenName;
    /**
     * The bound member, set only by onChanged when the id is non-zero; until then it is null and
     * every action handler returns early.
     */
    private FeedUser feedUser;
    /**
     * Makes sure the profile view is reported once per activity instance, even if bindProfile runs
     * again.
     */
    private boolean viewTracked;
    /**
     * Non-null only while waiting for the first valid row; removeUserObserver clears it once a
     * member is bound.
     */
    private LiveData<FeedUser> userLiveData;
    /**
     * Y of the last ACTION_DOWN, in the touched view's coordinates; drag offsets are measured from
     * it.
     */
    private float touchStartY;
    /**
     * Starts at 60 but initSwipe replaces it with 10dp in pixels; for example, at a density of 3
     * it becomes 30px.
     */
    private float dismissDistance = 60f;
    /**
     * Created in initSwipe; it drives the content layout's translationY during drags and snaps it
     * back on release.
     */
    private androidx.dynamicanimation.animation.SpringAnimation swipeSpring;

    /**
     * Static so other screens can reuse the same rule. It needs the member, the session user and
     * the inbox service all non-null, then any one of these: unlimited messaging, a matched flag
     * on the member, a match recorded on the current user, or an existing inbox conversation. It
     * drives both the message icon and the branch taken in onMessageClicked.
     */
    public static boolean canMessageUser(FeedUser feedUser) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        return feedUser != null
                && currentUser != null
                && inboxService != null
                && (currentUser.hasUnlimitedMessaging()
                || feedUser.isMatched()
                || currentUser.isMatchedWith(feedUser.getId())
                || inboxService.getConversation(feedUser.getInboxUserId()) != null);
    }

    /**
     * Created lazily once in bindBottomSheet and then reused for every later bind.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;

    /**
     * Fed from onTouch on the content layout: a single tap closes the screen. The isFinishing
     * check stops a second tap from calling finish and its exit transition again.
     */
    private GestureDetector closeGestureDetector = new GestureDetector(null,
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (!isFinishing()) {
                        finish();
                    }
                    return true;
                }
            });

    /**
     * Tap detector for the left page area; it steps the media pager back.
     */
    private GestureDetector previousGestureDetector = new GestureDetector(null,
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (!isFinishing()) {
                        goToPreviousPage();
                    }
                    return true;
                }
            });

    /**
     * Tap detector for the right page area; it steps the media pager forward.
     */
    private GestureDetector nextGestureDetector = new GestureDetector(null,
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (!isFinishing()) {
                        goToNextPage();
                    }
                    return true;
                }
            });

    /**
     * Sends every event to both the tap detector and the swipe handler, so the side area can page
     * on a tap and still take part in drag-to-dismiss. Returning true keeps the whole gesture
     * stream on this view.
     */
    private View.OnTouchListener previousTouchListener = (v, event) -> {
        if (previousGestureDetector != null) {
            previousGestureDetector.onTouchEvent(event);
        }

        handleSwipeGesture(event);

        return true;
    };

    /**
     * Mirrors previousTouchListener for the right area: a tap pages forward, and a drag goes to
     * the shared swipe handler.
     */
    private View.OnTouchListener nextTouchListener = (v, event) -> {
        if (nextGestureDetector != null) {
            nextGestureDetector.onTouchEvent(event);
        }

        handleSwipeGesture(event);

        return true;
    };

    /**
     * Stays null until showBottomSheet inflates the details stub; it is set in the stub's inflate
     * listener.
     */
    ProfileDetailBindingBase bottomSheetBinding;

    /**
     * One listener shared by all buttons. It dispatches by comparing the clicked view to the
     * binding's fields, and 300L is passed to its throttling base class.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener(300L) {

        @Override
        public void onSafeClick(View v) {
            if (v == binding.messageButton) {
                onMessageClicked();
            } else if (v == binding.likeButton) {
                onLikeClicked();
            } else if (v == binding.sayHiButton) {
                onSayHiClicked();
            } else if (v == binding.previousPageArea) {
                goToPreviousPage();
            } else if (v == binding.nextPageArea) {
                goToNextPage();
            } else if (v == binding.detailsButton || v == binding.detailsArea) {
                showBottomSheet();
            } else if (v == binding.moreButton) {
                onMoreClicked();
            }
        }
    };

    /**
     * A non-zero id takes priority over a serialized member; 0 is the default when the extra is
     * absent. The id path observes the stored row and queues a reload job for that single id, as a
     * string. The serialized path binds at once through onChanged. Any earlier observer is removed
     * first, so calling this again does not stack observers.
     */
    private void loadUserFromIntent() {
        int userId = getIntent().getIntExtra("user_id", 0);
        FeedUser feedUser = (FeedUser) getIntent().getSerializableExtra("feed_user_extra");
        trackingScreenName = getIntent().getStringExtra("FLURRY_TRACKING_SCREEN_NAME");

        removeUserObserver();
        if (userId != 0) {
            userLiveData = TwineRoomRepository.observeFeedUser(userId);
            List<String> userIds = new ArrayList<>();
            userIds.add(String.valueOf(userId));
            LoadUserProfileJob.enqueue(userIds, null, false);
        } else if (feedUser != null) {
            // Binding happens synchronously here, before initSwipe runs later in onPostCreate.
            onChanged(feedUser);
        }

        // Observing with the activity as lifecycle owner ends delivery when the activity is
        // destroyed.
        if (userLiveData != null) {
            userLiveData.observe(this, this);
        }
    }

    /**
     * Detaches this activity from the current LiveData and forgets it. It does nothing if nothing
     * is observed.
     */
    private void removeUserObserver() {
        if (userLiveData != null) {
            userLiveData.removeObservers(this);
            userLiveData = null;
        }
    }

    /**
     * Attaches a spring to the content layout's translationY. A damping ratio of 0.9 settles with
     * almost no overshoot, and a stiffness of 1500 matches the medium stiffness constant of the
     * library.
     */
    private void initSwipe() {
        swipeSpring = new androidx.dynamicanimation.animation.SpringAnimation(binding.contentLayout, androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_Y);

        SpringForce spring = new SpringForce();
        spring.setDampingRatio(0.9f);
        spring.setStiffness(1500f);
        swipeSpring.setSpring(spring);

        dismissDistance = DisplayUtils.dpToPx(this, 10);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews(Bundle savedInstanceState) {
        // Inflates the screen and keeps the generated binding that every handler here reads.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_redesign_profile);
    }

    /**
     * Every close path here goes through this override, so each one gets the slide-down exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_slide_down);
    }

    /**
     * The member is loaded only after creation, when the binding from initViews exists.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadUserFromIntent();
        initSwipe();
    }

    /**
     * Checks run in this order: the block list, then messaging eligibility, then activation. A
     * blocked member first needs an unblock, an eligible but inactive user gets the feedback
     * sheet, and an ineligible user is offered paid chat or told that free chat is off.
     */
    private void onMessageClicked() {
        User user = UserSession.getInstance().getCurrentUser();

        if (user == null || feedUser == null) {
            return;
        }

        if (IntArrayUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
            String message = getString(R.string.tw_unblock_required);
            DialogHelper.showUnblockDialog(
                    this,
                    "",
                    message,
                    v -> {
                        // Unblocks through the inherited helper and then updates the conversation
                        // state for both the member id and the inbox id.
                        unblockUser(feedUser.getId());
                        updateConversationState(feedUser.getId(), feedUser.getInboxUserId());
                    },
                    null);
            return;
        }

        if (canMessageUser(feedUser)) {
            if (user.isActivated()) {
                // Opens the conversation with the member's ids, name, avatar and verified flag.
                Intent intent =
                        InboxConversationActivity.createTargetIntent(
                                this,
                                feedUser.getId(),
                                feedUser.getInboxUserId(),
                                feedUser.getName(),
                                feedUser.getAvatarUrl(),
                                feedUser.isVerified()
                        );
                startActivity(intent);
            } else {
                showFeedbackSheet();
            }
        } else {
            // Without messaging rights, the instant message setting decides the outcome. If it is
            // on, confirming opens the subscription screen for the mapped chat source and
            // cancelling logs false. If it is off, a prompt naming the member is shown.
            if (user.isInstantMessageEnabled()) {
                DialogHelper.showConfirmDialog(
                        this,
                        getString(R.string.tw_send_message_question),
                        getString(R.string.tw_send_message_without_matched_question),
                        v -> openPlusChat(trackingScreenName),
                        v -> Analytics.FlurryTracker.logCheckInstanceMsg(false)
                );
            } else {
                DialogHelper.showPromptDialogWithoutOk(
                        this,
                        AppUtils.fromHtmlText(getString(R.string.tw_free_chat_disable_message_content, feedUser.getName())));
            }
        }
    }

    /**
     * The menu opens only when the session user has the user menu enabled and a member is bound.
     */
    private void onMoreClicked() {
        User user = UserSession.getInstance().getCurrentUser();

        if (user == null || !user.isUserMenuEnabled()) {
            return;
        }

        if (feedUser != null) {
            DialogHelper.showUserDialog(this, feedUser);
        }
    }

    /**
     * Used by the options button in the bottom sheet; this activity is passed as the listener, so
     * block and report come back to onBlock and onReport.
     */
    private void openUserProfileDialog() {
        if (feedUser != null) {
            DialogHelper.showUserProfileDialog(this, feedUser, this);
        }
    }

    /**
     * Recomputes both icons from the bound member. The message icon follows canMessageUser. The
     * heart is filled when the member is matched, liked, or has had a hi sent.
     */
    private void updateActionIcons() {
        if (feedUser != null) {
            binding.messageButton.setImageResource(
                    canMessageUser(feedUser) ? R.drawable.icon_message_active : R.drawable.icon_message_inactive);
            if (feedUser.isMatched() || feedUser.isLiked() || feedUser.isHiSent()) {
                binding.likeButton.setImageResource(R.drawable.ic_heart_filled);
            } else {
                binding.likeButton.setImageResource(R.drawable.ic_heart_no_fill);
            }
        }
    }

    /**
     * Ignores null and id 0, which keeps the observer waiting until a real row arrives. The first
     * valid value is bound and the observer is removed, so later changes to the stored row do not
     * rebind the screen.
     */
    @Override
    public void onChanged(FeedUser feedUser) {
        if (feedUser != null && feedUser.getId() != 0) {
            this.feedUser = feedUser;
            bindProfile();
            removeUserObserver();
        }
    }

    /**
     * A member whose status is "deleted" is not shown: a prompt appears, and confirming it closes
     * the screen. Otherwise the pager, name, overlay, indicator, icons and listeners are set up.
     */
    private void bindProfile() {
        if (feedUser != null && !feedUser.getStatus().equalsIgnoreCase("deleted")) {
            // A new adapter is built from the member's media on each bind; its count also sets up
            // the page indicator below.
            MediaPagerAdapter adapter = new MediaPagerAdapter(getSupportFragmentManager(), feedUser);
            binding.mediaPager.setAdapter(adapter);
            // Keeps two pages on each side of the current one alive.
            binding.mediaPager.setOffscreenPageLimit(2);

            if (feedUser.getDisplaySettings() != null && feedUser.getDisplaySettings().isShowAge()) {
                // Locale.US keeps the age in ASCII digits whatever the device locale; for example,
                // name " Sam " and age 28 give "Sam, 28".
                binding.nameText.setText(String.format(Locale.US, "%s, %d", feedUser.getName().trim(), feedUser.getAge()));
            } else {
                binding.nameText.setText(feedUser.getName());
            }

            ImageUtils.loadBackground(this, binding.overlay, R.drawable.feed_grid_cell_overlay_bg);

            // The indicator is driven by hand, starting at page 0; the paging methods update it
            // after each jump.
            binding.pageIndicator.setup(0, adapter.getCount());
            binding.pageIndicator.setVisibility(View.VISIBLE);
            binding.detailsButton.setVisibility(View.VISIBLE);
            binding.detailsArea.setVisibility(View.VISIBLE);
            updateActionIcons();

            // Reports the view once, passing the screen the profile was opened from, as given in
            // the intent.
            if (!viewTracked) {
                viewTracked = true;
                TwineRepository.getInstance()
                        .markViewProfileDetails(feedUser.getId(), getIntent().getStringExtra("viewed_profile_on_screen"));
            }

            binding.verifiedBadge.setVisibility(feedUser.isVerified() ? View.VISIBLE : View.GONE);
            binding.actionsLayout.setVisibility(View.VISIBLE);
            // Listeners are attached only once a valid member is bound, so taps made while loading
            // do nothing.
            binding.messageButton.setOnClickListener(clickListener);
            binding.likeButton.setOnClickListener(clickListener);
            binding.sayHiButton.setOnClickListener(clickListener);
            binding.previousPageArea.setOnTouchListener(previousTouchListener);
            binding.nextPageArea.setOnTouchListener(nextTouchListener);
            binding.detailsButton.setOnClickListener(clickListener);
            binding.detailsArea.setOnClickListener(clickListener);
            binding.moreButton.setOnClickListener(clickListener);
            // Routes touches on the content area to onTouch, for tap-to-close and drag-to-dismiss.
            binding.contentLayout.setOnTouchListener(this);
        } else {
            DialogHelper.showPromptDialog(currentActivity(), getString(R.string.tw_profile_invalid), v -> finish());
        }
    }

    /**
     * Wraps around at the end: with 3 items at position 2, (2 + 1) % 3 gives 0. The jump is not
     * smooth-scrolled, and the indicator is moved to the same position by hand.
     */
    public void goToNextPage() {
        if (binding.mediaPager != null && binding.mediaPager.getAdapter() != null) {
            int adapterCount = binding.mediaPager.getAdapter().getCount();
            int currentPosition = binding.mediaPager.getCurrentItem();

            if (adapterCount > 0) {
                int nextPosition = (currentPosition + 1) % adapterCount;

                if (nextPosition >= 0 && nextPosition < adapterCount) {
                    binding.mediaPager.setCurrentItem(nextPosition, false);
                    binding.pageIndicator.setCurrentItem(nextPosition);
                }
            }
        }
    }

    /**
     * Returns early when the member is already liked. An inactive user gets the feedback sheet,
     * and a blocked member needs an unblock first. Otherwise the like is sent and the heart is
     * filled straight away, before any result is known.
     */
    public void onLikeClicked() {
        User user = UserSession.getInstance().getCurrentUser();

        if (user == null || feedUser == null || feedUser.isLiked()) {
            return;
        }

        if (user.isActivated()) {
            if (IntArrayUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
                String message = getString(R.string.tw_unblock_required);
                DialogHelper.showUnblockDialog(
                        this,
                        "",
                        message,
                        view -> {
                            unblockUser(feedUser.getId());
                            updateConversationState(feedUser.getId(), feedUser.getInboxUserId());
                        },
                        null);
            } else {
                // The static screen name is set first, so the interaction that follows is tracked
                // under this screen's source.
                Analytics.FlurryTracker.screenName = trackingScreenName;
                interactWithUser(feedUser, true, "ALL_SCREEN");
                binding.likeButton.setImageResource(R.drawable.ic_heart_filled);
            }
        } else {
            showFeedbackSheet();
        }
    }

    /**
     * Checks run in this order: activation, then coins, then block list, then the first-use
     * confirmation. An inactive user gets the feedback sheet, and too few coins opens the coin
     * dialog with the "say_hi" source.
     */
    public void onSayHiClicked() {
        User user = UserSession.getInstance().getCurrentUser();

        if (user == null || feedUser == null) {
            return;
        }

        if (user.isActivated()) {
            // For example, with 10 coins required and 9 held, the not-enough-coins dialog opens
            // instead.
            if (user.getCoins() >= user.getAppSettings().getSayHiSettings().getRequiredCoins()) {
                if (IntArrayUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
                    String message = getString(R.string.tw_unblock_required);
                    DialogHelper.showUnblockDialog(
                            this,
                            "",
                            message,
                            view -> {
                                unblockUser(feedUser.getId());
                                updateConversationState(feedUser.getId(), feedUser.getInboxUserId());
                            },
                            null);
                } else if (PreferenceUtils.getInt(this, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0) < 1) {
                    // The confirmation is shown only the first time
                    PreferenceUtils.putInt(
                            this,
                            "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME",
                            PreferenceUtils.getInt(this, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0) + 1);

                    DialogHelper.showUserPickerDialog(this, feedUser, new SayHiConfirmDialog2.Listener() {
                        @Override
                        public void onConfirm() {
                            startChatWithUser(feedUser);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    startChatWithUser(feedUser);
                }
            } else {
                DialogHelper.showNotEnoughCoinsDialog(this, "say_hi");
            }
        } else {
            showFeedbackSheet();
        }
    }

    /**
     * Adding the count before subtracting 1 keeps the value non-negative, because Java's % keeps
     * the sign of a negative operand. With 3 items at position 0, (0 + 3 - 1) % 3 gives 2, which
     * wraps to the last page.
     */
    public void goToPreviousPage() {
        if (binding.mediaPager == null || binding.mediaPager.getAdapter() == null) {
            return;
        }

        int adapterCount = binding.mediaPager.getAdapter().getCount();
        int currentPosition = binding.mediaPager.getCurrentItem();

        if (adapterCount > 0) {
            int next = (currentPosition + adapterCount - 1) % adapterCount;

            if (next >= 0 && next < adapterCount) {
                binding.mediaPager.setCurrentItem(next, false);
                binding.pageIndicator.setCurrentItem(next);
            }
        }
    }

    /**
     * The first call inflates the stub. Its inflate listener creates the binding, starts the sheet
     * hidden, and binds it so it then expands. Later calls make the root visible again and rebind
     * with the current member.
     */
    public void showBottomSheet() {
        if (binding.mediaPager == null || feedUser == null) {
            return;
        }

        if (bottomSheetBinding == null) {
            ViewStub stub = binding.detailsStub.getViewStub();
            if (stub != null) {
                stub.setOnInflateListener((viewStub, view) -> {
                    bottomSheetBinding = ProfileDetailBindingBase.bind(view);

                    // The sheet starts hidden, so the expand step in bindBottomSheet opens it from
                    // the hidden state.
                    BottomSheetBehavior behavior = findBottomSheetBehavior(bottomSheetBinding.detailsSheet);
                    if (behavior != null) {
                        behavior.setHideable(true);
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }

                    bottomSheetBinding.detailsSheet.addOnLayoutChangeListener(new ProfileLayoutListener(this));
                    bindBottomSheet(feedUser);
                });
                stub.inflate();
            }
        } else {
            bottomSheetBinding.getRoot().setVisibility(View.VISIBLE);
            bindBottomSheet(feedUser);
        }
    }

    /**
     * Fills the sheet from the given member and hides any section whose data is missing. When the
     * sheet lives in a coordinator with a bottom sheet behavior, this also wires the hide
     * callback, the deferred expand and the close button.
     */
    private void bindBottomSheet(FeedUser feedUser) {
        if (feedUser == null) {
            return;
        }

        bottomSheetBinding.detailsBackground.setVisibility(View.VISIBLE);
        final BottomSheetBehavior behavior = findBottomSheetBehavior(bottomSheetBinding.detailsSheet);
        if (behavior != null) {
            // When the sheet is hidden, the callback removes the dim background, scrolls the sheet
            // back to the top for its next opening, and shows the main screen's details and action
            // controls again.
            if (bottomSheetCallback == null) {
                bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheetBinding.detailsBackground.setVisibility(View.GONE);
                            bottomSheetBinding.detailsSheet.scrollTo(0, 0);
                            binding.detailsButton.setVisibility(View.VISIBLE);
                            binding.detailsArea.setVisibility(View.VISIBLE);
                            binding.actionsLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }
                };
            }

            behavior.addBottomSheetCallback(bottomSheetCallback);

            // Expansion waits for the background's next draw, so the sheet is laid out before its
            // state changes. The main controls are hidden in the same step, so they never overlap
            // the open sheet.
            PreDrawOnceListener.runOnNextDraw(bottomSheetBinding.detailsBackground, () -> {
                binding.detailsButton.setVisibility(View.INVISIBLE);
                binding.detailsArea.setVisibility(View.INVISIBLE);
                binding.actionsLayout.setVisibility(View.INVISIBLE);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });

            // Hiding the sheet here leads to the STATE_HIDDEN branch of the callback, which
            // restores the main controls.
            bottomSheetBinding.closeButton.setOnClickListener(v -> {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            });
        }

        bottomSheetBinding.optionsButton.setOnClickListener(v -> openUserProfileDialog());

        if (feedUser.getDisplaySettings() != null && feedUser.getDisplaySettings().isShowAge()) {
            bottomSheetBinding.nameText.setText(String.format(Locale.US, "%s, %d", feedUser.getName().trim(), feedUser.getAge()));
        } else {
            bottomSheetBinding.nameText.setText(feedUser.getName());
        }

        // The unknown-location string is passed in as the text to use when the member has no
        // location.
        bottomSheetBinding.locationText.setText(feedUser.getLocation(getString(R.string.tw_setting_unknown_location)));

        if (!TextUtils.isEmpty(feedUser.getAboutMe())) {
            bottomSheetBinding.aboutMeText.setText(feedUser.getAboutMe());
        } else {
            bottomSheetBinding.aboutMeIcon.setVisibility(View.GONE);
            bottomSheetBinding.aboutMeLabel.setVisibility(View.GONE);
            bottomSheetBinding.aboutMeText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedUser.getJobTitle())) {
            bottomSheetBinding.jobTitleText.setText(feedUser.getJobTitle());
        } else {
            bottomSheetBinding.jobTitleIcon.setVisibility(View.GONE);
            bottomSheetBinding.jobTitleLabel.setVisibility(View.GONE);
            bottomSheetBinding.jobTitleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedUser.getEducation())) {
            bottomSheetBinding.educationText.setText(feedUser.getEducation());
        } else {
            bottomSheetBinding.educationIcon.setVisibility(View.GONE);
            bottomSheetBinding.educationLabel.setVisibility(View.GONE);
            bottomSheetBinding.educationText.setVisibility(View.GONE);
        }

        User currentUser = UserSession.getInstance().getCurrentUser();

        // The body section is hidden when the member has no height, when there are no app
        // settings, or when both the height and weight option lists are empty.
        if (TextUtils.isEmpty(feedUser.getHeight())
                || currentUser == null
                || currentUser.getAppSettings() == null
                || (AppUtils.isEmptyCollection(currentUser.getAppSettings().getHeightOptions())
                && AppUtils.isEmptyCollection(currentUser.getAppSettings().getWeightOptions()))) {
            bottomSheetBinding.bodyIcon.setVisibility(View.GONE);
            bottomSheetBinding.bodyLabel.setVisibility(View.GONE);
            bottomSheetBinding.bodyText.setVisibility(View.GONE);
        } else {
            // Each stored key is matched case-insensitively to an option, and the option's title
            // is shown. The height title is followed by a space and then the weight title, so
            // titles "A" and "B" give "A B". A key with no matching option adds nothing.
            StringBuilder text = new StringBuilder();

            if (!AppUtils.isEmptyCollection(currentUser.getAppSettings().getHeightOptions())) {
                for (AvailableItem item : currentUser.getAppSettings().getHeightOptions()) {
                    if (item.getKey().equalsIgnoreCase(feedUser.getHeight())) {
                        text.append(item.getTitle());
                        text.append(" ");
                        break;
                    }
                }
            }

            if (!AppUtils.isEmptyCollection(currentUser.getAppSettings().getWeightOptions())) {
                for (AvailableItem item : currentUser.getAppSettings().getWeightOptions()) {
                    if (item.getKey().equalsIgnoreCase(feedUser.getWeight())) {
                        text.append(item.getTitle());
                        break;
                    }
                }
            }

            bottomSheetBinding.bodyText.setText(text.toString());
        }

        // Each language code is turned into a display name, and a code that has none is shown as
        // it is. The names are joined with ", " in the member's order.
        if (AppUtils.isEmptyCollection(feedUser.getLanguages())) {
            bottomSheetBinding.languagesIcon.setVisibility(View.GONE);
            bottomSheetBinding.languagesLabel.setVisibility(View.GONE);
            bottomSheetBinding.languagesText.setVisibility(View.GONE);
        } else {
            List<String> languages = new ArrayList<>(feedUser.getLanguages().size());

            for (String lang : feedUser.getLanguages()) {
                String displayText = LocaleHelper.getDisplayName(lang);
                if (displayText == null) {
                    displayText = lang;
                }

                languages.add(displayText);
            }

            bottomSheetBinding.languagesText.setText(TextUtils.join(", ", languages));
        }

        // A list of ethnicities takes priority over the single field. Each key is mapped to its
        // option title in the member's order, and keys with no match are skipped. If nothing
        // matches, the text is left unchanged.
        if (!AppUtils.isEmptyCollection(feedUser.getEthnicities())) {
            if (!AppUtils.isEmptyCollection(feedUser.getEthnicities()) && currentUser != null
                    && currentUser.getAppSettings() != null) {
                List<String> selectedOptions = new ArrayList<>();
                for (String option : feedUser.getEthnicities()) {
                    for (AvailableItem item : currentUser.getAppSettings().getEthnicityOptions()) {
                        if (item.getKey().equalsIgnoreCase(option)) {
                            selectedOptions.add(item.getTitle());
                            break;
                        }
                    }
                }
                if (!selectedOptions.isEmpty()) {
                    bottomSheetBinding.ethnicityText.setText(TextUtils.join(", ", selectedOptions));
                }
            }
        } else {
            // The single ethnicity is used only when there is a value and the current user has
            // ethnicity options; otherwise the section is hidden.
            if (TextUtils.isEmpty(feedUser.getEthnicity()) || currentUser == null || currentUser.getAppSettings() == null
                    || AppUtils.isEmptyCollection(currentUser.getAppSettings().getEthnicityOptions())) {
                bottomSheetBinding.ethnicityIcon.setVisibility(View.GONE);
                bottomSheetBinding.ethnicityLabel.setVisibility(View.GONE);
                bottomSheetBinding.ethnicityText.setVisibility(View.GONE);
            } else {
                for (AvailableItem item : currentUser.getAppSettings().getEthnicityOptions()) {
                    if (item.getKey().equalsIgnoreCase(feedUser.getEthnicity())) {
                        bottomSheetBinding.ethnicityText.setText(item.getTitle());
                        break;
                    }
                }
            }
        }

        // The tag views are cleared before they are added again, so rebinding the sheet does not
        // duplicate tags.
        if (AppUtils.isEmptyCollection(feedUser.getLabels())) {
            bottomSheetBinding.tagsIcon.setVisibility(View.GONE);
            bottomSheetBinding.tagsLabel.setVisibility(View.GONE);
            bottomSheetBinding.tagsLayout.setVisibility(View.GONE);
            bottomSheetBinding.tagsLayout.removeAllViews();
        } else {
            bottomSheetBinding.tagsLayout.removeAllViews();
            for (Label label : feedUser.getLabels()) {
                bottomSheetBinding.tagsLayout.addView(TagViewFactory.createSuggestTagView(this, label, 0, R.color.tw_whitePrimary));
            }
        }
    }

    /**
     * Returns null unless the view sits directly in a CoordinatorLayout whose behavior is a
     * BottomSheetBehavior; callers skip the sheet wiring in that case.
     */
    final BottomSheetBehavior findBottomSheetBehavior(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior) behavior;
            }
        }
        return null;
    }

    /**
     * Applies only when both the member id and the inbox id match the bound member. It then marks
     * the member liked locally and refreshes the icons.
     */
    public void onLikeStatusChanged(int userId, int inboxUserId){
        if(feedUser!=null&&feedUser.getId()==userId&&feedUser.getInboxUserId()==inboxUserId) {
            feedUser.setLiked(true);
            updateActionIcons();
        }
    }

    /**
     * Gives -1 while no member is bound.
     */
    public int getFeedUserId() {
        return feedUser != null ? feedUser.getId() : -1;
    }

    /**
     * Turns the profile source name into the matching chat source name for the subscription
     * screen. Names not listed, including null, are returned unchanged.
     */
    private String mapToChatScreen(String referrer) {
        if ("videos_profile".equalsIgnoreCase(referrer)) {
            return "video_profile_chat";
        } else if ("new_faces".equalsIgnoreCase(referrer)) {
            return "new_faces_profile_chat";
        } else if ("who_online_profile".equalsIgnoreCase(referrer)) {
            return "who_online_profile_chat";
        } else if ("fans_profile".equalsIgnoreCase(referrer)) {
            return "fans_profile_chat";
        } else if ("viewed_me_profile".equalsIgnoreCase(referrer)) {
            return "viewed_me_profile_chat";
        } else if ("people_i_liked_profile".equalsIgnoreCase(referrer)) {
            return "i_liked_profile_chat";
        } else if ("hi_profile".equalsIgnoreCase(referrer)) {
            return "hi_profile_chat";
        } else if ("blocked_users".equalsIgnoreCase(referrer)) {
            return "blocked_users_profile_chat";
        }

        return referrer;
    }

    /**
     * Opens the subscription screen for the mapped chat source and logs that instant messaging was
     * chosen.
     */
    private void openPlusChat(String referrer) {
        String chatScreen = mapToChatScreen(referrer);
        Intent intent = PlusActivity.createIntent(this, chatScreen);
        startActivity(intent);
        Analytics.FlurryTracker.logCheckInstanceMsg(true);
    }

    /**
     * Handles the content layout only. A tap closes the screen, and drags go to the swipe handler;
     * returning true takes the whole gesture, so the view's own clicks are not reached.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (closeGestureDetector != null) {
            closeGestureDetector.onTouchEvent(event);
        }

        handleSwipeGesture(event);

        return true;
    }

    // Drags the content down with the finger; releasing past the dismiss distance closes the screen
    private void handleSwipeGesture(MotionEvent event) {
        // The raw action is compared, so secondary-pointer events match none of the branches and
        // are ignored.
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
        } else if (eventAction == MotionEvent.ACTION_MOVE) {
            // Only downward offsets move the content. An upward move leaves it where the last
            // downward move put it.
            float moveY = event.getY() - touchStartY;
            if (moveY >= 0) {
                swipeSpring.animateToFinalPosition(moveY);
            }
        } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
            // A cancel is treated like a release. With a dismiss distance of 30px, releasing 25px
            // below the start springs the content back to 0, and releasing 40px below closes the
            // screen.
            float relativeY = event.getY() - touchStartY;
            if (relativeY <= dismissDistance) {
                swipeSpring.animateToFinalPosition(0f);
            } else {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    /**
     * Only the reason is passed on with the bound member; the option index is not used.
     */
    @Override
    public void onOptionSelected(int optionIndex, String reason) {
        if (feedUser != null) {
            reportUser(feedUser, reason);
        }
    }

    /**
     * Toggles the block state of the bound member through the inherited helper.
     */
    @Override
    public void onBlock() {
        if (feedUser != null) {
            toggleBlock(feedUser);
        }
    }

    /**
     * Passes this activity as the listener, so the chosen reason comes back through
     * onOptionSelected.
     */
    @Override
    public void onReport() {
        DialogHelper.showFlagOptionDialog(this, this);
    }

    /**
     * Creates one MediaFragment per media item. The list is copied when the adapter is built, so
     * later changes to the member do not reach an adapter that already exists.
     */
    private class MediaPagerAdapter extends FragmentStatePagerAdapter {
        private List<UserMedia> mediaList;

        MediaPagerAdapter(FragmentManager fragmentManager, FeedUser feedUser) {
            super(fragmentManager);
            mediaList = new ArrayList<>();

            List<UserMedia> userMediaList = MeetFeedUserCard.loadUserMediaData(feedUser);
            mediaList.addAll(userMediaList);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment for the item at that position; the state adapter
            // handles saving and restoring the fragments.
            return MediaFragment.newInstance(mediaList.get(position));
        }

        @Override
        public int getCount() {
            return mediaList.size();
        }
    }

    /**
     * Only ever switches the message icon to active when the reloaded session user has unlimited
     * messaging; it never sets it back to inactive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent userReloadedEvent) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.hasUnlimitedMessaging()) {
            binding.messageButton.setImageResource(R.drawable.icon_message_active);
        }
    }

    /**
     * Sends the hi under this screen's tracking name. The like animation plays and the heart fills
     * only when the session's hasLowCount check passes for this member.
     */
    public void startChatWithUser(FeedUser feedUser) {
        Analytics.FlurryTracker.screenName = trackingScreenName;
        sayHi(feedUser, "ALL_SCREEN");
        if (UserSession.getInstance().hasLowCount(feedUser.getId())) {
            binding.likeAnimationView.playAnimation();
            binding.likeButton.setImageResource(R.drawable.ic_heart_filled);
        }
    }

    /**
     * After a successful unblock, the icons are recomputed, since messaging rights may have
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnblockUserEvent event) {
        if ("success".equals(event.getStatus())) {
            updateActionIcons();
        }
    }

    /** The shown profile's user id, or -1 when none is bound. */
    public int getProfileUserId() {
        return getFeedUserId();
    }

    /** The shown profile's inbox user id, or -1 when none is bound. */
    public int getProfileInboxUserId() {
        return feedUser != null ? feedUser.getInboxUserId() : -1;
    }

    /** A match with the shown member marks the profile as liked. */
    public void updateMatchState(int userId, int inboxUserId) {
        // Uses the same check on both ids as onLikeStatusChanged, so a match with any other member
        // is ignored.
        onLikeStatusChanged(userId, inboxUserId);
    }
}

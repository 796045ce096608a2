/*
 * Runs a vertically paged feed of user videos. A view model publishes the video lists and the
 * loading, empty, refreshing and hidden-search states, and observers registered in onViewCreated
 * push them into the pager adapter and the controls around it. Selecting a page plays that page's
 * video, refreshes the like, hi and message buttons and the owner's name, age, photo and location,
 * and asks for more videos near the end. User actions read the video at the pager's current index
 * and wrap its owner in a temporary FeedUser. They then check media, blocks, credits or
 * conversations before passing the work to the host activity, cast to the app's base activity.
 */
package com.mingle.twine.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.mingle.EuropianMingle.R
import com.mingle.core.utils.BlockUtils
import shared.core.common.utils.PreferenceUtils
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity as BaseTwineActivity
import com.mingle.twine.activities.InboxConversationActivity
import com.mingle.twine.adapters.FeedVideoPagerAdapter
import com.mingle.twine.databinding.LayoutVideosFragmentBinding
import com.mingle.twine.dialogs.FlagOptionDialog
import com.mingle.twine.dialogs.SayHiConfirmDialog2 as SayHiConfirmDialog
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.models.VideoUser
import com.mingle.twine.models.eventbus.SayHiUpEvent
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.DialogHelper
import com.mingle.twine.utils.DisplayUtils
import com.mingle.twine.utils.ImageLoader
import com.mingle.twine.utils.ImageUtils
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.analytics.FlurryTracker
import com.mingle.twine.viewmodels.FeedViewModel
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.BaseFragment as BaseTwineFragment
import com.mingle.twine.views.customviews.VerticalViewPager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.util.Calendar
import java.util.Locale
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

class VideosFeedFragment : BaseFragment(), VerticalViewPager.OnPageChangeListener, View.OnClickListener, UserActionDialogFragment.UserActionListener, FlagOptionDialog.OptionListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in createView. Every view access in this class assumes createView has already run.
     */
    private lateinit var binding: LayoutVideosFragmentBinding
    /**
     * Assigned in onViewCreated. notifyCurrentPageVisible reads it, so calling that method before
     * the view exists throws.
     */
    private lateinit var viewModel: FeedViewModel
    /**
     * Replaced by a new instance whenever the view model delivers a refreshed list. Methods copy
     * it into a local val so the null check holds while they use it.
     */
    private var pagerAdapter: FeedVideoPagerAdapter? = null
    /**
     * Receives every touch on the hi button. Only its single-tap-up callback acts.
     */
    private var gestureDetector: GestureDetector? = null
    private var hiAnimation: Animation? = null
    /**
     * Stored on the host activity before the camera starts and matched again in onActivityResult,
     * so both places must use this same value.
     */
    private val videoRequestCode = 1234
    /**
     * Routes clicks from the floating action buttons and the profile image. Each action reads the
     * pager's current page.
     */
    private val clickListener: SafeClickListener = object : SafeClickListener() {
        override fun onSafeClick(v: View) {
            // Every action here works on the current page's video, so clicks that arrive before
            // setupViews creates the adapter are ignored.
            if (pagerAdapter == null) {
                return
            }
            when (v.id) {
                R.id.fabLike -> likeVideo()
                R.id.fabMessage -> startMessagingFlow()
                R.id.fabHi -> sayHi()
                // Both upload button ids start the same camera flow.
                R.id.fabUpload, R.id.btnUpload -> startVideoUpload()
                R.id.imageViewProfile -> openProfile()
                else -> {
                }
            }
        }
    }

    /**
     * The hi button's touch listener consumes events without calling performClick, which would
     * otherwise be flagged.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        ImageUtils.loadBackground(context, binding.viewOverlay, R.drawable.feed_grid_cell_overlay_bg)
        hiAnimation = AnimationUtils.loadAnimation(context, R.anim.sayhi_fullscreen_anim)
        binding.swipeLayout.setOnRefreshListener(this)
        binding.imgMore?.setOnClickListener(this)
        binding.textTutorialUpload.setOnClickListener(this)
        // The overlay root consumes every touch, so the pager underneath cannot be tapped or
        // dragged while the overlay is visible.
        binding.layoutBlurry.root.setOnTouchListener(ConsumeTouchListener)
        binding.layoutBlurry.btnUnlock.setOnClickListener(this)
        // Bolds the fixed phrase inside the tutorial text. If applyFontToMatches returns null, the
        // text from the layout stays in place.
        var styleText = AppUtils.applyFontToMatches(getString(R.string.tw_video_upload_tutorial), Typeface.DEFAULT_BOLD, "Stand Out!")
        if (styleText != null) {
            binding.textTutorialUpload.setText(styleText, TextView.BufferType.SPANNABLE)
        }
        binding.viewpager.setOnPageChangeListener(this)
        // The adapter is created here, and from this point the clickListener guard lets button
        // actions through.
        pagerAdapter = FeedVideoPagerAdapter(childFragmentManager)
        binding.viewpager.adapter = pagerAdapter
        binding.fabLike.setOnClickListener(clickListener)
        binding.fabHi.setOnClickListener(clickListener)
        binding.fabMessage.setOnClickListener(clickListener)
        binding.fabUpload.setOnClickListener(clickListener)
        binding.imageViewProfile.setOnClickListener(clickListener)
        binding.btnUpload.setOnClickListener(clickListener)
        // onDown returns true so the detector keeps receiving the rest of the gesture. Only
        // onSingleTapUp does anything, and it calls sayHi.
        gestureDetector = GestureDetector(TwineApplication.getInstance(), object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onShowPress(e: MotionEvent) {
                // Do nothing
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                sayHi()
                return false
            }

            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {
                // Do nothing
            }

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }
        })
        // A held press turns into a long press, and a GestureDetector then skips onSingleTapUp.
        // Holding the hi button therefore does not call sayHi, even though onLongPress itself does
        // nothing.
        gestureDetector?.setIsLongpressEnabled(true)
        // Returning true for every event means the button's own click handling never runs. Taps
        // reach sayHi through the detector rather than through clickListener.
        binding.fabHi.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event)
            // Release and cancel events go out as SayHiUpEvent. Moves are posted sticky, so a
            // subscriber that registers later still receives the latest move.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                EventBus.getDefault().post(SayHiUpEvent(event))
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                EventBus.getDefault().postSticky(event)
            }
            true
        }
    }

    private fun updateSwipeEnabled() {
        // Pull-to-refresh is allowed only on the first page. For example, index 0 enables it and
        // index 3 disables it.
        binding.swipeLayout.isEnabled = binding.viewpager.currentItem <= 0
    }

    /**
     * Builds a temporary FeedUser from the current video's owner and then decides in a fixed
     * order. A block check comes first, then an existing conversation, then the power-account
     * confirmation, and otherwise a free-chat-disabled alert.
     */
    private fun startMessagingFlow() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                var user = UserDataManager.getInstance().getCurrentUser()
                // With no video or no owner, this stays a blank FeedUser, and that blank user is
                // what gets checked and passed on.
                var selectedUser = FeedUser()
                var video: FeedVideo? = null
                val pagerAdapter = pagerAdapter
                if (pagerAdapter != null) {
                    video = pagerAdapter.getVideo(binding.viewpager.currentItem)
                    if (video != null && video.user != null) {
                        val videoUser = video.user!!
                        selectedUser.id = videoUser.id
                        selectedUser.isTempObject = true
                        selectedUser.inboxUserId = videoUser.inboxUserId
                        selectedUser.name = videoUser.name
                    }
                }
                // A blocked user gets the unblock dialog, and the flow stops before any
                // conversation check.
                if (BlockUtils.isBlocked(user.getBlockedUserIds(), selectedUser.getId())) {
                    showUnblockDialog(activity as BaseTwineActivity, selectedUser)
                    return
                }
                // This is also true when the signed-in user's channel is visible or the two users
                // have a match; see hasConversationWith.
                if (hasConversationWith(if (video != null) video.user else null)) {
                    // Opening the chat screen requires the signed-in user to have media. Without
                    // it, the activity's feedback sheet is shown instead.
                    if (user.hasMedia()) {
                        startActivity(InboxConversationActivity.createTargetIntent(activity, selectedUser.id, selectedUser.inboxUserId, selectedUser.name, selectedUser.primaryMediaKey, selectedUser.isVerified))
                    } else {
                        (activity as BaseTwineActivity).showFeedbackSheet()
                    }
                } else if (user.isPowerAccountOnlyChannel) {
                    // Confirming opens the plus screen with the source "videos". Dismissing only
                    // logs through DismissClickListener.
                    DialogHelper.showConfirmDialog(activity, getString(R.string.tw_send_message_question), getString(R.string.tw_send_message_without_matched_question),
                            View.OnClickListener { startPlusActivity("videos") },
                            DismissClickListener)
                } else {
                    // Places the selected user's name into the localized message, then renders the
                    // result as HTML.
                    val text: String = String.format(Locale.US, getString(R.string.tw_free_chat_disable_message_content), selectedUser.name)
                    DialogHelper.postAlertMessage(activity, AppUtils.fromHtmlText(text))
                }
            }
        })
    }

    /**
     * Does nothing when there is no adapter, no current video or no owner. Otherwise it opens that
     * owner's profile with the source "videos_profile" and logs the view.
     */
    private fun openProfile() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                var feedUser: FeedUser? = null
                val pagerAdapter = pagerAdapter
                if (pagerAdapter != null) {
                    val video = pagerAdapter.getVideo(binding.viewpager.currentItem)
                    feedUser = video?.user
                }
                if (feedUser != null) {
                    AppUtils.openProfileWithSource(activity, feedUser.id, "videos_profile")
                    FlurryTracker.logViewProfile("videos")
                }
            }
        })
    }

    /**
     * Confirming unblocks the user and asks the activity to refresh conversation state for both
     * the user id and the inbox id. No cancel listener is passed.
     */
    private fun showUnblockDialog(activity: BaseTwineActivity, user: FeedUser) {
        DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), View.OnClickListener {
            activity.unblockUser(user.id)
            activity.updateConversationState(user.id, user.inboxUserId)
        }, null)
    }

    /**
     * Each step needs the one before it: activity, adapter, current video, owner and signed-in
     * user. After that come media, then credits, then blocks, then the first-time confirmation,
     * then sending. A missing link anywhere before the media check ends silently.
     */
    fun sayHi() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                val user = UserDataManager.getInstance().getCurrentUser()
                val pagerAdapter = pagerAdapter
                if (pagerAdapter != null) {
                    val video = pagerAdapter.getVideo(binding.viewpager.currentItem)
                    if (video != null) {
                        val feedUser = video.user
                        if (feedUser != null) {
                            feedUser.isTempObject = true
                            if (user != null) {
                                if (user.hasMedia()) {
                                    val freeCount = user.credits
                                    val spendCreditRules = user.channelSetting.spendCreditRules!!
                                    // The hi goes ahead only when the credits cover the rule's
                                    // cost. For example, 5 credits against a cost of 3 proceeds,
                                    // while 2 credits shows the "say_hi" prompt at the else
                                    // branch.
                                    if (freeCount >= spendCreditRules.sayHiCredits) {
                                        if (BlockUtils.isBlocked(user.blockedUserIds, feedUser.id)) {
                                            DialogHelper.showUnblockDialog(activity, "", getString(R.string.tw_unblock_required), View.OnClickListener {
                                                (activity as BaseTwineActivity).unblockUser(feedUser.id)
                                                (activity as BaseTwineActivity).updateConversationState(feedUser.id, feedUser.inboxUserId)
                                            }, null)
                                        } else {
                                            // The say-hi confirmation is shown only the first time
                                            val levelUnlockCount = PreferenceUtils.getInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0)
                                            // A stored count of 0 is raised to 1 and the
                                            // confirmation dialog is shown. From then on the
                                            // stored value is at least 1, so sendSayHi runs
                                            // directly. The count rises before the user answers,
                                            // so cancelling still uses up the one-time dialog.
                                            if (levelUnlockCount < 1) {
                                                PreferenceUtils.setInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", PreferenceUtils.getInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0) + 1)
                                                // sendSayHi runs only on confirm. onCancel is
                                                // deliberately empty.
                                                DialogHelper.showUserPickerDialog(activity, feedUser, object : SayHiConfirmDialog.Listener {
                                                    override fun onConfirm() {
                                                        sendSayHi(feedUser)
                                                    }

                                                    override fun onCancel() {}
                                                })
                                            } else {
                                                sendSayHi(feedUser)
                                            }
                                        }
                                    } else {
                                        DialogHelper.showPromptDialogWithoutOk(activity, "say_hi")
                                    }
                                } else {
                                    (activity as BaseTwineActivity).showFeedbackSheet()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Likes the current video's owner through the host activity. Already-liked owners return
     * before any check, so repeated taps do nothing.
     */
    fun likeVideo() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                val user = UserDataManager.getInstance().getCurrentUser()
                val pagerAdapter = pagerAdapter
                if (pagerAdapter != null) {
                    val video = pagerAdapter.getVideo(binding.viewpager.currentItem)
                    if (video != null) {
                        val feedUser = video.user
                        if (feedUser != null) {
                            feedUser.isTempObject = true
                            if (feedUser.isLiked) {
                                return
                            }
                            if (user != null) {
                                if (user.hasMedia()) {
                                    // Blocked owners get the unblock dialog. Otherwise the like is
                                    // logged under the "videos" screen name and passed to
                                    // interactWithUser with true.
                                    if (BlockUtils.isBlocked(user.blockedUserIds, feedUser.id)) {
                                        showUnblockDialog(activity as BaseTwineActivity, feedUser)
                                    } else {
                                        FlurryTracker.screenName = "videos"
                                        FlurryTracker.logNamedEvent("like_in_videos_feed")
                                        (activity as BaseTwineActivity).interactWithUser(feedUser, true, "ALL_SCREEN")
                                        // The heart is filled immediately after handing off to the
                                        // activity, without waiting for any result.
                                        binding.fabLike.setImageResource(R.drawable.ic_heart_filled)
                                    }
                                } else {
                                    (activity as BaseTwineActivity).showFeedbackSheet()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to the container. The fragment machinery attaches the
        // returned root.
        binding = LayoutVideosFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for videoRequestCode, as registered in startVideoUpload, is
        // handled. Any other result is passed to the base class and ignored here.
        if (requestCode == videoRequestCode && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            // Requires a non-null, non-empty video path. The file name is read but not checked and
            // is passed on as it is.
            if (data.getStringExtra("video_path") != null && !"".equals(data.getStringExtra("video_path"), ignoreCase = true)) {
                val videoPath = data.getStringExtra("video_path")
                val fileName = data.getStringExtra("file_name")
                val activity = activity
                // The upload is delegated to the host activity only when that activity is the
                // app's base activity.
                if (activity is BaseTwineActivity) {
                    activity.uploadVideo(fileName, videoPath)
                }
            }
        }
    }

    /**
     * Handles the views that setupViews wires with this fragment as the listener. Views are
     * matched by identity against the binding's fields.
     */
    override fun onClick(v: View?) {
        if (v === binding.imgMore) {
            showUserMenu()
        } else if (v === binding.textTutorialUpload) {
            updateTutorialVisibility(false)
        } else if (v === binding.layoutBlurry.btnUnlock) {
            val u = UserDataManager.getInstance().getCurrentUser()
            startMessaging(u.getId(), false)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {}
    /**
     * Re-applies the current index through the pager's internal setter, then pauses the video on
     * the page at that index. updateBlurryOverlay calls this when the overlay appears.
     */
    fun refreshCurrentPage() {
        val pagerAdapter = pagerAdapter
        if (pagerAdapter != null) {
            val currentIndex = binding.viewpager.currentItem
            binding.viewpager.setCurrentItemInternal(currentIndex, false, 0, false)
            // The page fragment is obtained through the adapter's instantiateItem for the current
            // index. Only FeedVideoFragment pages can be paused.
            val currentFragment = pagerAdapter.instantiateItem(binding.viewpager, currentIndex) as Fragment
            if (currentFragment is FeedVideoFragment) {
                currentFragment.pauseVideo()
            }
        }
    }

    /**
     * Plays the current page's video, but only when searchHidden is explicitly false.
     */
    fun notifyCurrentPageVisible() {
        val pagerAdapter = pagerAdapter
        if (pagerAdapter != null) {
            // A null value, meaning nothing has been published yet, is treated like hidden, and
            // nothing plays.
            if (viewModel.searchHidden.getValue() == false) {
                val currentIndex = binding.viewpager.currentItem
                if (currentIndex < 0) {
                    return
                }
                val currentFragment = pagerAdapter.instantiateItem(binding.viewpager, currentIndex) as Fragment
                if (currentFragment is FeedVideoFragment) {
                    currentFragment.playVideo()
                }
                binding.viewpager.setCurrentItemInternal(currentIndex, false, 0, false)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Starting a drag hides the upload tutorial.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            updateTutorialVisibility(false)
        }
    }

    /**
     * Logs the feed view, updates pull-to-refresh for the new index, plays the newly selected page
     * and refreshes the controls from its video.
     */
    override fun onPageSelected(position: Int) {
        FlurryTracker.logViewVideoFeed()
        updateSwipeEnabled()
        val pagerAdapter = pagerAdapter
        if (pagerAdapter != null) {
            val fragment = pagerAdapter.instantiateItem(binding.viewpager, position) as Fragment
            if (fragment is FeedVideoFragment) {
                fragment.playVideo()
            }
            val video = pagerAdapter.getVideo(position)
            if (video != null) {
                updateVideoControls(video)
            }
            // Load the next page when close to the end
            if (position >= pagerAdapter.count - 2) {
                viewModel.loadVideos()
            }
        }
    }

    override fun onUserSettingSaved(success: Boolean, errorMessage: String) {
        // Failures with an empty message are silent. Only a non-empty message produces a dialog.
        if (!success && errorMessage.length > 0) {
            DialogHelper.showPromptDialog(context, errorMessage, null)
        }
    }

    override fun onProfileSaved(success: Boolean, errorMessage: String) {
        if (!success && errorMessage.length > 0) {
            DialogHelper.showPromptDialog(context, errorMessage, null)
        }
    }

    /**
     * Asks the view model to refresh if a refresh is pending. This happens only while the fragment
     * has an activity.
     */
    fun onTagsSaved() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                viewModel.refreshIfPending()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(FeedViewModel::class.java)
        // setupViews must run before the observers below. They read pagerAdapter, which setupViews
        // creates.
        setupViews()
        viewModel.hasContent.observe(viewLifecycleOwner, Observer<Boolean>({ hasContent: Boolean? ->
            updateTutorialVisibility(hasContent)
        }))
        viewModel.emptyState.observe(viewLifecycleOwner, Observer<Boolean>({ emptyState: Boolean? ->
            updateEmptyState(emptyState)
        }))
        // Refreshes the controls only if the emitted user owns the current page's video. For
        // example, with owner 42 on screen, an emission of 42 updates the buttons, while 17 only
        // updates the swipe state.
        viewModel.selectedUserId.observe(viewLifecycleOwner, Observer<Int>({ selectedUserId: Int? ->
            val selectedIndex = binding.viewpager.currentItem
            // Updates pull-to-refresh for the current index.
            updateSwipeEnabled()
            if (selectedIndex >= 0) {
                val pagerAdapter = pagerAdapter
                if (pagerAdapter != null) {
                    val video = pagerAdapter.getVideo(selectedIndex)
                    if (video != null) {
                        if (video.user?.id == selectedUserId) {
                            updateVideoControls(video)
                        }
                    }
                }
            }
        }))
        // A refresh replaces the adapter outright. Any other update hands the new list to the
        // existing adapter. The index captured first is put back afterwards in both cases.
        viewModel.videoList.observe(viewLifecycleOwner, Observer<FeedViewModel.VideoListState>({ data: FeedViewModel.VideoListState? ->
            runWithActivity(object : BaseTwineFragment.ActivityAction {
                override fun run(activity: FragmentActivity) {
                    val currentIndex = binding.viewpager.currentItem
                    if (data != null && data.isRefresh) {
                        FlurryTracker.logViewVideoFeed()
                        // The pager's adapter is cleared before the new one is attached.
                        pagerAdapter = FeedVideoPagerAdapter(childFragmentManager)
                        binding.viewpager.adapter = null
                        binding.viewpager.adapter = pagerAdapter
                        pagerAdapter?.setVideos(data.videos)
                    } else {
                        pagerAdapter?.setVideos(data?.videos)
                    }
                    // Restores the index captured before the list changed.
                    binding.viewpager.currentItem = currentIndex
                    updateSwipeEnabled()
                    // With a negative index there is no page to describe, so the controls are left
                    // as they are.
                    if (currentIndex < 0) {
                        return
                    }
                    val pagerAdapter = pagerAdapter
                    if (pagerAdapter != null) {
                        val video = pagerAdapter.getVideo(currentIndex)
                        if (video != null) {
                            updateVideoControls(video)
                        }
                    }
                }
            })
        }))
        // A null value counts as not loading. When loading ends, both the empty and content
        // layouts are made visible here, and updateEmptyState decides between them.
        viewModel.initialLoading.observe(viewLifecycleOwner, Observer<Boolean>({ loading: Boolean? ->
            binding.progress.visibility = if (loading == true) View.VISIBLE else View.GONE
            binding.layoutEmpty.visibility = if (loading == true) View.GONE else View.VISIBLE
            binding.layoutContent.visibility = if (loading == true) View.GONE else View.VISIBLE
            if (loading == false) {
                FlurryTracker.logViewVideoFeed()
            }
        }))
        // A null value stops the refresh spinner.
        viewModel.refreshing.observe(viewLifecycleOwner, Observer<Boolean>({ refreshing: Boolean? -> binding.swipeLayout.isRefreshing = refreshing == true }))
        // A null value counts as not hidden.
        viewModel.searchHidden.observe(viewLifecycleOwner, Observer<Boolean>({ hidden: Boolean? -> updateBlurryOverlay(hidden == true) }))
        // This is called last so its result reaches the searchHidden observer registered just
        // above.
        viewModel.refreshSearchHidden()
    }

    /**
     * When hidden, the overlay is shown, pull-to-refresh is disabled and the current video is
     * paused. When shown again, pull-to-refresh is re-enabled regardless of the page index until
     * the next updateSwipeEnabled call.
     */
    private fun updateBlurryOverlay(hidden: Boolean) {
        if (!hidden) {
            binding.layoutBlurry.root.visibility = View.GONE
            binding.swipeLayout.isEnabled = true
        } else {
            binding.layoutBlurry.root.visibility = View.VISIBLE
            binding.swipeLayout.isEnabled = false
            refreshCurrentPage()
        }
    }

    /**
     * Returns false when there is no signed-in user, no inbox service or no user to check.
     * Otherwise it is true if the signed-in user's channel is visible, if any conversation
     * includes this user's id, or if the two users have a match.
     */
    private fun hasConversationWith(user: FeedUser?): Boolean {
        val currentUser = UserDataManager.getInstance().getCurrentUser()
        if (currentUser != null && TwineApplication.getInstance().getInboxService() != null && user != null) {
            val selfUser = UserDataManager.getInstance().getCurrentUser()
            val inboxService = TwineApplication.getInstance().getInboxService()
            val conversations = inboxService.getConversations()
            var isFoundUserInbox = 0
            try {
                // Iterates while holding the conversations list's own monitor.
                synchronized(conversations) {
                    for (conversation in conversations) {
                        if (conversation != null) {
                            val inboxUsers = conversation.getUsers()
                            if (inboxUsers != null) {
                                for (inboxUser in inboxUsers) {
                                    // The scan does not stop at the first hit. Every conversation
                                    // is still visited.
                                    if (inboxUser != null && inboxUser.getId() == user.getId()) {
                                        isFoundUserInbox = 1
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception during the scan counts as no conversation. The visible-channel and
                // match checks below can still return true.
                isFoundUserInbox = 0
            }
            return selfUser != null && (selfUser.isChannelVisible || isFoundUserInbox != 0 || selfUser.hasMatch(user.getId()))
        }
        return false
    }

    private fun updateUserInfo(location: String?, feedUser: VideoUser) {
        // Age is the current calendar year minus the birth year, with no month or day taken into
        // account.
        val age = Calendar.getInstance().get(Calendar.YEAR) - feedUser.yearOfBirth
        binding.imgVerified.visibility = if (feedUser.isVerified) View.VISIBLE else View.GONE
        // Uses US locale formatting for the "name, age" text.
        binding.textName.text = String.format(Locale.US, "%s, %d", feedUser.name, age)
        ImageLoader.with(this).load(feedUser.findPrimaryPhoto()).placeholder(R.drawable.profile_place_holder).into(binding.imageViewProfile)
        // A null or empty location shows the unknown-location text instead.
        if (!TextUtils.isEmpty(location)) {
            binding.textLocation.text = location
        } else {
            binding.textLocation.text = getString(R.string.tw_setting_unknown_location)
        }
    }

    /**
     * Toggles the block state of the current video's owner, with id and inbox id falling back to 0
     * when absent. A blocked owner gets an unblock confirmation. Otherwise the block confirmation
     * is shown.
     */
    override fun onBlock() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                val currentUser = UserDataManager.getInstance().getCurrentUser()
                val selectedUser = FeedUser()
                val selectedIndex = binding.viewpager.currentItem
                val video = pagerAdapter?.getVideo(selectedIndex)
                selectedUser.id = video?.user?.id ?: 0
                selectedUser.inboxUserId = video?.user?.inboxUserId ?: 0
                selectedUser.isTempObject = true
                if (BlockUtils.isBlocked(currentUser?.blockedUserIds, selectedUser.id)) {
                    DialogHelper.showConfirmDialog(activity, "", getString(R.string.tw_confirm_unblock_user), View.OnClickListener {
                        (activity as BaseTwineActivity).unblockUser(selectedUser.id)
                        (activity as BaseTwineActivity).updateConversationState(selectedUser.id, selectedUser.inboxUserId)
                    }, null)
                } else {
                    DialogHelper.showConfirmDialog(activity, "", getString(R.string.tw_confirm_block_user), View.OnClickListener {
                        // If a conversation exists for the inbox id, the activity updates the
                        // user's status. Without one, it blocks the user and updates the unread
                        // count.
                        if ((activity.getApplication() as TwineApplication).getInboxService().getConversationById(selectedUser.inboxUserId) != null) {
                            (activity as BaseTwineActivity).updateUserStatus(selectedUser.id, selectedUser.inboxUserId)
                        } else {
                            (activity as BaseTwineActivity).blockUser(selectedUser.id, selectedUser.inboxUserId)
                            (activity as BaseTwineActivity).updateUnreadCount(selectedUser.id, selectedUser.inboxUserId)
                        }
                    }, null)
                }
            }
        })
    }

    override fun onReport() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                // Passes this fragment as the OptionListener, so the chosen reason comes back
                // through onOptionSelected.
                DialogHelper.showChoiceDialog(activity, this@VideosFeedFragment)
            }
        })
    }

    /**
     * Flags the current video's owner, using id 0 when there is no owner. A null item does
     * nothing.
     */
    override fun onOptionSelected(position: Int, item: String?) {
        val selectedUser = FeedUser()
        val selectedIndex = binding.viewpager.currentItem
        val video = pagerAdapter?.getVideo(selectedIndex)
        selectedUser.id = video?.user?.id ?: 0
        selectedUser.isTempObject = true
        if (item != null) {
            flagUser(selectedUser, item)
        }
    }

    override fun flagUser(feedUser: FeedUser, reason: String?) {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                // A null reason is logged as "none" but sent to the repository as null.
                FlurryTracker.logFlag(if (reason != null) reason else "none")
                (activity as BaseTwineActivity).showLoading(true)
                TwineRepository.getInstance().flagUser(feedUser.id, reason)
                        .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(
                                {
                                    (activity as BaseTwineActivity).hideLoading()
                                    // On success, the session is updated from the flagged user and
                                    // a short toast appears 80 dp from its anchor.
                                    UserDataManager.getInstance().updateFromFeedUser(feedUser)
                                    DialogHelper.showToast(activity, getString(R.string.tw_flag_success), DisplayUtils.dpToPx(activity, 80), Toast.LENGTH_SHORT)
                                },
                                { throwable ->
                                    (activity as BaseTwineActivity).hideLoading()
                                    if (throwable is HttpException) {
                                        // HTTP failures pass their error body, which is null when
                                        // the response is missing, to showReportError. All other
                                        // errors show a generic report-failed prompt.
                                        showReportError(throwable.response()?.errorBody(), feedUser)
                                    } else {
                                        DialogHelper.showPromptDialog(activity, getString(R.string.tw_report_failed), null)
                                    }
                                }
                        )
            }
        })
    }

    override fun showReportError(body: ResponseBody?, feedUser: FeedUser) {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                // The session manager handles the error body for this flagged user.
                TwineSessionManager.getInstance().handleFlagError(activity, body, feedUser)
            }
        })
    }

    override fun onCounterSaved(success: Boolean, errorMessage: String) {}
    override fun onPreferenceSaved(success: Boolean, errorMessage: String) {}
    override fun onRefresh() {
        // Passes true to loadVideos, unlike the plain paging call in onPageSelected.
        viewModel.loadVideos(true)
    }

    private fun showHiAnimation() {
        // Only starts the animation from the hidden state, so repeated calls do not restart it.
        if (binding.hiAnimationParent.visibility == View.GONE) {
            binding.hiAnimationParent.visibility = View.VISIBLE
            binding.hiAnimationParent.startAnimation(hiAnimation)
        }
    }

    private fun showUserMenu() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                val currentIndex = binding.viewpager.currentItem
                val pagerAdapter = pagerAdapter
                if (pagerAdapter != null) {
                    val video = pagerAdapter.getVideo(currentIndex)
                    if (video != null) {
                        val selectedUser = FeedUser()
                        selectedUser.id = video.user?.id ?: 0
                        selectedUser.isTempObject = true
                        // Only the owner id is set. The dialog reports back through this
                        // fragment's listener methods, such as onBlock and onReport.
                        DialogHelper.showUserProfileDialog(activity, selectedUser, this@VideosFeedFragment)
                    }
                }
            }
        })
    }

    /**
     * Registers the request code and this fragment as the target on the host activity before
     * starting the camera. That lets the captured video's result come back to onActivityResult
     * here.
     */
    private fun startVideoUpload() {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                updateTutorialVisibility(false)
                if (activity is BaseTwineActivity) {
                    activity.setRequestCode(videoRequestCode)
                    activity.setTargetFragment(this@VideosFeedFragment)
                    activity.startCameraWithPermissions(1, false)
                }
            }
        })
    }

    /**
     * The heart is filled if the owner is liked, has been said hi to, or is matched. The hi
     * overlay follows the said-hi flag, and the message icon follows hasConversationWith. The
     * name, age, photo and location are updated whenever an owner exists, even without a signed-in
     * user.
     */
    private fun updateVideoControls(video: FeedVideo) {
        val feedUser = video.user
        if (feedUser != null) {
            val selfUser = UserDataManager.getInstance().getCurrentUser()
            if (selfUser != null) {
                if (feedUser.isLiked || feedUser.isSaidHi || selfUser.hasMatch(feedUser.id)) {
                    binding.fabLike.setImageResource(R.drawable.ic_heart_filled)
                } else {
                    binding.fabLike.setImageResource(R.drawable.ic_heart_no_fill)
                }
                if (feedUser.isSaidHi) {
                    binding.hiAnimationParent.visibility = View.VISIBLE
                } else {
                    binding.hiAnimationParent.visibility = View.GONE
                }
                binding.fabMessage.setImageResource(if (hasConversationWith(feedUser)) R.drawable.icon_message_active else R.drawable.icon_message_inactive)
            }
            updateUserInfo(video.location, feedUser)
        }
    }

    /**
     * Logs the event and asks the activity to send the hi only when it is the app's base activity.
     */
    fun sendSayHi(feedUser: FeedUser) {
        FlurryTracker.screenName = "videos"
        if (activity is BaseTwineActivity) {
            FlurryTracker.logNamedEvent("say_hi_in_videos_feed")
            (activity as BaseTwineActivity).sayHi(feedUser, "ALL_SCREEN")
        }
        // The hi animation and the filled heart appear only when the session reports hasLowCount
        // for this owner.
        if (UserDataManager.getInstance().hasLowCount(feedUser.id)) {
            binding.hiAnimationView.playAnimation()
            showHiAnimation()
            binding.fabLike.setImageResource(R.drawable.ic_heart_filled)
        }
    }

    private fun updateEmptyState(emptyState: Boolean?) {
        // A null value hides the empty layout and shows the content.
        binding.layoutEmpty.visibility = if (emptyState == true) View.VISIBLE else View.GONE
        binding.layoutContent.visibility = if (emptyState == true) View.GONE else View.VISIBLE
    }

    /**
     * For example, the first call with content shows the tutorial and sets the flag, so the next
     * call hides it. Calls with false or null always hide it.
     */
    fun updateTutorialVisibility(hasContent: Boolean?) {
        runWithActivity(object : BaseTwineFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                // The upload tutorial is shown once per session
                val showTutorial: Boolean = hasContent == true && TwineSessionManager.getInstance().getSession()?.hasShowVideoTutorial != true
                // When no session exists, nothing is stored, so the tutorial shows on every call
                // that has content.
                if (showTutorial) {
                    TwineSessionManager.getInstance().getSession()?.hasShowVideoTutorial = true
                }
                binding.textTutorialUpload.visibility = if (showTutorial) View.VISIBLE else View.GONE
            }
        })
    }
}

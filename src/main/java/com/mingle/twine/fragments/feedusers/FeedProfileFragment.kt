/*
 * Displays one feed user's profile, using the user and tracking screen name that the host passes
 * in through setFeedUserData before the view exists. onViewCreated builds the media adapter and
 * binds the profile through the BaseFeedUserProfileInfo interface, passing in the fragment's click
 * and scroll listeners. A one-shot layout listener sizes the flip container to the root and then
 * reveals the content. The scroll listener fades the name header and logs a profile view once,
 * while onResume and onPause forward visibility to the host's listener.
 */
package com.mingle.twine.fragments.feedusers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.lifecycle.Lifecycle

import com.mingle.twine.utils.DisplayUtils as PixelUtil
import com.mingle.twine.databinding.FragmentFeedProfileBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.dialog.report.ReportUserDialogFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.api.TwineRepository as AppRepository
import com.mingle.twine.listeners.DebouncedOnClickListener as SingleDebounceClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.Analytics.FlurryTracker as TrackingUtil
import com.mingle.twine.views.adapters.FeedProfileMediasAdapter
import com.mingle.twine.views.binding.BaseFeedUserProfileInfo
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetFeedUserCard
import com.mingle.twine.views.standalonescrollbar.view.OnScrollChangedListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import kotlin.math.max

/**
 * Implementing the bottom sheet listener routes its say-hi and report actions back to this
 * fragment.
 */
class FeedProfileFragment : BaseFragment(), BaseFeedUserProfileInfo, FeedProfileBottomSheetFragment.ProfileBottomSheetInteractionListener {

    private lateinit var binding: FragmentFeedProfileBinding
    /**
     * When this is null, onViewCreated binds nothing, and the scroll and say-hi handlers do
     * nothing.
     */
    private var feedUser: FeedUser? = null
    private var trackingScreenName: String? = null
    private var mediasAdapter: FeedProfileMediasAdapter? = null
    /**
     * This flag is never reset, so each fragment instance logs at most one profile view.
     */
    private var hasLoggedView = false

    interface FragmentVisibilityListener {
        fun onShown()
        fun onHidden()
    }

    private var visibilityListener: FragmentVisibilityListener? = null
    /**
     * This value is stored so the adapter created later in onViewCreated gets any value set before
     * then.
     */
    private var canPlayVideo: Boolean? = false

    companion object

    /**
     * binding is lateinit, so calling this before onCreateContentView throws
     * UninitializedPropertyAccessException.
     */
    fun setSaidHi(isSaidHi: Boolean) {
        updateHiStatus(binding, isSaidHi)
    }

    fun setVisibilityListener(visibilityListener: FragmentVisibilityListener?) {
        this.visibilityListener = visibilityListener
    }

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            try {
                // Layout passes with zero size leave the listener registered, so sizing waits for
                // the first pass with real dimensions.
                if (binding.root.width > 0 && binding.root.height > 0) {
                    val layoutParams = binding.flipProfile.layoutParams
                    layoutParams.width = binding.root.width
                    layoutParams.height = binding.root.height
                    binding.flipProfile.layoutParams = layoutParams
                    binding.profileContent.visibility = View.VISIBLE
                    // The listener removes itself after the first sized pass so later layouts
                    // don't reset the flip container's size.
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeedProfileBinding.inflate(inflater, container, false)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        setupProfileInfo(requireContext(), binding)
        return binding.root
    }

    override fun onDestroyView() {
        // Teardown errors are caught so that super.onDestroyView still runs.
        try {
            mediasAdapter?.releaseFragments()
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        visibilityListener?.onHidden()
    }

    override fun onResume() {
        super.onResume()
        visibilityListener?.onShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runWithActivity { activity ->
            feedUser?.let { user ->
                mediasAdapter = FeedProfileMediasAdapter(childFragmentManager, lifecycle, MeetFeedUserCard.loadUserMediaData(user), canPlayVideo)
                bindProfile(activity, activity.supportFragmentManager, binding, user, mediasAdapter, debounceClickListener, scrollListener)
            }
        }
    }

    override fun onSayHiClick() {
        feedUser?.let {
            sayHi(it)
        }
    }

    override fun onReportUser() {
        // The report dialog receives the user's id, inbox user id and name.
        runWithActivity { activity ->
            ReportUserDialogFragment.show(activity, feedUser!!.id, feedUser!!.inboxUserId, feedUser!!.name)
        }
    }

    fun setCanPlayVideo(canPlayVideo: Boolean) {
        this.canPlayVideo = canPlayVideo
        // If the adapter already exists it is updated at once; otherwise the stored field reaches
        // it on creation.
        mediasAdapter?.setCanPlayVideo(canPlayVideo)
    }

    fun setFeedUserData(feedUser: FeedUser?, trackingScreenName: String?) {
        this.feedUser = feedUser
        this.trackingScreenName = trackingScreenName
    }

    private val scrollListener = OnScrollChangedListener { l, t, _, _ ->
        feedUser?.let {
            // Alpha falls linearly from 1 at scroll 0 to 0 at 125 dp. For example, if this gives
            // 375 px, t = 125 yields 250/375 ≈ 0.67, and any t of 375 or more yields 0.
            val maxHeightUserNamePadding = PixelUtil.dpToPx(context, 125)
            binding.tvUserNameWithPadding.alpha = max(0, maxHeightUserNamePadding - t).toFloat() / maxHeightUserNamePadding
            // Log the profile view once, when the name header has fully faded out
            if (binding.tvUserNameWithPadding.alpha == 0f && !hasLoggedView) {
                hasLoggedView = true
                // The screen name is compared ignoring case, so "New_Faces" also maps to
                // "new_members"; every other name, and null, sends an empty view type.
                val viewType = if ("new_faces".equals(trackingScreenName, true)) {
                    "new_members"
                } else {
                    ""
                }
                // AutoDispose ties the request to this fragment's ON_DESTROY, so it is disposed if
                // still running then.
                AppRepository.getInstance().markProfileViewed(it.id, viewType).`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe()
                TrackingUtil.logViewProfile(trackingScreenName)
            }
        }
    }

    /**
     * Clicks within 300 ms of the previous one are dropped. Only the overflow icon opens the
     * options dialog, and any other view returns Unit.
     */
    private val debounceClickListener: SingleDebounceClickListener = object : SingleDebounceClickListener(300L) {
        override fun onDebouncedClick(view: View?) = if (view == binding.imvOverflow) {
            runWithActivity { activity ->
                TwineDialogHelper.showFeedProfileOptions(
                    activity,
                    feedUser,
                    this@FeedProfileFragment
                )
            }
        } else Unit
    }
}

/*
 * Default methods that a feed-profile screen mixes in to bind FragmentFeedProfileBinding.
 * setupProfileInfo sizes the media pager, and bindProfile fills the name and wires the adapter,
 * overflow button and scroll listener. updateHiStatus shows or hides the said-hi mark. sayHi hands
 * the member to the hosting BaseActivity's hi flow when the implementer is a Fragment in such an
 * activity, and does nothing otherwise.
 */
package com.mingle.twine.views.binding

import android.content.Context
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.mingle.EuropianMingle.R
import com.mingle.twine.activities.BaseActivity
import com.mingle.twine.databinding.FragmentFeedProfileBinding
import com.mingle.twine.models.FeedUser
import com.mingle.twine.views.adapters.FeedProfileMediasAdapter
import com.mingle.twine.views.standalonescrollbar.view.OnScrollChangedListener

/** Binds a feed user's profile page: name, media pager, overflow button, scrolling, hi state. */
interface BaseFeedUserProfileInfo {

    /** The media pager is a square as wide as the screen. */
    fun setupProfileInfo(context: Context, binding: FragmentFeedProfileBinding) {
        val pager = binding.root.findViewById<ViewPager2>(R.id.vp_feed_profile_medias)
        // Only the existing params object is changed, so the new height takes effect on the
        // pager's next layout pass.
        pager.layoutParams.height = context.resources.displayMetrics.widthPixels
    }

    fun bindProfile(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        binding: FragmentFeedProfileBinding,
        feedUser: FeedUser,
        mediasAdapter: FeedProfileMediasAdapter?,
        clickListener: View.OnClickListener,
        scrollListener: OnScrollChangedListener
    ) {
        binding.tvUserNameWithPadding.text = feedUser.name
        // A null adapter leaves the pager with no pages.
        binding.root.findViewById<ViewPager2>(R.id.vp_feed_profile_medias).adapter = mediasAdapter
        binding.imvOverflow.setOnClickListener(clickListener)
        // Each NestedScrollView scroll change is passed on as the new and old x and y offsets.
        binding.root.findViewById<NestedScrollView>(R.id.scroll_feed_profile)
            .setOnScrollChangeListener { _: NestedScrollView, l: Int, t: Int, oldl: Int, oldt: Int ->
                scrollListener.onScrollChanged(l, t, oldl, oldt)
            }
    }

    fun updateHiStatus(binding: FragmentFeedProfileBinding, isSaidHi: Boolean) {
        binding.root.findViewById<View>(R.id.imv_feed_profile_said_hi).visibility =
            if (isSaidHi) View.VISIBLE else View.GONE
    }

    /** The host's hi flow (credits, limits, server call). */
    fun sayHi(feedUser: FeedUser) {
        ((this as? Fragment)?.activity as? BaseActivity)?.sayHi(feedUser, "feed_profile")
    }
}

/*
 * Renders a card in a swipe deck that offers free credits for watching a rewarded video ad. When
 * the card is resolved, it writes the credit amount into the title, shows an X icon with padding
 * in the like image, and listens for clicks on both buttons. Watch shows an Appodeal ad on the
 * host activity, logs the event, and calls a(false) on the deck after 500 ms. Later calls a(false)
 * immediately. Each time the card becomes the swipe head, the user session is marked resumed.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.appodeal.ads.Appodeal
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.NonReusable
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.swipe.SwipeHead
import com.mingle.EuropianMingle.R
import com.mingle.twine.utils.DisplayUtils
import com.mingle.twine.utils.UserSessionManager
import com.mingle.twine.utils.analytics.FlurryTracker
import com.mindorks.placeholderview.annotations.View as BindView

@NonReusable
@Layout(R.layout.layout_reward_video_meet)
class RewardVideoMeetCard(var creditToReceive: Int, var placeHolderView: SwipePlaceHolderView?) : View.OnClickListener {

    @JvmField
    @BindView(R.id.tvTitle)
    var tvTitle: TextView? = null
    @JvmField
    @BindView(R.id.btnWatch)
    var btnWatch: TextView? = null
    @JvmField
    @BindView(R.id.btnLater)
    var btnLater: TextView? = null
    @JvmField
    @BindView(R.id.btnLike)
    var swipeLikeImage: ImageView? = null

    @Resolve
    fun onResolve() {
        tvTitle?.let {
            // The credit count goes in as text, so 5 fills the string's placeholder as "5".
            it.text = String.format(it.context.getString(R.string.tw_free_credits), creditToReceive.toString())
        }

        swipeLikeImage?.let {
            it.setImageResource(R.drawable.tw_ic_x)
            val padding = DisplayUtils.dpToPx(it.context, 32)
            it.setPadding(padding, padding, padding, padding)
        }

        btnWatch?.setOnClickListener(this)
        btnLater?.setOnClickListener(this)
    }

    @SwipeHead
    fun onShow() {
        UserSessionManager.getInstance().markSessionResumed()
    }

    private fun skip() {
        placeHolderView?.a(false)
    }

    private fun openRewardVideo() {
        // The deck's context must be an Activity, or the cast throws ClassCastException.
        placeHolderView?.context?.apply {
            // 128 is the rewarded video ad type
            Appodeal.show(this as Activity, 128)
            FlurryTracker.logWatchRewardedVideo()
        }
        // Move on to the next card shortly after the video is requested
        placeHolderView?.postDelayed({
            placeHolderView?.a(false)
        }, 500)
    }

    override fun onClick(view: android.view.View?) {
        // Matching is by identity against the bound views, so clicks from any other view do
        // nothing.
        when (view) {
            btnWatch -> openRewardVideo()
            btnLater -> skip()
        }
    }
}

/*
 * Shows one native ad as a card in a swipeable deck and fills the ad's views when that card
 * reaches the top. Each of the four binder classes inflates the same layout. Each binder's
 * bindViews copies the looked-up child views into this card's public fields. The card reads those
 * fields only later, when the deck calls onSwipeHead, so bindViews must run first. onSwipeHead
 * hides the like and close images, fills the text and rating views, and assigns every view to its
 * slot on the ad container. It then registers the ad, hides the shimmer placeholder and tells the
 * callback that display started and ended. Swiping the card in or out drops the container
 * reference, and unbind can clear all fields.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.appodeal.ads.NativeAd
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.nativead.NativeIconView
import com.appodeal.ads.nativead.NativeMediaView
import com.google.android.gms.ads.nativead.AdChoicesView
import com.mindorks.placeholderview.BaseResolver
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalView
import com.mindorks.placeholderview.SwipeDirectionalViewBinder
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.annotations.Keep
import com.mindorks.placeholderview.annotations.Layout
import com.mingle.EuropianMingle.R
import com.mingle.twine.extensions.runDelayed
import com.mingle.twine.utils.ads.NativeAdHelper
import kotlin.jvm.JvmField

/**
 * Both constructor values may be null. With no nativeAd, onSwipeHead still reports onCardDisplayed
 * but fills nothing and leaves the shimmer visible. With no callback, no events are sent.
 */
@SuppressLint("NonConstantResourceId")
@Layout(R.layout.layout_meet_card_native)
class MeetCardNative(private val nativeAd: NativeAd?, private val callback: MeetCardCallback?) :
    BaseResolver() {

    /**
     * Placeholder that covers the card until an ad has been registered. It is hidden only at the
     * end of a successful display.
     */
    @JvmField
    var shimmerPlaceHolder: ViewGroup? = null

    /**
     * Ad container that every child view is attached to. Display runs only while both this field
     * and nativeAd are non-null. It is set by bindViews and cleared by onDestroy and by the
     * binders' unbind.
     */
    @JvmField
    var nativeAdsMasterView: NativeAdView? = null

    /**
     * Icon, attribution, media and AdChoices views are given no content here; they are only handed
     * to their slots on the container.
     */
    @JvmField
    var nativeIcon: NativeIconView? = null

    @JvmField
    var adAttributionView: TextView? = null

    @JvmField
    var nativeTitleView: TextView? = null

    @JvmField
    var nativeDescriptionView: TextView? = null

    @JvmField
    var nativeRatingBar: RatingBar? = null

    @JvmField
    var nativeCallToAction: Button? = null

    @JvmField
    var nativeMediaView: NativeMediaView? = null

    @JvmField
    var adChoicesView: AdChoicesView? = null

    /**
     * Bound from R.id.btnClose, and swipeLikeImage from R.id.btnLike. bindView hides both, so ad
     * cards never show the like and close buttons.
     */
    @JvmField
    var swipeCloseImage: ImageView? = null

    @JvmField
    var swipeLikeImage: ImageView? = null

    /**
     * Runs when the card becomes the deck head. It hides the swipe buttons before filling the ad,
     * so they stay hidden even when there is no ad to show.
     */
    private fun bindView() {
        swipeLikeImage?.visibility = View.GONE
        swipeCloseImage?.visibility = View.GONE

        displayAppodealNativeAds()
    }

    /**
     * All-or-nothing on its two preconditions, but each child view is optional: a child that was
     * not found in the layout is skipped and its slot on the container is left unset.
     */
    private fun displayAppodealNativeAds() {
        if (nativeAd != null && nativeAdsMasterView != null) {
            // Fired before any view changes, so the callback sees the start of display before the
            // ad becomes visible.
            callback?.onNativeAdDisplayStart()

            nativeAdsMasterView?.visibility = View.VISIBLE
            nativeTitleView?.let {
                it.text = nativeAd.title
                // Each child is stored in its own slot on the container. Every slot must be set
                // before registerView below, which attaches the ad to whatever slots are filled at
                // that moment.
                nativeAdsMasterView?.titleView = it
            }
            nativeDescriptionView?.let {
                it.text = nativeAd.description
                nativeAdsMasterView?.descriptionView = it
            }
            // The rating bar is always made visible and always uses a step of 0.1. An ad rating of
            // 3.7 shows 3.7 stars, while a rating of exactly 0F shows 4.5 stars.
            nativeRatingBar?.let { rating ->
                // Ads without a rating still show a default one
                if (nativeAd.rating == 0F) {
                    rating.visibility = View.VISIBLE
                    rating.rating = 4.5F
                    rating.stepSize = 0.1F
                } else {
                    rating.visibility = View.VISIBLE
                    rating.rating = nativeAd.rating
                    rating.stepSize = 0.1F
                }
                nativeAdsMasterView?.ratingView = rating
            }
            nativeCallToAction?.let {
                // The raw call-to-action text is passed through NativeAdHelper.formatCallToAction
                // before it is displayed.
                it.text = NativeAdHelper.formatCallToAction(nativeAd.callToAction)
                nativeAdsMasterView?.callToActionView = it
            }
            nativeIcon?.let {
                nativeAdsMasterView?.iconView = it
            }
            adAttributionView?.let { view ->
                nativeAdsMasterView?.adAttributionView = view
            }
            nativeMediaView?.let {
                nativeAdsMasterView?.mediaView = it
            }
            adChoicesView?.let {
                nativeAdsMasterView?.adChoiceView = it
            }
            // Registered last, after every available slot has been assigned, so the container is
            // bound to the complete set of views.
            nativeAdsMasterView?.registerView(nativeAd)

            // Hidden only after registration, so the placeholder keeps covering the card while the
            // views are being filled.
            shimmerPlaceHolder?.visibility = View.GONE

            // The end event is scheduled through runDelayed with 350L rather than sent at once.
            // The callback field is read when the block runs.
            350L.runDelayed {
                callback?.onNativeAdDisplayEnd()
            }
        }
    }

    /**
     * Clears only the container reference; the other view fields keep their values. Because
     * display checks this field, a later onSwipeHead on the same instance shows nothing unless
     * bindViews runs again.
     */
    private fun onDestroy() {
        return try {
            nativeAdsMasterView = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the swipe binders' bindSwipeHead. It fills the card first and then reports
     * onCardDisplayed with null, so the callback receives no item.
     */
    fun onSwipeHead() {
        bindView()
        callback?.onCardDisplayed(null)
    }

    /**
     * isManual is ignored. Swiping in and swiping out both end in the same onDestroy.
     */
    fun onSwipeIn(isManual: Boolean) {
        onDestroy()
    }

    fun onSwipeOut(isManual: Boolean) {
        onDestroy()
    }

    /**
     * Empty. Every binder's resolveView calls it, so nothing is prepared at resolve time.
     */
    fun onResolve() {

    }

    /**
     * Plain binder for the same layout. It wires views but has no swipe hooks, so onSwipeHead is
     * never reached through it.
     */
    @Keep
    class ViewBinder(context: MeetCardNative) :
        com.mindorks.placeholderview.ViewBinder<MeetCardNative, View>(
            context,
            R.layout.layout_meet_card_native,
            true
        ) {
        /**
         * Looks up each view by id inside the inflated layout. An id the layout lacks leaves that
         * field null, and the display step for it is then skipped.
         */
        override fun bindViews(host: MeetCardNative, v: View) {
            host.apply {
                shimmerPlaceHolder = v.findViewById(R.id.shimmerPlaceHolder)
                nativeAdsMasterView = v.findViewById(R.id.nativeAdsMasterView)
                nativeIcon = v.findViewById(R.id.nativeIcon)
                adAttributionView = v.findViewById(R.id.adAttributionView)
                nativeTitleView = v.findViewById(R.id.nativeTitleView)
                nativeDescriptionView = v.findViewById(R.id.nativeDescriptionView)
                nativeRatingBar = v.findViewById(R.id.nativeRatingBar)
                nativeCallToAction = v.findViewById(R.id.nativeCallToAction)
                nativeMediaView = v.findViewById(R.id.nativeMediaView)
                adChoicesView = v.findViewById(R.id.adChoicesView)

                swipeLikeImage = v.findViewById(R.id.btnLike)
                swipeCloseImage = v.findViewById(R.id.btnClose)
            }
        }

        override fun resolveView(host: MeetCardNative) {
            host.onResolve()
        }

        /**
         * Does nothing on recycle; all clearing happens in unbind.
         */
        override fun recycleView() {
            resolver?.apply {

            }
        }

        /**
         * Clears the fields only when isNullable is set. It also drops resolver and
         * animationResolver, so the binder stops referring to this card.
         */
        override fun unbind() {
            resolver?.apply {
                if (null != this && this@ViewBinder.isNullable) {
                    shimmerPlaceHolder = null
                    nativeAdsMasterView = null
                    nativeIcon = null
                    adAttributionView = null
                    nativeTitleView = null
                    nativeDescriptionView = null
                    nativeRatingBar = null
                    nativeCallToAction = null
                    nativeMediaView = null
                    adChoicesView = null
                    swipeLikeImage = null
                    swipeCloseImage = null
                    this@ViewBinder.resolver = null
                    this@ViewBinder.animationResolver = null
                }
            }
        }

        override fun bindClick(host: MeetCardNative, v: View) {
        }

        override fun bindLongClick(host: MeetCardNative, v: View) {
        }

        override fun bindViewPosition(host: MeetCardNative, position: Int) {
        }
    }

    /**
     * Deck binder that forwards the swipe lifecycle to the card: bindSwipeHead goes to
     * onSwipeHead, and bindSwipeIn and bindSwipeOut go to onSwipeIn and onSwipeOut. Its
     * swipe-state hooks are empty.
     */
    @Keep
    class SwipeViewBinder(context: MeetCardNative) : com.mindorks.placeholderview.SwipeViewBinder<
            MeetCardNative, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor>(
        context,
        R.layout.layout_meet_card_native,
        true
    ) {

        override fun bindSwipeView(host: SwipePlaceHolderView.FrameView) {
        }

        override fun bindSwipeOutState() {
        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeCancelState() {
        }

        /**
         * The same lookups as ViewBinder, made against the deck's FrameView instead of a plain
         * View.
         */
        override fun bindViews(host: MeetCardNative, v: SwipePlaceHolderView.FrameView) {
            host.apply {
                shimmerPlaceHolder = v.findViewById(R.id.shimmerPlaceHolder)
                nativeAdsMasterView = v.findViewById(R.id.nativeAdsMasterView)
                nativeIcon = v.findViewById(R.id.nativeIcon)
                adAttributionView = v.findViewById(R.id.adAttributionView)
                nativeTitleView = v.findViewById(R.id.nativeTitleView)
                nativeDescriptionView = v.findViewById(R.id.nativeDescriptionView)
                nativeRatingBar = v.findViewById(R.id.nativeRatingBar)
                nativeCallToAction = v.findViewById(R.id.nativeCallToAction)
                nativeMediaView = v.findViewById(R.id.nativeMediaView)
                adChoicesView = v.findViewById(R.id.adChoicesView)

                swipeLikeImage = v.findViewById(R.id.btnLike)
                swipeCloseImage = v.findViewById(R.id.btnClose)
            }
        }

        override fun resolveView(host: MeetCardNative) {
            host.onResolve()
        }

        override fun recycleView() {
            resolver?.apply {

            }
        }

        /**
         * Follows the same isNullable rule as ViewBinder.unbind and clears the same fields.
         */
        override fun unbind() {
            resolver?.apply {
                if (null != this && this@SwipeViewBinder.isNullable) {
                    shimmerPlaceHolder = null
                    nativeAdsMasterView = null
                    nativeIcon = null
                    adAttributionView = null
                    nativeTitleView = null
                    nativeDescriptionView = null
                    nativeRatingBar = null
                    nativeCallToAction = null
                    nativeMediaView = null
                    adChoicesView = null
                    swipeLikeImage = null
                    swipeCloseImage = null
                    this@SwipeViewBinder.resolver = null
                    this@SwipeViewBinder.animationResolver = null
                }
            }
        }

        /**
         * The point where the ad is actually filled and registered, once this card reaches the top
         * of the deck.
         */
        override fun bindSwipeHead(host: MeetCardNative) {
            host.onSwipeHead()
        }

        override fun bindSwipeOut(host: MeetCardNative, isManual: Boolean) {
            host.onSwipeOut(isManual)
        }

        override fun bindClick(host: MeetCardNative, v: SwipePlaceHolderView.FrameView) {
        }

        override fun bindLongClick(host: MeetCardNative, v: SwipePlaceHolderView.FrameView) {
        }

        override fun bindSwipeIn(host: MeetCardNative, isManual: Boolean) {
            host.onSwipeIn(isManual)
        }

        override fun bindViewPosition(host: MeetCardNative, position: Int) {
        }
    }

    /**
     * Expandable binder for the same layout. The two trailing booleans are passed to the library
     * as given.
     */
    @Keep
    class ExpandableViewBinder(context: MeetCardNative) : com.mindorks.placeholderview.ExpandableViewBinder<
            MeetCardNative, View>(
        context,
        R.layout.layout_meet_card_native,
        true,
        false,
        false
    ) {
        /**
         * A click anywhere on the card flips between expand and collapse. bindExpand and
         * bindCollapse are empty, so the card itself reacts to neither change.
         */
        override fun bindToggle(host: MeetCardNative, v: View) {
            v.setOnClickListener {
                if (isExpanded) {
                    collapse()
                } else {
                    expand()
                }
            }
        }

        /**
         * Like the other binders, it only calls the empty onResolve. It has no swipe hooks, so the
         * ad is never displayed through it.
         */
        override fun resolveView(host: MeetCardNative) {
            host.onResolve()
        }

        override fun recycleView() {
            resolver?.apply {

            }
        }

        @Deprecated("Deprecated in Java")
        override fun bindAnimation(fillType: Int, expandStatus: Int, v: View) {
        }

        override fun bindChildPosition(childPosition: Int) {
        }

        override fun bindParentPosition(parentPosition: Int) {
        }

        override fun bindViewPosition(host: MeetCardNative, position: Int) {
        }

        /**
         * Empty here, so this binder never clears the card's fields.
         */
        @Deprecated("Deprecated in Java")
        override fun unbind() {
        }

        override fun bindClick(host: MeetCardNative, v: View) {
        }

        override fun bindCollapse(host: MeetCardNative) {

        }

        override fun bindViews(host: MeetCardNative, v: View) {
            host.apply {
                shimmerPlaceHolder = v.findViewById(R.id.shimmerPlaceHolder)
                nativeAdsMasterView = v.findViewById(R.id.nativeAdsMasterView)
                nativeIcon = v.findViewById(R.id.nativeIcon)
                adAttributionView = v.findViewById(R.id.adAttributionView)
                nativeTitleView = v.findViewById(R.id.nativeTitleView)
                nativeDescriptionView = v.findViewById(R.id.nativeDescriptionView)
                nativeRatingBar = v.findViewById(R.id.nativeRatingBar)
                nativeCallToAction = v.findViewById(R.id.nativeCallToAction)
                nativeMediaView = v.findViewById(R.id.nativeMediaView)
                adChoicesView = v.findViewById(R.id.adChoicesView)

                swipeLikeImage = v.findViewById(R.id.btnLike)
                swipeCloseImage = v.findViewById(R.id.btnClose)
            }
        }

        override fun bindExpand(host: MeetCardNative) {
        }

        override fun bindLongClick(host: MeetCardNative, v: View) {
        }
    }

    /**
     * Directional deck binder. It routes the head, swipe-in and swipe-out events like
     * SwipeViewBinder and adds directional hooks, all of which ignore the direction.
     */
    @Keep
    class DirectionalViewBinder(context: MeetCardNative) : SwipeDirectionalViewBinder<
            MeetCardNative, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor>(
        context,
        R.layout.layout_meet_card_native,
        true
    ) {
        /**
         * Repeats the lookups of the other binders, so all four binders fill the same fields from
         * the same ids.
         */
        override fun bindViews(host: MeetCardNative, v: SwipePlaceHolderView.FrameView) {
            host.apply {
                shimmerPlaceHolder = v.findViewById(R.id.shimmerPlaceHolder)
                nativeAdsMasterView = v.findViewById(R.id.nativeAdsMasterView)
                nativeIcon = v.findViewById(R.id.nativeIcon)
                adAttributionView = v.findViewById(R.id.adAttributionView)
                nativeTitleView = v.findViewById(R.id.nativeTitleView)
                nativeDescriptionView = v.findViewById(R.id.nativeDescriptionView)
                nativeRatingBar = v.findViewById(R.id.nativeRatingBar)
                nativeCallToAction = v.findViewById(R.id.nativeCallToAction)
                nativeMediaView = v.findViewById(R.id.nativeMediaView)
                adChoicesView = v.findViewById(R.id.adChoicesView)

                swipeLikeImage = v.findViewById(R.id.btnLike)
                swipeCloseImage = v.findViewById(R.id.btnClose)
            }
        }

        override fun resolveView(host: MeetCardNative) {
            host.onResolve()
        }

        override fun recycleView() {
            resolver?.apply {

            }
        }

        /**
         * Follows the same isNullable rule as the other binders and clears the same fields.
         */
        override fun unbind() {
            resolver?.apply {
                if (null != this && this@DirectionalViewBinder.isNullable) {
                    shimmerPlaceHolder = null
                    nativeAdsMasterView = null
                    nativeIcon = null
                    adAttributionView = null
                    nativeTitleView = null
                    nativeDescriptionView = null
                    nativeRatingBar = null
                    nativeCallToAction = null
                    nativeMediaView = null
                    adChoicesView = null
                    swipeLikeImage = null
                    swipeCloseImage = null
                    this@DirectionalViewBinder.resolver = null
                    this@DirectionalViewBinder.animationResolver = null
                }
            }
        }

        override fun bindViewPosition(host: MeetCardNative, position: Int) {
        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipeOutState() {
            resolver?.apply {
            }
        }

        /**
         * Touch position and swipe progress are received but unused, so dragging the card does not
         * change how it looks.
         */
        override fun bindSwipeTouch(
            x: Float,
            y: Float,
            percentX: Float,
            percentY: Float
        ) {
        }

        override fun bindSwipeOutDirectional(direction: SwipeDirection) {
        }

        override fun bindSwipingDirection(direction: SwipeDirection) {
        }

        override fun bindSwipeInState() {
            resolver?.apply {
            }
        }

        override fun bindSwipeView(host: SwipePlaceHolderView.FrameView) {
        }

        /**
         * Swiping back in also drops the container reference through onDestroy.
         */
        override fun bindSwipeIn(host: MeetCardNative, isManual: Boolean) {
            host.onSwipeIn(isManual)
        }

        override fun bindSwipeInDirectional(direction: SwipeDirection) {
        }

        /**
         * The same head handling as SwipeViewBinder: the card is filled when it reaches the top.
         */
        override fun bindSwipeHead(host: MeetCardNative) {
            host.onSwipeHead()
        }

        override fun bindSwipeOut(host: MeetCardNative, isManual: Boolean) {
            host.onSwipeOut(isManual)
        }

        override fun bindLongClick(host: MeetCardNative, v: SwipePlaceHolderView.FrameView) {
        }

        override fun bindClick(host: MeetCardNative, v: SwipePlaceHolderView.FrameView) {
        }
    }
}

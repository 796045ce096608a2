/*
 * Drives a promotional upgrade card shown in a swipe deck. One of the nested binders inflates
 * layout_upgrade_account_card, stores its two buttons and an image in the card's public fields,
 * then calls onResolve, which sets the card as click listener and restyles the image. A tap on
 * btnCool opens PlusActivity and, after a delay, calls a(false) on the owning
 * SwipePlaceHolderView, while btnLater calls it at once. The swipe binders call onShow when the
 * card reaches the head of the deck, and most binders clear the view fields in unbind.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.d_2
import com.mindorks.placeholderview.e_2
import com.mindorks.placeholderview.f_2
import com.mindorks.placeholderview.g_2
import com.mindorks.placeholderview.h_2
import com.mindorks.placeholderview.i_2
import com.mindorks.placeholderview.j_2
import com.mindorks.placeholderview.m_2
import com.mingle.EuropianMingle.R
import com.mingle.twine.activities.PlusActivity
import com.mingle.twine.utils.DisplayUtils
import com.mingle.twine.utils.UserSessionManager

/**
 * Keeps a reference to its deck and serves as the one click listener for both buttons; if the deck
 * is null, openPAScreen and skip do nothing.
 */
class UpgradeAccountMeetCard(var swipePlaceHolderView: SwipePlaceHolderView?) : View.OnClickListener {
    /**
     * Public JVM fields so the binders can assign views directly; they stay null until bindViews
     * runs and are set back to null by the clearing unbind variants.
     */
    @JvmField
    var btnCool: TextView? = null
    @JvmField
    var btnLater: TextView? = null
    /**
     * Looked up under R.id.btnLike in bindViews; onResolve replaces its image with tw_ic_x.
     */
    @JvmField
    var swipeLikeImage: ImageView? = null

    /**
     * Starts PlusActivity with the source tag meet_ad_card using the deck's context. If the deck
     * is null, neither the activity nor the delayed call happens; if only the context is null, no
     * activity starts but a(false) is still posted for 500 ms later.
     */
    private fun openPAScreen() {
        swipePlaceHolderView?.context?.let {
            it.startActivity(
                PlusActivity.newIntent(
                    it,
                    "meet_ad_card"
                )
            )
        }

        // Dismiss the card once the upgrade screen has been opened
        swipePlaceHolderView?.postDelayed(Runnable { swipePlaceHolderView?.a(false) }, 500)
    }

    /**
     * Calls a(false) right away, with no delay and no screen opened, unlike openPAScreen.
     */
    private fun skip() {
        swipePlaceHolderView?.a(false)
    }

    /**
     * Matches the clicked view by equality against the stored button fields, so it acts only after
     * bindViews has filled them; clicks from any other view fall through both branches and are
     * ignored.
     */
    override fun onClick(view: View?) {
        if (view == btnCool) {
            openPAScreen()
        } else if (view == btnLater) {
            skip()
        }
    }

    /**
     * Depends on bindViews having run first; each safe call skips its step when the field is still
     * null, so nothing is wired or restyled in that case.
     */
    fun onResolve() {
        btnCool?.setOnClickListener(this)
        btnLater?.setOnClickListener(this)

        swipeLikeImage?.let {
            it.setImageResource(R.drawable.tw_ic_x)
            // The single value from DisplayUtils.dpToPx for 32 is reused as padding on all four
            // sides.
            val margin = DisplayUtils.dpToPx(it.context, 32)
            it.setPadding(margin, margin, margin, margin)
        }
    }


    /**
     * Called from bindSwipeHead in DirectionalViewBinder and SwipeViewBinder, so the session is
     * marked started when this card becomes the deck's head.
     */
    fun onShow() {
        UserSessionManager.getInstance().markSessionStarted()
    }

    /**
     * Every binder below inflates the same layout and repeats the same three lookups, so a new
     * view id has to be added to each bindViews.
     */
    open class ViewBinder(resolver: UpgradeAccountMeetCard) :
        m_2<UpgradeAccountMeetCard, View>(resolver, R.layout.layout_upgrade_account_card, true) {

        override fun recycleView() {
            val current = resolver
        }

        override fun bindViews(card: UpgradeAccountMeetCard, itemView: View) {
            card.btnCool = itemView.findViewById(R.id.btnCool)
            card.btnLater = itemView.findViewById(R.id.btnLater)
            card.swipeLikeImage = itemView.findViewById(R.id.btnLike)
        }

        override fun bindViewPosition(card: UpgradeAccountMeetCard, position: Int) {
        }

        override fun resolveView(card: UpgradeAccountMeetCard) {
            // Runs the card's listener and image setup; it needs the fields that bindViews
            // assigned.
            card.onResolve()
        }

        override fun bindClick(card: UpgradeAccountMeetCard, itemView: View) {
        }

        override fun bindLongClick(card: UpgradeAccountMeetCard, itemView: View) {
        }

        /**
         * Clears the card's view fields and detaches both resolvers only when isNullable is true;
         * otherwise the card keeps its view references after unbind.
         */
        override fun unbind() {
            val mView = resolver
            if (mView != null && isNullable) {
                mView.btnCool = null
                mView.btnLater = null
                mView.swipeLikeImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }
    }

    /**
     * Reuses every ViewBinder step and only adds an empty bindLoadMore, so it behaves like
     * ViewBinder.
     */
    open class LoadMoreViewBinder(resolver: UpgradeAccountMeetCard) :
        ViewBinder(resolver), e_2<UpgradeAccountMeetCard> {

        override fun bindLoadMore(card: UpgradeAccountMeetCard) {
        }
    }

    /**
     * Directional deck binder; apart from view binding and resolving, its only hook with effect is
     * bindSwipeHead, and its unbind clears fields the same way ViewBinder does.
     */
    open class DirectionalViewBinder(resolver: UpgradeAccountMeetCard) :
        i_2<UpgradeAccountMeetCard, SwipePlaceHolderView.b, h_2, f_2>(resolver, R.layout.layout_upgrade_account_card, true) {

        override fun recycleView() {
            val current = resolver
        }

        override fun bindViews(card: UpgradeAccountMeetCard, itemView: SwipePlaceHolderView.b) {
            card.btnCool = itemView.findViewById(R.id.btnCool)
            card.btnLater = itemView.findViewById(R.id.btnLater)
            card.swipeLikeImage = itemView.findViewById(R.id.btnLike)
        }

        override fun bindViewPosition(card: UpgradeAccountMeetCard, position: Int) {
        }

        override fun resolveView(card: UpgradeAccountMeetCard) {
            card.onResolve()
        }

        override fun bindClick(card: UpgradeAccountMeetCard, itemView: SwipePlaceHolderView.b) {
        }

        override fun bindLongClick(card: UpgradeAccountMeetCard, itemView: SwipePlaceHolderView.b) {
        }

        override fun bindSwipeIn(card: UpgradeAccountMeetCard, isSwiped: Boolean) {
        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeInDirectional(swipeDirectionalView: g_2) {
        }

        override fun bindSwipeOut(card: UpgradeAccountMeetCard, isSwiped: Boolean) {
        }

        override fun bindSwipeOutState() {
        }

        override fun bindSwipeOutDirectional(swipeDirectionalView: g_2) {
        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipingDirection(swipeDirectionalView: g_2) {
        }

        override fun bindSwipeTouch(xStart: Float, yStart: Float, xCurrent: Float, yCurrent: Float) {
        }

        /**
         * The only swipe callback with a body; the swipe-in, swipe-out, cancel, direction and
         * touch callbacks in this binder are all empty.
         */
        override fun bindSwipeHead(card: UpgradeAccountMeetCard) {
            card.onShow()
        }

        override fun bindSwipeView(swipeDirectionalView: SwipePlaceHolderView.b) {
        }

        override fun unbind() {
            val mView = resolver
            if (mView != null && isNullable) {
                mView.btnCool = null
                mView.btnLater = null
                mView.swipeLikeImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }
    }

    /**
     * Same behavior as DirectionalViewBinder without the directional and touch callbacks;
     * bindSwipeHead again is the only swipe hook that does anything.
     */
    open class SwipeViewBinder(resolver: UpgradeAccountMeetCard) :
        j_2<UpgradeAccountMeetCard, SwipePlaceHolderView.b, SwipePlaceHolderView.c, f_2>(resolver, R.layout.layout_upgrade_account_card, true) {

        override fun recycleView() {
            val current = resolver
        }

        override fun bindViews(card: UpgradeAccountMeetCard, itemView: SwipePlaceHolderView.b) {
            card.btnCool = itemView.findViewById(R.id.btnCool)
            card.btnLater = itemView.findViewById(R.id.btnLater)
            card.swipeLikeImage = itemView.findViewById(R.id.btnLike)
        }

        override fun bindViewPosition(card: UpgradeAccountMeetCard, position: Int) {
        }

        override fun resolveView(card: UpgradeAccountMeetCard) {
            card.onResolve()
        }

        override fun bindClick(card: UpgradeAccountMeetCard, itemView: SwipePlaceHolderView.b) {
        }

        override fun bindLongClick(card: UpgradeAccountMeetCard, itemView: SwipePlaceHolderView.b) {
        }

        override fun bindSwipeIn(card: UpgradeAccountMeetCard, isSwiped: Boolean) {
        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeOut(card: UpgradeAccountMeetCard, isSwiped: Boolean) {
        }

        override fun bindSwipeOutState() {
        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipeHead(card: UpgradeAccountMeetCard) {
            card.onShow()
        }

        override fun bindSwipeView(swipeDirectionalView: SwipePlaceHolderView.b) {
        }

        override fun unbind() {
            val mView = resolver
            if (mView != null && isNullable) {
                mView.btnCool = null
                mView.btnLater = null
                mView.swipeLikeImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }
    }

    /**
     * Binds the same views, but its unbind is empty, so fields set through this binder are never
     * cleared by it.
     */
    open class ExpandableViewBinder(resolver: UpgradeAccountMeetCard) :
        d_2<UpgradeAccountMeetCard, View>(resolver, R.layout.layout_upgrade_account_card, true,
            false, false) {
        override fun recycleView() {
            val current = resolver
        }

        override fun bindViews(card: UpgradeAccountMeetCard, itemView: View) {
            card.btnCool = itemView.findViewById(R.id.btnCool)
            card.btnLater = itemView.findViewById(R.id.btnLater)
            card.swipeLikeImage = itemView.findViewById(R.id.btnLike)
        }

        override fun bindToggle(card: UpgradeAccountMeetCard, `object`: View) {
            // Each click flips the state read from isExpanded at click time: an expanded item
            // collapses and a collapsed one expands.
            `object`.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (isExpanded) {
                        collapse()
                    } else {
                        expand()
                    }
                }
            })
        }

        override fun bindViewPosition(card: UpgradeAccountMeetCard, position: Int) {
        }

        override fun resolveView(card: UpgradeAccountMeetCard) {
            card.onResolve()
        }

        override fun bindClick(card: UpgradeAccountMeetCard, `object`: View) {
        }

        override fun bindLongClick(card: UpgradeAccountMeetCard, `object`: View) {
        }

        override fun bindExpand(card: UpgradeAccountMeetCard) {
        }

        override fun bindCollapse(card: UpgradeAccountMeetCard) {
        }

        override fun unbind() {
        }

        override fun bindParentPosition(parentPosition: Int) {
        }

        override fun bindChildPosition(childPosition: Int) {
        }

        override fun bindAnimation(parentPosition: Int, childPosition: Int, `object`: View) {
        }
    }
}

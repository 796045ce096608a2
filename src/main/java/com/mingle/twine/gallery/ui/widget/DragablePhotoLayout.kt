/*
 * Lets the user drag this layout up and down by changing its top margin. The margin runs from 0
 * (fully open) to parentHeight - minHeight (minimized). Touches that land on the handler view are
 * intercepted and go to onTouchEvent, which follows each move and, on release, animates to one
 * end. While open, touches outside the album name bar are also fed to dispatchTouch, but those
 * only snap on release and never follow moves. The minimized flag is shared by interception,
 * release and reset, and the pixel sizes are only valid after onFinishInflate.
 */
package com.mingle.twine.gallery.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mingle.EuropianMingle.R
import com.mingle.twine.utils.DisplayUtils
import lib.common.ui.display.ScreenUtils

class DragablePhotoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface OnMinimizeListener {
        fun onMinimizeChanged(minimized: Boolean)
    }

    /**
     * Found by id in onFinishInflate; a touch inside it is always intercepted, whatever the
     * minimized state.
     */
    private var handlerView: View? = null
    /**
     * Touches inside this bar are never fed to dispatchTouch while open, and its height is
     * rescaled by setMargin.
     */
    private var albumNameView: View? = null

    private var statusBarHeight: Int = 0
    private var snapThreshold: Int = 0
    /**
     * Height of the album name bar at margin 0; setMargin scales it down towards 0 at the
     * minimized margin.
     */
    private var collapsedHeight: Int = 0
    /**
     * Raw Y of the last ACTION_DOWN, compared with the release position to measure how far the
     * finger moved.
     */
    private var lastRawY: Float = 0f
    private var minimized = true
    var parentHeight = 0
    var minHeight = 0f

    var listner: OnMinimizeListener? = null

    /**
     * Used for touches the layout sees but does not intercept. With actionContinue false,
     * handleMove does nothing, so these touches only snap on release. The method always returns
     * true, and actionContinue is not read.
     */
    fun dispatchTouch(ev: MotionEvent?, actionContinue: Boolean): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> handleDown(this, false)

                MotionEvent.ACTION_MOVE -> {
                    handleMove(this, false)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> handleRelease(
                    this, false
                )
            }
        }
        return true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        handlerView = findViewById(R.id.handler)
        albumNameView = findViewById(R.id.layout_album_name)
        minHeight = ScreenUtils.toPixels(context, 0).toFloat()
        ViewConfiguration.get(context).scaledTouchSlop
        statusBarHeight = DisplayUtils.getStatusBarHeight(context)
        snapThreshold = DisplayUtils.dpToPx(context, 10)
        collapsedHeight = DisplayUtils.dpToPx(context, 56)
        // Screen height minus the status bar, matching the offsets that clampRawY produces. It is
        // 0 if the resources are unavailable.
        parentHeight = (context?.resources?.run { displayMetrics?.heightPixels } ?: 0).minus(
            statusBarHeight
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when {
            // Returning true takes the rest of the gesture away from the children and sends it to
            // onTouchEvent.
            isTouchInside(handlerView, ev) -> true
            // While minimized and off the handler, the default decision applies, so children
            // receive the touch.
            minimized -> super.onInterceptTouchEvent(ev)
            else -> {
                if (!isTouchInside(albumNameView, ev))
                    // The event is copied to dispatchTouch, and the method still returns false, so
                    // children keep getting it too.
                    dispatchTouch(ev, false)
                false
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> handleDown(this, true)

                MotionEvent.ACTION_MOVE -> {
                    handleMove(this, true)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> handleRelease(
                    this, true
                )
            }
        }
        // Always true, so an intercepted gesture keeps arriving here through its UP or CANCEL.
        return true
    }

    fun isMinimized(): Boolean {
        return minimized
    }

    /**
     * Only flips the flag and moves nothing, so the next release decision starts from this state.
     */
    fun setMinize(minimized: Boolean) {
        this.minimized = minimized
    }

    /** The top offset in whole pixels. */
    fun setMargin(topOffset: Int) = setMargin(topOffset.toFloat())

    /** The height the layout keeps when minimized, in whole pixels. */
    fun setMinHeight(height: Int) {
        minHeight = height.toFloat()
    }

    fun setMargin(topOffset: Float) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            // The offset is truncated to whole pixels, for example 499.8 becomes 499.
            this.topMargin = topOffset.toInt()
            layoutParams = this
        }

        // the album name bar shrinks as the layout is dragged down
        (albumNameView?.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            // Example: collapsedHeight 168, parentHeight 2000, minHeight 0 and offset 500 give 168
            // × (1 - 500/2000) = 126. The bar is full height at 0 and shrinks to 0 at the
            // minimized offset.
            height = (collapsedHeight * (1 - topOffset / (parentHeight - minHeight))).toInt()
            albumNameView?.layoutParams = this
        }
    }

    /**
     * Animates back to the minimized offset without calling the listener.
     */
    fun reset() {
        minimized = true
        animateTopMargin(parentHeight - minHeight)
    }

    /**
     * Checks only the vertical position, on screen coordinates. The top is exclusive and the
     * bottom inclusive. A null target gives the empty range 1..0, and a null event gives -1, so
     * both return false.
     */
    private fun isTouchInside(target: View?, ev: MotionEvent?): Boolean {
        val location = IntArray(2)
        target?.getLocationOnScreen(location)

        val bottom = location[1] + (target?.measuredHeight ?: 0)
        val top = location[1]

        return (ev?.rawY?.toInt() ?: -1) in (top + 1)..bottom
    }

    /**
     * The layout follows the finger only when the event came through onTouchEvent.
     */
    private fun handleMove(event: MotionEvent, actionContinue: Boolean) {
        if (actionContinue) {
            val rawY = event.clampRawY()
            setMargin(rawY.toFloat())
        }
    }

    // snaps the layout open or minimized when the drag ends
    private fun handleRelease(event: MotionEvent, actionContinue: Boolean) {
        // The offset is clamped, while diff uses the raw position, so diff is the real distance
        // moved since ACTION_DOWN.
        val rawY = event.clampRawY()
        val diff = (event.rawY - lastRawY)
        if (minimized) {
            // Example: parentHeight 2000, minHeight 0 and snapThreshold 30 open the layout for a
            // release at offset 1970 or less. At 1980 it animates back down.
            if (rawY <= parentHeight - minHeight - snapThreshold) {
                minimized = false
                animateTopMargin(0f)
                listner?.onMinimizeChanged(true)
            } else {
                animateTopMargin((parentHeight - minHeight).toFloat())
                listner?.onMinimizeChanged(false)
            }
        } else {
            // Minimizes only if the release is at least snapThreshold below the top and the finger
            // moved down more than snapThreshold. Otherwise it settles open.
            if (rawY >= snapThreshold && diff > snapThreshold) {
                minimized = true
                animateTopMargin(parentHeight - minHeight)
                listner?.onMinimizeChanged(false)
            } else {
                animateTopMargin(0f)
                listner?.onMinimizeChanged(true)
            }
        }
    }

    private fun handleDown(event: MotionEvent, actionContinue: Boolean) {
        lastRawY = event.rawY
    }

    /**
     * Starts from the current top margin and runs for 300 ms. Each frame goes through setMargin,
     * so the album bar resizes along the way. Nothing happens if the layout params are not margin
     * params.
     */
    fun animateTopMargin(targetMargin: Float) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            val startMargin = topMargin.toFloat()
            ValueAnimator.ofFloat(startMargin, targetMargin)?.let { animator ->
                animator.duration = 300
                animator.addUpdateListener { anim ->
                    val value = anim.animatedValue as Float
                    setMargin(value)
                }
                animator.start()
            }
        }
    }

    // top offset for the touch position, kept between fully open and minimized
    fun MotionEvent.clampRawY(): Float {
        return when {
            // Example: status bar 72 and rawY 572 give 500. Any result past parentHeight -
            // minHeight is held at that value.
            rawY - statusBarHeight >= parentHeight - minHeight -> parentHeight - minHeight
            rawY - statusBarHeight <= 0 -> 0f
            else -> rawY - statusBarHeight
        }
    }
}

/*
 * Turns a single confirmed tap on the pager into a click, while swipes still page.
 * setOnClickListener only stores the listener; a GestureDetector fed by TouchForwarder detects
 * taps, and TapListener calls the stored listener with the pager.
 */
package com.mingle.twine.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class ClickableViewPager: ViewPager {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        val gestureDetector = GestureDetector(context, TapListener(this))
        setOnTouchListener(TouchForwarder(gestureDetector))
    }

    private var listener: View.OnClickListener? = null

    /**
     * Without the super call the listener never reaches the base View's click handling, so only
     * confirmed taps invoke it.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        this.listener = l
    }

    private inner class TapListener(private val targetView: View): GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onClick(targetView)
            return true
        }
    }

    class TouchForwarder(private val detector: GestureDetector): View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            detector.onTouchEvent(event)
            // Returning false lets ViewPager's own touch handling still get every event, so
            // swiping keeps working.
            return false
        }
    }
}

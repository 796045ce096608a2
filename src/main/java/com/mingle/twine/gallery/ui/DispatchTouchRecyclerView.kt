/*
 * A RecyclerView that lets an optional outside handler see each touch first. When the handler
 * returns true, the event is reported as unhandled and the list does not process it. Interception
 * is left to RecyclerView unchanged.
 */
package com.mingle.twine.gallery.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DispatchTouchRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var outsideTouchHander: OutSideInterceptTouchEvent? = null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (outsideTouchHander?.onOutsideTouch(e) == true) {
            return false
        }
        return super.onTouchEvent(e)
    }

    interface OutSideInterceptTouchEvent {
        fun onOutsideTouch(e: MotionEvent): Boolean
    }

    /** A handler that sees each touch first; true keeps the list from handling it. */
    interface OutsideTouchHandler {
        fun handleOutsideTouch(event: MotionEvent?): Boolean
    }

    fun setOutsideTouchHander(handler: OutsideTouchHandler?) {
        outsideTouchHander = handler?.let {
            object : OutSideInterceptTouchEvent {
                override fun onOutsideTouch(e: MotionEvent): Boolean = it.handleOutsideTouch(e)
            }
        }
    }
}

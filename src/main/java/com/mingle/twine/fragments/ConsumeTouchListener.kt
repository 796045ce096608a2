/*
 * A shared touch listener that returns true for every event, so the view it is attached to
 * swallows all touches.
 */
package com.mingle.twine.fragments

import android.view.MotionEvent
import android.view.View

object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}

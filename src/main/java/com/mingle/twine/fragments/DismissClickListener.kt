/*
 * A shared click listener that only logs a false value through the analytics tracker's
 * check-instance call.
 */
package com.mingle.twine.fragments

import android.view.View

import com.mingle.twine.utils.analytics.FlurryTracker

object DismissClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        FlurryTracker.logCheckInstanceMsg(false)
    }
}

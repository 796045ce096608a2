package com.mingle.twine.utils

import android.view.View
import com.mingle.twine.throttle.RateLimiter

/**
 * Used to prevent multiple clicks counting
 *
 * example
 *    v.setOnClickListener(new ThrottledClickListener(interval) {
 *          @Override
 *          public void onSafeClick(View v) {
 *              Toast.makeText(v.getContext(),"You clicked safelly",Toast.LENGTH_LONG).show();
 *          }
 *        }
 *    );
 */
abstract class ThrottledClickListener(interval: Long) : RateLimiter(interval),
        View.OnClickListener {

    /**
     * Final so subclasses cannot skip the throttle check. They override onSafeClick instead.
     */
    final override fun onClick(v: View?) {
        // Clicks arriving while isThrottled() reports true are dropped, not queued.
        if (isThrottled()) return
        onSafeClick(v)
    }

    abstract fun onSafeClick(v: View?)
}

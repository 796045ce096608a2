package com.mingle.twine.throttle;

import android.os.SystemClock;

/**
 * RateLimiter by interval (Milliseconds).
 */

public abstract class RateLimiter {
    /*Interval in Milliseconds*/
    private final long intervalMillis;
    private long lastCallTime;

    /**
     * Constructor.
     *
     * @param intervalMillis minimum interval time before calling execute again in milliseconds.
     */
    protected RateLimiter(final long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * Check rate limiter will handle future request. If it will handle, please do your work. Otherwise do nothing.
     *
     * @return true if call next throttle is freeze. False if it can handle it.
     */
    protected boolean isThrottled() {
        final long currentTimeMillis = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so clock changes cannot shift the window. Example:
        // interval 500, last accepted call at 1000, call at 1300 gives 1300 - 1000 = 300, which is
        // under 500, so it is throttled.
        final boolean throttled = currentTimeMillis - lastCallTime < intervalMillis;
        if (!throttled) {
            // Only accepted calls move the window, so repeated throttled calls do not push it
            // further out.
            lastCallTime = currentTimeMillis;
        }
        return throttled;
    }
}

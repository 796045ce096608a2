package com.mingle.twine.utils;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through and ignores the clicks that follow within 600 ms. */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 600;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}

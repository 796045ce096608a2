package com.mingle.twine.listeners;

import android.os.SystemClock;
import android.view.View;

/** A click listener that passes one click on and drops the clicks that follow within the interval. */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long intervalMs;
    private long lastClickTime;

    public DebouncedOnClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}

/*
 * Counts down on a text view to a wall-clock end time. start paints the remaining time at once,
 * then an RxJava interval repaints it on the main thread every second until the end passes, and
 * the stream's completion runs the caller's callback. Only one timer runs at a time: a new start,
 * or detaching from the window, disposes the old subscription, so the old callback never runs.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.disposables.Disposable;

public class CountDownTimerView extends AppCompatTextView {
    private Disposable timerDisposable;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the time left until endMillis (wall clock) as hours:minutes:seconds, once a second,
     * and stops at zero, where the listener (may be null) is told.
     */
    public void start(long endMillis, Runnable onFinished) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        showLeft(endMillis);
        // The first tick comes one second after subscribing. takeUntil still delivers the tick
        // that meets the end time, so 00:00:00 is shown before completion fires. Errors are
        // swallowed.
        timerDisposable = io.reactivex.Observable.interval(1, java.util.concurrent.TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(tick -> endMillis <= System.currentTimeMillis())
                .subscribe(tick -> showLeft(endMillis), error -> { }, () -> {
                    if (onFinished != null) {
                        onFinished.run();
                    }
                });
    }

    private void showLeft(long endMillis) {
        // The time left is clamped at zero and cut to whole seconds; e.g. 3725 s left gives 1, 2
        // and 5, shown as 01:02:05. Hours do not wrap, so 90000 s shows 25:00:00.
        long left = Math.max(0, endMillis - System.currentTimeMillis()) / 1000;
        setText(String.format(java.util.Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDetachedFromWindow();
    }
}

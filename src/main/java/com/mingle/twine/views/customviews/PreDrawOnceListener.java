/*
 * Runs an action just before the next draw of a view, then unregisters itself from both the view's
 * tree observer and its attach-state callbacks. If the view is detached first, the listeners are
 * removed and the action never runs; calling detachListeners also cancels it.
 */
package com.mingle.twine.views.customviews;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    private final boolean keepDrawing;
    private final Runnable action;
    private final View view;
    /**
     * The observer this listener was registered on. It is refreshed when the view is attached,
     * since a view's observer can change on attach.
     */
    private ViewTreeObserver observer;

    private PreDrawOnceListener(View view, boolean keepDrawing, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
        this.keepDrawing = keepDrawing;
    }

    public static PreDrawOnceListener runOnNextDraw(View view, Runnable action) {
        return attachListeners(view, true, action);
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters before running, so the action runs once even if it triggers another draw.
        detachListeners();
        action.run();
        // true lets this frame draw and false skips it; runOnNextDraw always lets it draw.
        return keepDrawing;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        detachListeners();
    }


    public static PreDrawOnceListener attachListeners(View view, boolean keepDrawing, Runnable action) {
        final PreDrawOnceListener listener = new PreDrawOnceListener(view, keepDrawing, action);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    public void detachListeners() {
        // A dead observer cannot be changed, so removal falls back to the view's current one.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}

package com.mingle.twine.views.recyclerview;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical linear layout manager that logs, rather than crashes on, the inconsistency errors a
 * list can raise while its adapter changes under a layout pass; it runs no predictive animations.
 * Vertical scrolling can be switched off (the inbox does while its swipe tutorial shows).
 */
public class TwineLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public TwineLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TwineLinearLayoutManager", "inconsistent list during layout", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}

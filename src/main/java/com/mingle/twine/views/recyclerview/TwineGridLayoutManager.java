package com.mingle.twine.views.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid whose vertical scrolling can be switched off (while a tooltip covers it). */
public class TwineGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public TwineGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}

package com.mingle.twine.views.standalonescrollbar.view;

/** Told a scrolling view's new and old scroll positions. */
public interface OnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}

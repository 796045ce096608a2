package com.mingle.global.widgets.swipelayout.listener;

import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

/** A SwipeSwitchListener that does nothing: override the moments you need. */
public class SimpleSwipeSwitchListener implements SwipeSwitchListener {

    @Override
    public void beginMenuClosed(SwipeLayout layout) {
    }

    @Override
    public void beginMenuOpened(SwipeLayout layout) {
    }

    @Override
    public void endMenuClosed(SwipeLayout layout) {
    }

    @Override
    public void endMenuOpened(SwipeLayout layout) {
    }
}

package com.mingle.global.widgets.swipelayout.listener;

import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

/** Told when a row's end menu starts and ends opening or closing. */
public interface SwipeSwitchListener {

    void beginMenuClosed(SwipeLayout layout);

    void beginMenuOpened(SwipeLayout layout);

    void endMenuClosed(SwipeLayout layout);

    void endMenuOpened(SwipeLayout layout);
}

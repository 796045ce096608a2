package com.mingle.twine.ui.adapters.holders;

/** The screen behind a message list: repaints one row when a holder's media state moves on. */
public interface MediaHandler {
    void refreshMessageAt(int position);
}

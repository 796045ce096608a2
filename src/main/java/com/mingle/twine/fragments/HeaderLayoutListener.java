/*
 * Waits until the conversation header has been laid out with a nonzero height. It then stops
 * listening, moves the ice-break panel down by that height and toggles the panel.
 */
package com.mingle.twine.fragments;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InboxConversationFragment owner;

    HeaderLayoutListener(InboxConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.binding.layoutHeader.getHeight() != 0) {
            // Removing the listener before acting means later layout passes do not move or toggle
            // the panel again.
            owner.binding.layoutHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            owner.binding.layoutIceBreak.setTranslationY(owner.binding.layoutHeader.getHeight());
            owner.toggleIceBreakPanel();
        }
    }
}

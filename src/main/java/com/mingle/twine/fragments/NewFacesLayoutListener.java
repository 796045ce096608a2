package com.mingle.twine.fragments;

import android.view.View;

/**
 * Keeps the inbox header (the new members strip) in step with the list when the strip is laid out
 * again, so a strip that changed size is not left over or under the conversations.
 */
class NewFacesLayoutListener implements View.OnLayoutChangeListener {
    private final InboxFragment owner;

    NewFacesLayoutListener(InboxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop && owner.binding != null) {
            // The conversations start below the strip, also when its members came before it was laid out.
            owner.binding.swipeRecyclerView.setPadding(0, owner.binding.linearLayout.getHeight(), 0, 0);
            if (owner.binding.swipeRecyclerView.getAdapter() != null) {
                owner.updateHeaderOffset(false);
            }
        }
    }
}

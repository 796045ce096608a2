/*
 * Sets the owner's bottom-sheet peek height to the measured height of the view it listens on, the
 * first time that view lays out with a nonzero width and height.
 */
package com.mingle.twine.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    final MeetFragment owner;

    BottomSheetLayoutListener(MeetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0) {
            // The listener detaches from the owner's bottom sheet before doing anything else, so
            // it acts only once. If no behavior is found, the peek height is simply left as it
            // was.
            owner.sheetBinding.bottomSheet.removeOnLayoutChangeListener(this);
            BottomSheetBehavior behavior = owner.getBottomSheetBehavior(owner.sheetBinding.bottomSheet);
            if (behavior != null) {
                behavior.setPeekHeight((v.getMeasuredHeight()));
            }
        }
    }
}

/*
 * A layout listener that waits until the observed view has a non-zero measured size, then sets the
 * profile bottom sheet's peek height to that view's measured height and detaches itself.
 */
package com.mingle.twine.activities;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class ProfileLayoutListener implements View.OnLayoutChangeListener {

  final RedesignFullScreenProfileActivity profileActivity;

  ProfileLayoutListener(RedesignFullScreenProfileActivity profileActivity) {
    this.profileActivity = profileActivity;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Layout passes with zero width or zero height are ignored, so the listener stays attached
    // until a real size exists.
    if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0) {

      // Removes itself from the bottom sheet view, so it fires only once when it was registered
      // there.
      profileActivity.bottomSheetBinding.bottomSheet.removeOnLayoutChangeListener(this);

      BottomSheetBehavior bottomSheetBehavior = profileActivity.findBottomSheetBehavior(profileActivity.bottomSheetBinding.bottomSheet);

      if (bottomSheetBehavior != null) {
        // Example: a measured height of 480 px sets a peek height of 480 px.
        bottomSheetBehavior.setPeekHeight(v.getMeasuredHeight());
      }
    }

  }
}

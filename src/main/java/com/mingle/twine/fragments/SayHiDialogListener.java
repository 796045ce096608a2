/*
 * When an animation ends, posts an empty dialog event the first time only, then records a boolean
 * preference so later animation ends skip it. Nothing happens while the fragment has no activity.
 */
package com.mingle.twine.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mingle.twine.utils.DialogHelper;

import shared.core.common.utils.PreferenceUtils;

class SayHiDialogListener extends AnimatorListenerAdapter {
    final AbstractFeedFragment fragment;

    SayHiDialogListener(AbstractFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.getActivity() != null && !PreferenceUtils.getBoolean(fragment.getActivity(), "com.mingle.EuropianMingle.KEY_DISPLAY_MULTI_SAY_HI_DIALOG", false)) {
            DialogHelper.postEmptyEvent();
            // The flag is written after the event is posted, and the check above reads it back,
            // which keeps the event to a single posting.
            PreferenceUtils.putBoolean(fragment.getActivity(), "com.mingle.EuropianMingle.KEY_DISPLAY_MULTI_SAY_HI_DIALOG", true);
        }
    }
}

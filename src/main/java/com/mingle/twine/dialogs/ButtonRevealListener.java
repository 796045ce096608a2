/*
 * When the send-message button's slide-in ends, this listener fades the dialog's animation view in
 * over 300 ms and starts its animation. It does nothing once the dialog's binding is gone.
 */
package com.mingle.twine.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ButtonRevealListener extends AnimatorListenerAdapter {
    final MatchDialog dialog;

    ButtonRevealListener(MatchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dialog.binding != null) {
            dialog.binding.animationView.setAlpha(0);
            dialog.binding.animationView.animate()
                    .alpha(1)
                    .setDuration(300)
                    .start();

            dialog.binding.animationView.setVisibility(View.VISIBLE);
            dialog.binding.animationView.playAnimation();
        }
    }
}

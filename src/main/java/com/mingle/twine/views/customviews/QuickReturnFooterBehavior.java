/*
 * A coordinator behaviour that slides its view off the bottom when the user scrolls down past the
 * view's height, and slides it back on the next scroll up. Vertical nested scrolls feed
 * onNestedPreScroll, which sums the scroll distance in one direction and starts the hide or show
 * animation; two flags keep each animation from being started twice. A cancelled animation starts
 * the opposite one, so reversing mid-slide turns the view around.
 */
package com.mingle.twine.views.customviews;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View> {

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Each flag is set while its slide runs and cleared on end or cancel.
     */
    private boolean isShowAnimating;
    private boolean isHideAnimating;
    /**
     * Pixels scrolled since the last change of direction; positive is downward.
     */
    private int scrollOffset;

    public QuickReturnFooterBehavior() {
        super();
    }

    public QuickReturnFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    private void showFooter(final View view) {
        isShowAnimating = true;
        // Visibility is set to VISIBLE in onAnimationStart, so a view hidden as GONE shows again
        // as it slides up from its translated place.
        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(interpolator).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isShowAnimating = false;
                if (!isHideAnimating) {
                    // A cancelled show turns into a hide unless a hide is already running.
                    hideFooter(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // Only vertical nested scrolls are followed; returning false for others means no
        // pre-scroll calls arrive for them.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // On a change of direction any running slide is cancelled, and its cancel callback starts
        // the opposite slide; the count then starts again from 0.
        if ((dy > 0 && scrollOffset < 0) || (dy < 0 && scrollOffset > 0)) {
            child.animate().cancel();
            scrollOffset = 0;
        }

        scrollOffset += dy;
        // E.g. with a 100 px view, downward steps of 30 give 30, 60, 90 and 120, and the view
        // hides at 120. A later upward step of 5 resets the count to 0 and then -5; if the view
        // was GONE by then, it slides back.
        if (scrollOffset > child.getHeight() && child.getVisibility() == View.VISIBLE && !isHideAnimating) {
            hideFooter(child);
        } else if (scrollOffset < 0 && child.getVisibility() == View.GONE && !isShowAnimating) {
            showFooter(child);
        }
    }

    private void hideFooter(final View view) {
        isHideAnimating = true;
        // Moves the view down by its own height, so it ends just below where it sits.
        ViewPropertyAnimator animator = view.animate().translationY(view.getHeight()).setInterpolator(interpolator).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            private Animator started;

            @Override
            public void onAnimationStart(Animator animation) {
                started = animation;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isHideAnimating = false;
                if (!isShowAnimating) {
                    // A cancelled hide turns into a show unless a show is already running.
                    showFooter(view);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end event of a cancelled earlier slide also reaches this listener.
                if (animation != started) {
                    return;
                }
                isHideAnimating = false;
                // The view becomes GONE only after the slide finishes, which is what lets the next
                // scroll up start a show.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


}

/*
 * Shows a transparent full-screen overlay in which three ripple views pulse endlessly in scale. A
 * tap anywhere on it closes the dialog and then calls an optional DismissListener. The animators
 * started in onViewCreated are kept in a list so onDestroyView can cancel them, since they repeat
 * without end.
 */
package com.mingle.twine.dialogs;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.PulseDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class PulseDialog extends BaseDialogFragment implements View.OnClickListener {

    private DismissListener dismissListener;
    private PulseDialogBinding binding;
    /**
     * Holds two animators per ripple view, six once onViewCreated has run; it is emptied in
     * onDestroyView.
     */
    private final List<ObjectAnimator> pulseAnimators = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PulseDialogBinding.inflate(inflater, container, false);
        // A transparent window background lets the screen behind show around the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The root view fills the dialog, so a tap anywhere dismisses it.
        binding.getRoot().setOnClickListener(view -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must take effect before onCreateDialog builds the dialog, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the framework has handled the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroyView() {
        // Infinite animators keep running until cancelled, so each one is stopped before the view
        // goes away.
        for (ObjectAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        pulseAnimators.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pulse animation
        int duration = 400; // milliseconds
        float fromScaleX = 0.8f;
        float fromScaleY = 0.8f;
        float toScaleX = 1.0f;
        float toScaleY = 1.0f;

        // Each view scales from 80% to 100% over 400 ms and back again, so one full pulse takes
        // 800 ms. All three are started from the same call and pulse in step.
        animatePulse(binding.rippleTwo, fromScaleX, fromScaleY, toScaleX, toScaleY, duration);
        animatePulse(binding.rippleOne, fromScaleX, fromScaleY, toScaleX, toScaleY, duration);
        animatePulse(binding.rippleThree, fromScaleX, fromScaleY, toScaleX, toScaleY, duration);
    }

    /**
     * Runs separate scaleX and scaleY animators with identical settings, which keeps the view's
     * proportions, and records both for cancellation.
     */
    private void animatePulse(View view, float fromScaleX, float fromScaleY, float toScaleX, float toScaleY, int duration) {
        // Create the ScaleX animator
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", fromScaleX, toScaleX);
        scaleXAnimator.setDuration(duration);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE); // Repeat indefinitely
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE); // Reverse the animation (pulse effect)

        // Create the ScaleY animator
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", fromScaleY, toScaleY);
        scaleYAnimator.setDuration(duration);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE); // Repeat indefinitely
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE); // Reverse the animation (pulse effect)

        // Start both animations
        scaleXAnimator.start();
        scaleYAnimator.start();
        // Without these entries onDestroyView could not stop the animators.
        pulseAnimators.add(scaleXAnimator);
        pulseAnimators.add(scaleYAnimator);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}

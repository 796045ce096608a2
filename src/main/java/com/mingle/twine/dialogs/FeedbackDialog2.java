/*
 * Asks the user for satisfaction feedback in one of two modes, chosen by the feedback_type
 * argument: TYPE_FEEDBACK (the default) or TYPE_GOODBYE_FEEDBACK. newInstance stores the type in
 * the arguments, onCreate reads it back, and createView wires the positive and negative buttons.
 * onClick logs an analytics event whose name depends on the mode, runs the matching optional
 * listener and then dismisses. Only in the normal mode does the positive button also open the app
 * store and record that feedback was sent. Back presses and outside touches are ignored, so the
 * buttons are the only way out.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.FeedbackDialogBinding2;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.FeedbackPrefs;
import com.mingle.twine.utils.Analytics.FlurryTracker;

public class FeedbackDialog2 extends BaseDialogFragment implements View.OnClickListener {

    public static final int TYPE_FEEDBACK = 0;
    public static final int TYPE_GOODBYE_FEEDBACK = 1;

    private FeedbackDialogBinding2 binding;
    /**
     * Stays 0, which is TYPE_FEEDBACK, when there are no arguments or the key is missing.
     */
    private int feedbackType;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public static FeedbackDialog2 newInstance(int feedbackType) {
        FeedbackDialog2 dialog2 = new FeedbackDialog2();
        Bundle args = new Bundle();
        args.putInt("feedback_type", feedbackType);
        dialog2.setArguments(args);
        return dialog2;
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnPositive) {
            // Goodbye mode only logs the event: type 1 logs the delete-account rating and skips
            // both the store and the sent-feedback flag.
            if (feedbackType == TYPE_GOODBYE_FEEDBACK) {
                FlurryTracker.logDeleteAccSatisfaction("happy_with_rating");
            } else {
                FlurryTracker.logCustomersSatisfaction("happy_with_rating");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The store opens only while an activity is attached, but the sent flag below
                    // is written either way.
                    AppUtils.openAppStore(activity);
                }
                FeedbackPrefs.setSentFeedback(TwineApplication.getInstance(), true);
            }
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        } else if (v == binding.btnNegative) {
            if (feedbackType == TYPE_GOODBYE_FEEDBACK) {
                FlurryTracker.logDeleteAccSatisfaction("happy_without_rating");
            } else {
                FlurryTracker.logCustomersSatisfaction("happy_without_rating");
            }
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        }
        // Runs after either button, once the listener has already been called.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            feedbackType = args.getInt("feedback_type", TYPE_FEEDBACK);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed override swallows the back key, in addition to the
        // non-cancelable flags set below.
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
                // Do nothing
            }
        };

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FeedbackDialogBinding2.inflate(inflater, container, false);
        binding.btnPositive.setOnClickListener(this);
        binding.btnNegative.setOnClickListener(this);
        return binding.getRoot();
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}

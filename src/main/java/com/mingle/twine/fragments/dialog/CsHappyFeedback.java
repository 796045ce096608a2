/*
 * feedbackType comes from the arguments in onCreate and only decides which tracking call records
 * the answer. Both buttons share one onClick. The positive button tracks and opens the store if
 * the activity is still attached, and the negative button only tracks. Every click then dismisses.
 * onCreateDialog builds a dialog that neither back nor an outside touch can close, so the buttons
 * are the only way out.
 */
package com.mingle.twine.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.FragmentCsHappyFeedbackBinding;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.tracking.TrackingUtil;

/**
 * The follow-up dialog for a happy support-feedback answer: rate the app in the store, or not now.
 * Each choice is tracked (type 1 as the secondary prompt) and dismisses the dialog.
 */
public class CsHappyFeedback extends BaseDialogFragment implements View.OnClickListener {

    private FragmentCsHappyFeedbackBinding binding;
    /**
     * Stays 0 when there are no arguments. Any value other than 1 goes to the primary tracking
     * call.
     */
    private int feedbackType;

    public static CsHappyFeedback newInstance(int feedbackType) {
        CsHappyFeedback fragment = new CsHappyFeedback();
        Bundle arguments = new Bundle();
        arguments.putInt("feedback_type", feedbackType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cs_happy_feedback, container, false);
        binding.btnPositive.setOnClickListener(this);
        binding.btnNegative.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Compares view identity against the bound buttons.
        if (view == binding.btnPositive) {
            track("happy_with_rating");
            FragmentActivity activity = getActivity();
            // getActivity() is null when the fragment is detached. Then the store is skipped, but
            // the answer has been tracked and the dialog still closes.
            if (activity != null) {
                AppUtils.openAppStore(activity);
            }
        } else if (view == binding.btnNegative) {
            track("happy_without_rating");
        }
        // Runs for every click, including one from a view that matches neither button.
        dismiss();
    }

    private void track(String answer) {
        if (feedbackType == 1) {
            TrackingUtil.trackCsFeedbackSecondary(answer);
        } else {
            TrackingUtil.trackCsFeedback(answer);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives 0, the primary tracking.
            feedbackType = arguments.getInt("feedback_type", 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.MediumDialogFragmentStyle);
        // Back press and outside touch are both disabled.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

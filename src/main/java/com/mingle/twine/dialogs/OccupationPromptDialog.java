/*
 * Prompts for the user's occupation as step 2 of the profile prompt chain and reports the outcome
 * through the inherited promptListener. shouldShowPrompt applies the same count-and-date rule as
 * the email prompt, here over the occupation preferences. createView updates both preferences each
 * time it builds the view. OK submits non-empty text, Cancel reports skip and Close reports
 * onLater, and each then dismisses.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.databinding.RequireOccupationDialogBinding;
import com.mingle.twine.utils.analytics.FlurryTracker;

import java.util.Calendar;
import java.util.Date;

public class OccupationPromptDialog extends PromptDialog implements View.OnClickListener {

    private RequireOccupationDialogBinding binding;

    /**
     * Example: a count of 2 returns false at once. A count of 1 with the last show on an earlier
     * day of the same month returns true, because today's day of month is greater.
     */
    public static boolean shouldShowPrompt(Context context) {
        int count = AppPreferences.getRequireOccupationCount(context);
        if (count >= 2) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(AppPreferences.getRequireOccupationTime(context)));

        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        return today.get(Calendar.YEAR) > cal.get(Calendar.YEAR) ||
                today.get(Calendar.MONTH) > cal.get(Calendar.MONTH) ||
                today.get(Calendar.DATE) > cal.get(Calendar.DATE);
    }


    public static OccupationPromptDialog newInstance() {
        OccupationPromptDialog dialog = new OccupationPromptDialog();
        return dialog;
    }


    @Override
    public void onClick(View v) {
        if (v == binding.btnOk) {
            String input = binding.edOccupation.getText().toString().trim();
            // The input is trimmed first, so text made only of spaces counts as empty. Empty input
            // shows the error text and leaves the dialog open.
            if (TextUtils.isEmpty(input)) {
                binding.tvError.setVisibility(View.VISIBLE);
            } else {
                if (promptListener != null) {
                    FlurryTracker.logInfoCollectorResponse("occupation");
                    // Step number 2 is the key under which PromptSequencer stores the occupation
                    // and later writes it to the user.
                    promptListener.onSubmit(2, binding.edOccupation.getText().toString().trim());
                }
                binding.tvError.setVisibility(View.GONE);
                dismiss();
            }
        } else if (v == binding.btnCancel) {
            if (promptListener != null) {
                // Both skip and onLater carry the step number. In PromptSequencer, skip moves on
                // to the next step, while onLater ends the chain.
                promptListener.skip(2);
            }
            dismiss();
        } else if (v == binding.btnClose) {
            if (promptListener != null) {
                promptListener.onLater(2);
            }
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
                // ignore default behavior.
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // update count
        int count = AppPreferences.getRequireOccupationCount(getContext());
        // The counter and timestamp are written before inflation, so building the view is what
        // counts as showing the prompt.
        AppPreferences.setRequireOccupationCount(getContext(), count + 1);
        AppPreferences.setRequireOccupationTime(getContext(), System.currentTimeMillis());

        binding = RequireOccupationDialogBinding.inflate(inflater, container, container != null);
        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        return binding.getRoot();
    }

}

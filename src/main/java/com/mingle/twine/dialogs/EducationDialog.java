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
import com.mingle.twine.databinding.EducationBinding;
import com.mingle.twine.utils.analytics.FlurryTracker;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks for education details. Request type 1 is passed to every listener callback.
 */
public class EducationDialog extends PromptDialog implements View.OnClickListener {

    private EducationBinding binding;

    public static boolean shouldShowAgain(Context context) {
        int count = AppPreferences.getRequireEducationCount(context);
        // Shown at most twice. The count rises each time the view is created, not on submit.
        if (count >= 2) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(AppPreferences.getRequireEducationTime(context)));
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(System.currentTimeMillis()));
        // True when the current year, month or day of month is greater than that of the last
        // showing.
        return cal2.get(Calendar.YEAR) > cal1.get(Calendar.YEAR)
                || cal2.get(Calendar.MONTH) > cal1.get(Calendar.MONTH)
                || cal2.get(Calendar.DAY_OF_MONTH) > cal1.get(Calendar.DAY_OF_MONTH);
    }

    public static EducationDialog newInstance() {
        return new EducationDialog();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.submitButton) {
            // Input that is only whitespace counts as empty: the error appears and the dialog
            // stays open.
            if (TextUtils.isEmpty(binding.inputText.getText().toString().trim())) {
                binding.errorText.setVisibility(View.VISIBLE);
            } else {
                if (promptListener != null) {
                    // Tracked only when a listener is there to receive the answer.
                    FlurryTracker.logInfoCollectorResponse("education");
                    promptListener.onSubmit(1,
                            binding.inputText.getText().toString().trim());
                }
                binding.errorText.setVisibility(View.GONE);
                dismiss();
            }
        } else if (v == binding.skipButton) {
            if (promptListener != null) {
                promptListener.skip(1);
            }
            dismiss();
        } else if (v == binding.laterButton) {
            if (promptListener != null) {
                promptListener.onLater(1);
            }
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            // An empty back handler plus non-cancelable means only the three buttons close the
            // dialog.
            @Override
            public void onBackPressed() {

            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Count and time are written before inflation, so they change even if inflation fails.
        int count = AppPreferences.getRequireEducationCount(getContext());
        AppPreferences.setRequireEducationCount(getContext(), count + 1);
        AppPreferences.setRequireEducationTime(getContext(), System.currentTimeMillis());

        binding = EducationBinding.inflate(inflater, container, container != null);
        binding.submitButton.setOnClickListener(this);
        binding.skipButton.setOnClickListener(this);
        binding.laterButton.setOnClickListener(this);
        return binding.getRoot();
    }


}

package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.twine.databinding.ForgotEmailSentDialogBinding;

/**
 * Tells the member that the reset link was sent to their email. Its continue button closes it and
 * runs the listener set by the forgot-password screen.
 */
public class ForgotEmailSentDialog extends BaseDialogFragment {

    public interface ContinueListener {
        void onContinue();
    }

    private ContinueListener listener;

    public void setListener(ContinueListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ForgotEmailSentDialogBinding binding = ForgotEmailSentDialogBinding.inflate(inflater, container, false);
        binding.btnContinue.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        });
        return binding.getRoot();
    }
}

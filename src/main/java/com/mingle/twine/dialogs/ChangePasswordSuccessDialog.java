package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;

/**
 * Tells the member that the new password was saved. Its one button closes it and runs the
 * listener set by the screen that showed it.
 */
public class ChangePasswordSuccessDialog extends BaseDialogFragment {

    public interface ConfirmListener {
        void onClick();
    }

    private ConfirmListener listener;

    public static ChangePasswordSuccessDialog newInstance() {
        return new ChangePasswordSuccessDialog();
    }

    public ConfirmListener getListener() {
        return listener;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_password_success, container, false);
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        return view;
    }
}

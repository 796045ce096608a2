package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.twine.databinding.LayoutSetPasswordConfirmBinding2;

/**
 * Asked of a member who has no password yet (signed up with Facebook or Google): set one? OK runs
 * the listener (the settings screen opens the set-password screen); Cancel only closes.
 */
public class SetPasswordConfirmDialog extends BaseDialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener listener;

    public static SetPasswordConfirmDialog newInstance() {
        return new SetPasswordConfirmDialog();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutSetPasswordConfirmBinding2 binding = LayoutSetPasswordConfirmBinding2.inflate(inflater, container, false);
        binding.btnOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        binding.btnCancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}

/*
 * Displays a fixed layout that only its close button can close, since it is neither cancelable nor
 * closed by an outside touch. It reports its dismissal to AppEventBus, and when restored from
 * saved state it asks AppEventBus to remove it.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ConfirmDialogBinding2;
import com.mingle.twine.utils.AppEventBus;

public class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private ConfirmDialogBinding2 binding;

    @Override
    public void onClick(View view) {
        if (view == binding.closeButton) {
            // Closing goes straight through dismissAllowingStateLoss; onDismiss then notifies
            // AppEventBus.
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = ConfirmDialogBinding2.inflate(layoutInflater, viewGroup, false);
        binding.closeButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system recreated this dialog, so it is removed from
        // AppEventBus with the flag false.
        if (savedInstanceState != null) {
            AppEventBus.getInstance().removeDialog(this, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // AppEventBus is told before the framework handles the dismissal.
        AppEventBus.getInstance().onDialogDismissed(this);
        super.onDismiss(dialog);
    }

}

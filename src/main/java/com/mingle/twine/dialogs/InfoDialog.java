/*
 * Shows a fixed informational dialog that closes only through its OK button, which dismisses even
 * after state has been saved; onCreateDialog turns off back-press and outside-touch cancelling.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.InfoDialogBinding;

public class InfoDialog extends BaseDialogFragment {

    private InfoDialogBinding binding;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is attached to the container only when a container is supplied; with a null
        // container it is returned unattached.
        binding = InfoDialogBinding.inflate(inflater, container, container != null);
        binding.btnOk.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

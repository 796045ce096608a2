/*
 * Shows a confirmation dialog that cannot be cancelled, with OK and cancel buttons. newInstance
 * turns off cancelling and createView inflates the layout. onViewCreated routes both buttons to
 * onClick, which calls the optional listener only for OK and then dismisses in either case.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.DeleteAccountDialogBinding;

public class DeleteAccountDialog extends BaseDialogFragment implements View.OnClickListener {

    private DeleteAccountDialogBinding binding;
    /**
     * Optional callback set through setListener; it is invoked with null rather than with the
     * clicked view.
     */
    private View.OnClickListener listener;

    public static DeleteAccountDialog newInstance() {
        DeleteAccountDialog dialog = new DeleteAccountDialog();
        // Making the fragment non-cancelable keeps back presses and outside touches from closing
        // it, so only the two buttons dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_account, container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            if (listener != null) {
                listener.onClick(null);
            }
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no attached activity it falls back to the application context and a plain dialog
        // without the medium style.
        if (getActivity()!= null)
            return new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        else
            return new Dialog(TwineApplication.getInstance());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons go to onClick; the cancel button simply falls through to dismiss without
        // calling the listener.
        binding.btnCancel.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a modal two-button confirmation dialog whose texts come from the fragment arguments and
 * whose clicks are forwarded to listeners set by the caller. The static factories write the
 * strings into an arguments Bundle, and onCreate reads them back with defaults. createView binds
 * them to the inflated layout, and onClick calls the matching listener before dismissing. The
 * listeners are held only in fields, not in the arguments, so they must be set on the instance
 * that is actually shown.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ConfirmDialogBinding3;

public class ConfirmDialog2 extends BaseDialogFragment implements View.OnClickListener {

    private String title;
    private String message;
    private String cancelText;
    private String confirmText;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    private ConfirmDialogBinding3 binding;

    public ConfirmDialog2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString with a default returns that default when the key is missing or maps
            // to null, so a null title or message becomes an empty string and is hidden later in
            // createView.
            title = args.getString("title", "");
            message = args.getString("message", "");
            // newInstance stores no button texts, so its dialogs fall back to the OK and Cancel
            // resource strings here. A null text passed to newInstanceWithButtons falls back in
            // the same way.
            confirmText = args.getString("confirm_text", getString(R.string.tw_ok));
            cancelText = args.getString("cancel_text", getString(R.string.tw_cancel));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // user's way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConfirmDialogBinding3.inflate(inflater, container, false);

        // An empty title is collapsed with GONE rather than shown as a blank line, and the message
        // below is handled the same way.
        if (TextUtils.isEmpty(title)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.messageText.setVisibility(View.GONE);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(message);
        }

        binding.confirmButton.setText(confirmText);
        binding.cancelButton.setText(cancelText);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // The two buttons are told apart by identity against the binding's views.
        if (v == binding.confirmButton) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v == binding.cancelButton) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }

        // Dismissal runs after the listener in both branches. It allows state loss, so it does not
        // throw when the host has already saved its state.
        dismissAllowingStateLoss();
    }

    //setters
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public static ConfirmDialog2 newInstance(String title, String message) {
        ConfirmDialog2 dialog = new ConfirmDialog2();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);

        dialog.setArguments(bundle);
        return dialog;
    }

    public static ConfirmDialog2 newInstanceWithButtons(String title, String message, String confirm, String cancel) {
        ConfirmDialog2 dialog = new ConfirmDialog2();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("confirm_text", confirm);
        bundle.putString("cancel_text", cancel);

        dialog.setArguments(bundle);
        return dialog;
    }

}

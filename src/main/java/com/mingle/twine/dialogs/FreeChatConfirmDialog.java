/*
 * Builds a confirm dialog whose title, message, cancel-button visibility and two callbacks are set
 * through the nested Builder. The private constructor copies those values into the fragment's
 * fields. createView applies them to the inflated layout, and onClick invokes the OK or cancel
 * listener before dismissing with state loss allowed. The values live only in fields, not in
 * arguments. An instance recreated through the public no-argument constructor therefore has a null
 * title and message, no cancel button and no listeners.
 */
package com.mingle.twine.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ConfirmDialogBinding;

/**
 * The lint suppression covers the private Builder constructor; the public no-argument constructor
 * is still there for the framework.
 */
@SuppressLint("ValidFragment")
public class FreeChatConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private ConfirmDialogBinding binding;
    private CharSequence title;
    private CharSequence message;
    private boolean showCancelButton;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Leaves every field at its default value.
     */
    public FreeChatConfirmDialog() {
    }

    private FreeChatConfirmDialog(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.showCancelButton = builder.showCancelButton;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_free_chat_confirm, container, false);
        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        // A null or empty title hides the title view entirely, while the message is set as given
        // even when it is empty.
        if (TextUtils.isEmpty(title)) {
            binding.titleQuestion.setVisibility(View.GONE);
        } else {
            binding.titleQuestion.setText(title);
        }
        binding.contentText.setText(message);
        // The cancel button stays GONE unless the builder turned it on, and the Builder's default
        // is false.
        binding.btnCancel.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnOk) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v == binding.btnCancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Each setter returns this so calls can be chained. Every build call creates a new dialog from
     * the builder's current values, so one builder can produce several dialogs.
     */
    public static final class Builder {
        private CharSequence title;
        private CharSequence message;
        private boolean showCancelButton;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;

        public Builder() {
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public FreeChatConfirmDialog build() {
            return new FreeChatConfirmDialog(this);
        }
    }
}

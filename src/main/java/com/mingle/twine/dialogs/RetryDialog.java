/*
 * Shows a modal retry prompt with an optional cancel button whose clicks are forwarded to
 * listeners set by the caller. The factories write the title, message, retry text and two flags
 * into the arguments, onCreate reads them with defaults, and createView binds them. The Dialog's
 * own cancelable setting is always off. Whether a button click also closes the dialog is decided
 * by the cancellable flag.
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
import com.mingle.twine.databinding.RetryDialogBinding;

public class RetryDialog extends BaseDialogFragment implements View.OnClickListener {

    private String title;
    private String message;
    private String retryText;
    /**
     * Controls only whether the cancel button is visible.
     */
    private boolean showCancelButton;
    /**
     * When false, neither button dismisses the dialog. It stays up until a listener or other code
     * dismisses it.
     */
    private boolean cancellable;

    private View.OnClickListener retryListener;
    private View.OnClickListener cancelListener;

    private RetryDialogBinding binding;

    public RetryDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title", "");
            message = args.getString("message", "");
            // Missing keys fall back to the retry resource string and to true for both flags.
            // newInstance writes none of these three keys, so its dialogs show a cancel button and
            // close on either click.
            retryText = args.getString("retry", getString(R.string.tw_retry));
            showCancelButton = args.getBoolean("cancel", true);
            cancellable = args.getBoolean("cancellable", true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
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
        // The view is attached to the container exactly when a container is passed.
        binding = RetryDialogBinding.inflate(inflater, container, container != null);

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

        binding.retryButton.setText(retryText);
        // With the cancel button hidden and cancellable false, retry is the only button and no
        // click closes the dialog.
        binding.cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        binding.retryButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.retryButton) {
            if (retryListener != null) {
                // The listener runs first, and dismissal follows only when cancellable is true.
                // The cancel branch below follows the same order.
                retryListener.onClick(v);
            }
            if (cancellable) {
                dismiss();
            }
        } else if (v == binding.cancelButton) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            if (cancellable) {
                dismiss();
            }
        }
    }

    //setters
    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public static RetryDialog newInstance(String title, String message) {
        RetryDialog dialog = new RetryDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);

        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * A null retry text falls back to the resource string in onCreate, because Bundle.getString
     * returns the default for a null value.
     */
    public static RetryDialog newInstanceWithOptions(String title, String message,
                                                     String retry, boolean showCancelButton, boolean cancellable) {
        RetryDialog dialog = new RetryDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("retry", retry);
        bundle.putBoolean("cancel", showCancelButton);
        bundle.putBoolean("cancellable", cancellable);

        dialog.setArguments(bundle);
        return dialog;
    }

}

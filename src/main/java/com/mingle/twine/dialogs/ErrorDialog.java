/*
 * Shows a modal error message with an optional OK button that runs a listener set by the caller
 * and then dismisses. newInstance stores the message in the arguments, and onCreate copies it and
 * the button flag into fields. createView inflates the layout and wires the button, and
 * onViewCreated writes the message into the binding that createView set.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ErrorDialogBinding;

public class ErrorDialog extends BaseDialogFragment {
    private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    /**
     * newInstance never writes this key, so showOkButton takes the true default in onCreate and
     * the button is shown.
     */
    private static final String ARG_WITH_OK_BTN = "ARG_WITH_OK_BTN";

    private ErrorDialogBinding binding;
    private String description;

    private boolean showOkButton;

    private View.OnClickListener okListener;

    public ErrorDialog() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_common_error_layout, container, false);

        // When the fragment has no arguments, showOkButton keeps its field default of false and
        // the button is hidden.
        binding.okButton.setVisibility(showOkButton ? View.VISIBLE : View.GONE);
        binding.okButton.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(v);
            }
            // The dialog dismisses after the listener whether or not a listener was set, and it
            // allows state loss.
            dismissAllowingStateLoss();
        });

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            description = args.getString(ARG_DESCRIPTION);
            showOkButton = args.getBoolean(ARG_WITH_OK_BTN, true);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on createView having set binding before this runs.
        binding.messageText.setText(description);
    }

    //setters
    public void setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
    }

    public static ErrorDialog newInstance(String description) {
        ErrorDialog fragment = new ErrorDialog();

        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        fragment.setArguments(args);

        return fragment;
    }

}

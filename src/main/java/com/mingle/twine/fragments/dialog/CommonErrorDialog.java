/*
 * A non-cancelable error dialog that shows a description and an optional OK button. newInstance
 * stores the text in arguments, onCreate reads it back with the button flag, inflateContent sets
 * up the button, and onViewCreated fills in the text.
 */
package com.mingle.twine.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.DialogCommonErrorLayoutBinding;

public class CommonErrorDialog extends BaseDialogFragment {

    private DialogCommonErrorLayoutBinding binding;
    private String description;
    private boolean showOkButton;
    private View.OnClickListener clickListener;

    /**
     * The caller's listener runs before dismissal, and the dialog is dismissed even when no
     * listener is set.
     */
    private void handleButtonClick(View view) {
        if (clickListener != null) {
            clickListener.onClick( view );
        }
        dismissAllowingStateLoss();
    }

    public static CommonErrorDialog newInstance(String description) {
        CommonErrorDialog dialog = new CommonErrorDialog();

        Bundle args = new Bundle();
        args.putString( "ARG_DESCRIPTION", description );
        // Arguments survive fragment recreation, unlike the listener field, which must be set
        // again on a recreated instance.
        dialog.setArguments( args );

        return dialog;
    }

    @Override
    protected View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate( inflater, R.layout.dialog_common_error_layout, container, false );
        binding.btnOk.setVisibility( showOkButton ? View.VISIBLE : View.GONE );
        binding.btnOk.setOnClickListener( (view) -> handleButtonClick( view ) );
        return binding.getRoot();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        Bundle args = getArguments();
        if (args != null) {
            description = args.getString( "ARG_DESCRIPTION" );
            // newInstance never puts ARG_WITH_OK_BTN, so the button shows unless the arguments
            // carry false.
            showOkButton = args.getBoolean( "ARG_WITH_OK_BTN", true );
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog( requireActivity(), R.style.MediumDialogFragmentStyle );
        // Neither back nor an outside tap closes the dialog, so the OK button, when shown, is the
        // user's way out.
        dialog.setCancelable( false );
        dialog.setCanceledOnTouchOutside( false );
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // Literal backslash-n sequences become real line breaks; for example, "Line1\\nLine2" is
        // shown on two lines.
        binding.tvDescription.setText( description.replace( "\\n", "\n" ) );
    }
}

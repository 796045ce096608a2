/*
 * A non-cancelable confirmation dialog with two buttons. The factory methods store the title, the
 * message and optional button labels in arguments. onCreate reads them back with defaults.
 * inflateContent hides empty text views and routes both buttons to this fragment's onClick, which
 * runs the matching listener and then dismisses. Listeners live in fields, not arguments, so a
 * recreated instance has none until they are set again.
 */
package com.mingle.twine.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.DialogConfirmBinding;

public class ConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private DialogConfirmBinding binding;
    private String titleText;
    private String messageText;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Leaves out the button labels, so onCreate falls back to tw_ok and tw_cancel.
     */
    public static ConfirmDialogFragment newInstance(String title, String message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString( "title", title );
        arguments.putString( "message", message );
        fragment.setArguments( arguments );

        return fragment;
    }

    /**
     * Bundle.getString with a default also returns that default when the stored value is null, so
     * passing null for a label still gives the default text.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String confirmText, String cancelText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString( "title", title );
        arguments.putString( "message", message );
        arguments.putString( "confirm_text", confirmText );
        arguments.putString( "cancel_text", cancelText );
        fragment.setArguments( arguments );

        return fragment;
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogConfirmBinding.inflate( inflater, container, false );
        // TextUtils.isEmpty is true for both null and "", so a blank title or message hides its
        // view instead of leaving empty space.
        if (TextUtils.isEmpty( titleText )) {
            binding.tvTitle.setVisibility( View.GONE );
        } else {
            binding.tvTitle.setVisibility( View.VISIBLE );
            binding.tvTitle.setText( titleText );
        }
        if (TextUtils.isEmpty( messageText )) {
            binding.tvMessage.setVisibility( View.GONE );
        } else {
            binding.tvMessage.setVisibility( View.VISIBLE );
            binding.tvMessage.setText( messageText );
        }
        // Labels come from onCreate, which always runs before the view is inflated.
        binding.btnConfirm.setText( confirmText );
        binding.btnCancel.setText( cancelText );
        binding.btnConfirm.setOnClickListener( this );
        binding.btnCancel.setOnClickListener( this );
        return binding.getRoot();
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View view) {
        // Identity comparison with the bound buttons picks the listener; a missing listener just
        // skips that call.
        if (view == binding.btnConfirm) {
            if (confirmListener != null) {
                confirmListener.onClick( view );
            }
        } else if (view == binding.btnCancel) {
            if (cancelListener != null) {
                cancelListener.onClick( view );
            }
        }
        // Any click on either button dismisses, after its listener has run.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys give an empty title and message, which inflateContent then hides.
            titleText = arguments.getString( "title", "" );
            messageText = arguments.getString( "message", "" );
            confirmText = arguments.getString( "confirm_text", getString( R.string.tw_ok ) );
            cancelText = arguments.getString( "cancel_text", getString( R.string.tw_cancel ) );
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog( getActivity(), R.style.MediumDialogFragmentStyle );
        // Not cancelable, so the user can only leave through one of the two buttons.
        dialog.setCancelable( false );
        dialog.setCanceledOnTouchOutside( false );
        return dialog;
    }
}

/*
 * Shows a title and a message with a single OK button. newInstance packs the title, the message
 * and a center justification into the arguments, and onCreate copies them into fields. createView
 * hides whichever text is empty and applies the justification to the message only. OK runs the
 * optional listener and dismisses; back presses and outside touches cannot close the dialog.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.MessageDialogBinding;

public class MessageDialog extends BaseDialogFragment implements View.OnClickListener {

    private MessageDialogBinding binding;
    private String title;
    private String message;
    private int gravity;
    private View.OnClickListener listener;

    public static MessageDialog newInstance(String title, String message) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        // This factory always uses CENTER; onCreate reads the justify key back as the message
        // gravity.
        args.putInt("justify", Gravity.CENTER);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored and do not dismiss.
        if (v == binding.btnOk) {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The empty-string defaults mean a missing key hides that view in createView. Without
            // arguments the fields stay null, which TextUtils.isEmpty also treats as empty.
            title = getArguments().getString("title", "");
            message = getArguments().getString("message", "");
            gravity = getArguments().getInt("justify", Gravity.CENTER);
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
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MessageDialogBinding.inflate(inflater, container, container != null);
        if (TextUtils.isEmpty(title)) {
            binding.txtTitle.setVisibility(View.GONE);
        } else {
            binding.txtTitle.setVisibility(View.VISIBLE);
            binding.txtTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.txtMessage.setVisibility(View.GONE);
        } else {
            binding.txtMessage.setVisibility(View.VISIBLE);
            binding.txtMessage.setText(message);
            // Gravity is applied only when the message is shown, and never to the title.
            binding.txtMessage.setGravity(gravity);
        }
        binding.btnOk.setOnClickListener(this);
        return binding.getRoot();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}

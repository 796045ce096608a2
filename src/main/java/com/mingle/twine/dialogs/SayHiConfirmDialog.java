/*
 * Confirms sending a reminder, with the question worded by the gender passed to newInstance, and
 * runs the host's listener on confirm. If the checkbox is ticked at the moment of confirming, a
 * don't-ask flag is stored in the preferences. Cancel closes the dialog without touching that
 * flag.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.AppPreferences;

/**
 * Asks before a reminder is sent to a member ("Remind him?"). Confirm runs the listener set by the
 * screen; "don't ask again" is kept in the preferences, so later reminders go without asking.
 */
public class SayHiConfirmDialog extends BaseDialogFragment {

    private static final String ARG_GENDER = "ARG_GENDER";

    private View.OnClickListener confirmListener;

    public static SayHiConfirmDialog newInstance(String gender) {
        SayHiConfirmDialog dialog = new SayHiConfirmDialog();
        Bundle args = new Bundle();
        args.putString(ARG_GENDER, gender);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remind_confirm, container, false);
        String gender = getArguments() != null ? getArguments().getString(ARG_GENDER) : null;
        // Only a case-insensitive match of "male" picks the he string; any other value, null
        // included, picks the she string, so "Male" gives he and "" gives she.
        String pronoun = getString("male".equalsIgnoreCase(gender) ? R.string.tw_say_hi_confirm_dialog_he : R.string.tw_say_hi_confirm_dialog_she);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(getString(R.string.tw_remind_confirm_message, pronoun));
        CheckBox dontAsk = view.findViewById(R.id.cbDontAsk);
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            if (dontAsk.isChecked()) {
                // Stored only on confirm: ticking the box and then cancelling saves nothing.
                AppPreferences.setRemindInfoDontAskEnabled(getContext(), true);
            }
            // Dismissal is requested before the listener runs, and the clicked button view is
            // passed through as the listener's argument.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> dismiss());
        return view;
    }
}

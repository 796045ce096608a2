/*
 * Asks the user for an email address in a modal dialog and hands a valid one to a listener set by
 * the caller. shouldShowPrompt decides from two stored preferences, a show count and the time of
 * the last show, and createView updates both each time it builds the view. onClick validates the
 * input and keeps the dialog open on a bad address. The event bus registration made in onCreate
 * after a restore is undone in onDismiss.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.databinding.DialogRequireEmailBinding;
import com.mingle.twine.utils.AppEventBus;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.analytics.FlurryTracker;

import java.util.Calendar;
import java.util.Date;

public class EmailPromptDialog extends BaseDialogFragment implements View.OnClickListener {

    private DialogRequireEmailBinding binding;

    private EmailListener listener;


    /**
     * Returns false once the count reaches 2. Otherwise it returns true when today's year, month
     * or day of month is greater than the stored one's. Example: last shown on the 10th and today
     * is the 11th of the same month, so 11 > 10 gives true; a show earlier today gives false.
     */
    public static boolean shouldShowPrompt(Context context) {
        int count = AppPreferences.getRequireEmailCount(context);
        if (count >= 2) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(AppPreferences.getRequireEmailTime(context)));

        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        return today.get(Calendar.YEAR) > cal.get(Calendar.YEAR) ||
                today.get(Calendar.MONTH) > cal.get(Calendar.MONTH) ||
                today.get(Calendar.DATE) > cal.get(Calendar.DATE);
    }

    public static EmailPromptDialog newInstance() {
        EmailPromptDialog dialog = new EmailPromptDialog();
        return dialog;
    }


    @Override
    public void onClick(View v) {
        if (v == binding.negativeButton) {
            // The negative button is the submit action here. The input is trimmed and checked with
            // AppUtils.isValidEmail; on failure the error is set on the layout and the dialog
            // stays up.
            String email = binding.emailInput.getText().toString().trim();
            if (!AppUtils.isValidEmail(email)) {
                binding.emailLayout.setError(getString(R.string.tw_setting_invalid_email));
            } else {
                binding.emailLayout.setError("");
                // With no listener set, the address is dropped and no analytics event is logged,
                // but the dialog still dismisses.
                if (listener != null) {
                    FlurryTracker.logInfoCollectorResponse("email");
                    listener.onEmailEntered(binding.emailInput.getText().toString().trim());
                }
                dismiss();
            }
        } else if (v == binding.positiveButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Registration happens only when the fragment is being recreated from saved state.
            AppEventBus.getInstance().register(this, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
    public void onDismiss(DialogInterface dialog) {
        // Unregisters before the base handling runs, so the instance stops receiving bus events
        // once it is dismissed.
        AppEventBus.getInstance().unregister(this);
        super.onDismiss(dialog);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // update count
        int count = AppPreferences.getRequireEmailCount(getContext());
        // Every view creation counts as a show. The count goes up by one and the time is set to
        // now, and shouldShowPrompt reads both on its next call.
        AppPreferences.setRequireEmailCount(getContext(), count + 1);
        AppPreferences.setRequireEmailTime(getContext(), System.currentTimeMillis());

        binding = DialogRequireEmailBinding.inflate(inflater, container, container != null);
        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);
        return binding.getRoot();
    }

    public void setListener(EmailListener listener) {
        this.listener = listener;
    }


    public interface EmailListener {
        // onEmailEntered() is invoked with the email the user entered
        void onEmailEntered(String email);
    }

}

/*
 * Non-cancellable dialog that shows a maintenance message with a start and an end time.
 * newInstance stores the values, onCreate reads them and onViewCreated puts them on screen. Back
 * presses and outside touches are ignored, so the caller's confirm and cancel listeners decide
 * what happens, and neither button dismisses the dialog by itself.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.DialogMaintenanceBinding;
import com.mingle.twine.utils.AppEventBus;

import app.util.date.DateUtils2;

import java.util.Date;
import java.util.Locale;

public class UnderMaintenanceDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String ARG_ERROR_MESSAGE = "ARG_ERROR_MESSAGE";
    private static final String ARG_START_TIME = "ARG_START_TIME";
    private static final String ARG_END_TIME = "ARG_END_TIME";

    private DialogMaintenanceBinding binding;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;


    /**
     * The times are millisecond values passed to Date; each is 0 when its argument is missing.
     */
    private String errorMessage;
    private long startTime;
    private long endTime;

    public static UnderMaintenanceDialog newInstance(String errorText, long startTime, long endTime) {
        UnderMaintenanceDialog fragment = new UnderMaintenanceDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ERROR_MESSAGE, errorText);
        bundle.putLong(ARG_START_TIME, startTime);
        bundle.putLong(ARG_END_TIME, endTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View view) {
        // A click with no listener set for that button does nothing.
        if (view == binding.confirmButton) {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        } else if (view == binding.cancelButton) {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event bus registration happens only when the dialog is recreated from saved state; a
        // fresh instance is not registered here. onDismiss unregisters in every case.
        if (savedInstanceState != null) {
            AppEventBus.getInstance().register(this, false);
        }
        Bundle args = getArguments();
        if (args != null) {
            errorMessage = args.getString(ARG_ERROR_MESSAGE);
            startTime = args.getLong(ARG_START_TIME);
            endTime = args.getLong(ARG_END_TIME);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed swallows the back key. Together with the two flags below, this
        // leaves the buttons as the only controls.
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
            }
        };

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppEventBus.getInstance().unregister(this);
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.messageText.setText(errorMessage);
        // Both times are formatted with the same year-to-minute pattern and inserted into their
        // own format strings, using Locale.US formatting.
        String startTimeString = DateUtils2.formatDate(new Date(startTime), "yyyy/MM/dd HH:mm");
        String endTimeString = DateUtils2.formatDate(new Date(endTime), "yyyy/MM/dd HH:mm");
        String startTimeText = String.format(Locale.US, getString(R.string.tw_maintenance_start_time_format), startTimeString);
        String endTimeText = String.format(Locale.US, getString(R.string.tw_maintenance_end_time_format), endTimeString);
        binding.startTimeText.setText(startTimeText);
        binding.endTimeText.setText(endTimeText);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated by layout id through DataBindingUtil and not attached; the two buttons share
        // this dialog's onClick.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_under_maintenance, container, false);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }
}

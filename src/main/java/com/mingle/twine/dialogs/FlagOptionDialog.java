/*
 * Builds a list of report reasons, one tappable row each, and gives the tapped row's position and
 * text to a listener before closing. The rows come from the current user's channel report reasons
 * when any usable ones exist, else from a string-array resource. The listener lives only in a
 * field set by newInstance.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.ReportReason;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the reasons a member can be reported for (the channel's user report reasons, else the
 * app's own list); a tap hands the reason's index and text to the listener and closes the dialog.
 */
public class FlagOptionDialog extends BaseDialogFragment {

    public interface OptionListener {
        void onOptionSelected(int optionIndex, String reason);
    }

    private OptionListener listener;

    public static FlagOptionDialog newInstance(OptionListener listener) {
        FlagOptionDialog dialog = new FlagOptionDialog();
        // Set straight on the field and read at tap time; a null listener means a tap only closes
        // the dialog.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_flag_option, container, false);
        LinearLayout options = view.findViewById(R.id.layoutOptions);
        List<String> reasons = reasons();
        for (int i = 0; i < reasons.size(); i++) {
            // Copied into finals so each row's click lambda keeps its own values; with three
            // reasons, tapping the second row sends index 1 and that row's text.
            final int index = i;
            final String reason = reasons.get(i);
            TextView option = (TextView) inflater.inflate(R.layout.item_flag_option, options, false);
            option.setText(reason);
            option.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOptionSelected(index, reason);
                }
                dismiss();
            });
            options.addView(option);
        }
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> dismiss());
        return view;
    }

    private List<String> reasons() {
        List<String> reasons = new ArrayList<>();
        User user = UserSession.getInstance().getCurrentUser();
        // Any null link in this chain leaves the list empty, so the resource fallback below
        // applies.
        if (user != null && user.getChannelSettings() != null && user.getChannelSettings().getUserReportReasons() != null) {
            for (ReportReason reason : user.getChannelSettings().getUserReportReasons()) {
                // Entries without text are skipped, so the index counts only kept reasons: a
                // server list of A, an entry with null text, then C gives C index 1.
                if (reason != null && reason.getText() != null) {
                    reasons.add(reason.getText());
                }
            }
        }
        // The resource array is used only when the server gave no usable reason; the two sources
        // are never mixed.
        if (reasons.isEmpty()) {
            reasons.addAll(Arrays.asList(getResources().getStringArray(R.array.tw_flag_reasons)));
        }
        return reasons;
    }
}

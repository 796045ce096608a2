/*
 * Shows a reward message and an optional icon, both taken from the arguments bundle, with a button
 * that closes the dialog. The icon is loaded from its URL only when one was given; otherwise the
 * image view is removed from the layout.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.utils.ImageLoader;

/** Shows what the lucky spin won: the reward's message and icon, closed by its button. */
public class LuckySpinRewardDialog extends BaseDialogFragment {

    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_ICON = "ARG_ICON";

    public static LuckySpinRewardDialog newInstance(String message, String icon) {
        LuckySpinRewardDialog dialog = new LuckySpinRewardDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_ICON, icon);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lucky_spin_claim, container, false);
        // Falls back to an empty bundle when no arguments were set, so the reads below give null
        // rather than throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.tvMessage)).setText(args.getString(ARG_MESSAGE));
        ImageView icon = view.findViewById(R.id.imgIcon);
        String iconUrl = args.getString(ARG_ICON);
        // A null or empty URL sets the view to GONE, so it takes no space and the message keeps
        // the layout.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.with(this).load(iconUrl).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> dismiss());
        return view;
    }
}

/*
 * Confirmation dialog showing an image and an HTML-formatted unlock message built from a title and
 * a time text. Arguments are read in onCreate and applied when the view is created. Back and
 * outside touches are ignored, so only the close button dismisses it.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.DialogUnlockSuccessBinding;
import com.mingle.twine.utils.AppUtils;

import java.util.Locale;

public class UnlockSuccessDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String IMAGE_KEY = "IMAGE_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String TIME_KEY = "TIME_KEY";
    private DialogUnlockSuccessBinding binding;
    private int imageRes;
    private String titleText;
    private String timeText;

    public static UnlockSuccessDialog newInstance(int imageRes, String titleText, String timeText) {
        UnlockSuccessDialog fragment = new UnlockSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE_KEY, imageRes);
        bundle.putString(TITLE_KEY, titleText);
        bundle.putString(TIME_KEY, timeText);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void populateViews() {
        // The title and time are inserted in that order into the format string, and the result is
        // parsed as HTML, so markup in the string resource styles the text.
        binding.messageText.setText(AppUtils.fromHtmlText(String.format(Locale.US, getString(R.string.tw_plus_unlock_success), titleText, timeText)));
        binding.image.setImageResource(imageRes);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.closeButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments become empty strings and an image resource of 0.
            titleText = args.getString(TITLE_KEY, "");
            imageRes = args.getInt(IMAGE_KEY, 0);
            timeText = args.getString(TIME_KEY, "");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed swallows the back key, so the close button is the only way out.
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
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogUnlockSuccessBinding.inflate(inflater, container, container != null);
        binding.closeButton.setOnClickListener(this);
        // Relies on onCreate having already read the arguments, because populateViews uses those
        // fields directly.
        populateViews();
        return binding.getRoot();
    }
}

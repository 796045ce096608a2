/*
 * Presents a good/bad feedback choice and replaces itself with a follow-up dialog for the chosen
 * answer. The feedback type read from the arguments in onCreate is passed unchanged to
 * FeedbackDialog2 for good and to UnhappyFeedbackDialog for bad. Each time the view is created, a
 * shown counter in FeedbackPrefs is incremented. Back presses and outside touches are ignored, so
 * one of the two buttons ends the dialog.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.FeedbackDialogBinding;
import com.mingle.twine.utils.FeedbackPrefs;

public class FeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stays 0 when the fragment has no arguments or the key is missing.
     */
    private int feedbackType = 0;

    private FeedbackDialogBinding binding;

    public FeedbackDialog() {
    }

    public static FeedbackDialog newInstance(int feedbackType) {
        FeedbackDialog dialog = new FeedbackDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("feedback_type", feedbackType);
        dialog.setArguments(bundle);

        return dialog;
    }

    private void showBadFeedbackDialog() {
        FragmentActivity activity = getActivity();
        // When the fragment has no activity, nothing happens: the follow-up needs the activity's
        // fragment manager, and this dialog also stays open.
        if (activity != null) {
            // This dialog is dismissed first, and the follow-up is then shown without a tag.
            dismiss();
            UnhappyFeedbackDialog badFeedbackDialog = UnhappyFeedbackDialog.newInstance(feedbackType);
            badFeedbackDialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    private void showGoodFeedbackDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismiss();
            FeedbackDialog2 goodFeedbackDialog = FeedbackDialog2.newInstance(feedbackType);
            goodFeedbackDialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.goodButton) {
            showGoodFeedbackDialog();
        } else if (v == binding.badButton) {
            showBadFeedbackDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            feedbackType = args.getInt("feedback_type", 0);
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
        // Counts the display once per view creation, so a recreated dialog is counted again.
        FeedbackPrefs.incrementFeedbackShown(getActivity());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FeedbackDialogBinding.inflate(inflater, container, false);
        binding.goodButton.setOnClickListener(this);
        binding.badButton.setOnClickListener(this);
        return binding.getRoot();
    }

}

/*
 * Handles the unhappy branch of the feedback flow: the user can go on to give feedback or decline,
 * the answer is logged as an analytics event, and the flow moves to the matching screen. The
 * feedback type, read from the arguments in onCreate, picks both the event family and the
 * destination. Type 1 takes the account-deletion path, and any other value takes the
 * customer-satisfaction path. The positive button runs handleFeedbackAction and then the positive
 * listener. The negative button logs, calls the negative listener and dismisses.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.FeedbackActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.databinding.UnhappyFeedbackBinding;
import com.mingle.twine.utils.analytics.FlurryTracker;

public class UnhappyFeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

    private int feedbackType;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private UnhappyFeedbackBinding binding;

    public UnhappyFeedbackDialog() {
    }

    public static UnhappyFeedbackDialog newInstance(int feedbackType) {
        UnhappyFeedbackDialog dialog = new UnhappyFeedbackDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("feedback_type", feedbackType);
        dialog.setArguments(bundle);

        return dialog;
    }


    private void handleFeedbackAction() {
        // Type 1 starts FeedbackActivity with the "delete_accont" extra set to true and does not
        // dismiss this dialog here.
        if (feedbackType == 1) {
            // Both branches do nothing, not even logging the event, when the fragment has no
            // activity.
            if (getActivity() != null) {
                FlurryTracker.logDeleteAccSatisfaction("unhappy_with_response");
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("delete_accont", true);
                startActivity(intent);
            }
        } else {
            if (getActivity() != null) {
                FlurryTracker.logCustomersSatisfaction("unhappy_with_response");
                // Other types dismiss first and then open feedback only when the host is
                // MainActivity; any other host gets just the dismissal.
                dismiss();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openFeedback();
                }
            }
        }
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.positiveButton) {
            handleFeedbackAction();

            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        } else if (v == binding.negativeButton) {
            // The decline event uses the same type split as the positive action.
            if (feedbackType == 1) {
                FlurryTracker.logDeleteAccSatisfaction("unhappy_without_response");
            } else {
                FlurryTracker.logCustomersSatisfaction("unhappy_without_response");
            }

            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            // Dismissal follows the listener, so the listener runs while the dialog is still
            // showing.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing type defaults to 0, which takes the customer-satisfaction path.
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


    //setters
    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cs_bad_feedback, container, false);
        binding.positiveButton.setOnClickListener(this);
        binding.negativeButton.setOnClickListener(this);
        return binding.getRoot();
    }

}

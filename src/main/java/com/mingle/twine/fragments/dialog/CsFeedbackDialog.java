/*
 * The first step of the support-feedback flow: a non-cancelable dialog with happy and unhappy
 * buttons. A click dismisses this dialog and shows CsHappyFeedback or CsBadFeedback with the same
 * feedbackType on the activity's support fragment manager. Each time its view is created, it
 * stores the local and server times and marks the prompt as shown for the current user in
 * AppSharedPrefs.
 */
package com.mingle.twine.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.data.AppSharedPrefs;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentCsFeedbackBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.UserSessionManager;

public class CsFeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

    private FragmentCsFeedbackBinding binding;
    /**
     * Defaults to 0 when no arguments are present and is passed on unchanged to the next dialog.
     */
    private int feedbackType = 0;

    public static CsFeedbackDialog newInstance(int feedbackType) {
        CsFeedbackDialog dialog = new CsFeedbackDialog();
        Bundle bundle = new Bundle();
        bundle.putInt( "feedback_type", feedbackType );
        dialog.setArguments( bundle );
        return dialog;
    }

    /**
     * Does nothing when the fragment is detached; otherwise it dismisses this dialog before
     * showing the next one, and the show may be deferred by BaseDialogFragment if the manager's
     * state is saved.
     */
    private void showBadFeedback() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismiss();
            CsBadFeedback instance = CsBadFeedback.newInstance( feedbackType );
            // A null tag means the dialog cannot be looked up by tag later.
            instance.show( activity.getSupportFragmentManager(), null );
        }
    }

    private void showHappyFeedback() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismiss();
            CsHappyFeedback instance = CsHappyFeedback.newInstance( feedbackType );
            instance.show( activity.getSupportFragmentManager(), null );
        }
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCsFeedbackBinding.inflate( inflater, container, false );
        binding.btnHappy.setOnClickListener( this );
        binding.btnUnhappy.setOnClickListener( this );
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Identity comparison with the bound buttons picks which follow-up dialog opens.
        if (view == binding.btnHappy) {
            showHappyFeedback();
        } else if (view == binding.btnUnhappy) {
            showBadFeedback();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        Bundle arguments = getArguments();
        if (arguments != null) {
            feedbackType = arguments.getInt( "feedback_type", 0 );
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog( requireActivity(), R.style.MediumDialogFragmentStyle );
        dialog.setCancelable( false );
        dialog.setCanceledOnTouchOutside( false );
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // Runs on every view creation, so a recreated view records fresh timestamps again.
        User user = UserSession.getInstance().getCurrentUser();
        // Both the local and the server clock readings from TwineSessionManager are stored as
        // millisecond values for the current user.
        AppSharedPrefs.getInstance().setCsFeedbackLocalTime( TwineApplication.getInstance().getApplicationContext(), user.getId(), UserSessionManager.getInstance().getLocalTime().getTimeInMillis() );
        AppSharedPrefs.getInstance().setCsFeedbackServerTime( TwineApplication.getInstance().getApplicationContext(), user.getId(), UserSessionManager.getInstance().getServerTime().getTimeInMillis() );
        AppSharedPrefs.getInstance().markCsFeedbackShown( TwineApplication.getInstance().getApplicationContext(), user.getId() );
    }
}

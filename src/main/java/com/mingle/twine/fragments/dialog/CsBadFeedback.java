/*
 * A follow-up dialog for an unhappy support-feedback answer. It offers to email support, open the
 * safety hub, or continue without a response, and tracks each choice. With feedbackType 1, the
 * email and safety-hub choices do not dismiss at once: they set pendingDismiss, and onResume,
 * running when the user comes back from the external screen, calls responseListener and then
 * dismisses. Listeners are fields set by the caller.
 */
package com.mingle.twine.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.settings.SafetyHubActivity;
import com.mingle.twine.data.AppSharedPrefs;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentCsBadFeedbackBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.TwineUtils;
import com.mingle.twine.utils.tracking.TrackingUtil;

public class CsBadFeedback extends BaseDialogFragment implements View.OnClickListener {

    private FragmentCsBadFeedbackBinding binding;
    /**
     * A value of 1 selects secondary tracking and the deferred dismissal; any other value
     * dismisses immediately.
     */
    private int feedbackType;
    private View.OnClickListener responseListener;
    private View.OnClickListener noResponseListener;
    /**
     * Set only for feedbackType 1 after launching email or the safety hub; cleared once
     * dispatchPendingResponse runs.
     */
    private boolean pendingDismiss = false;

    // Finishes a response that was deferred until the user came back to this dialog
    private void dispatchPendingResponse() {
        // If responseListener is null, the flag stays set and the dialog stays open after the user
        // returns.
        if (pendingDismiss && responseListener != null) {
            pendingDismiss = false;
            // There is no clicked view on this path, so the listener receives null.
            responseListener.onClick( null );
            dismiss();
        }
    }

    public static CsBadFeedback newInstance(int feedbackType) {
        CsBadFeedback fragment = new CsBadFeedback();

        Bundle arguments = new Bundle();
        arguments.putInt( "feedback_type", feedbackType );
        fragment.setArguments( arguments );

        return fragment;
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate( inflater, R.layout.fragment_cs_bad_feedback, container, false );
        binding.btnContactSupport.setOnClickListener( this );
        binding.btnSafetyHub.setOnClickListener( this );
        binding.btnNoResponse.setOnClickListener( this );
        return binding.getRoot();
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setNoResponseListener(View.OnClickListener noResponseListener) {
        this.noResponseListener = noResponseListener;
    }

    public void setResponseListener(View.OnClickListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnContactSupport) {
            Context context = getContext();
            if (context == null) return;
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser != null) {
                // The contacted-support flag is only stored when a current user exists.
                AppSharedPrefs.getInstance().setContactedSupport( TwineApplication.getInstance().getApplicationContext(), currentUser.getId(), true );
            }

            String email = getString( R.string.tw_support_email );
            // For example, type 1 tracks this as secondary and waits for onResume, while type 0
            // tracks normally, runs responseListener at once and dismisses.
            if (feedbackType == 1) {
                TrackingUtil.trackCsFeedbackSecondary( "unhappy_with_response" );
                TwineUtils.sendEmail( getContext(), email, "", "" );
                pendingDismiss = true;
            } else {
                TrackingUtil.trackCsFeedback( "unhappy_with_response" );
                TwineUtils.sendEmail( getContext(), email, "", "" );
                if (responseListener != null) {
                    responseListener.onClick( view );
                }
                dismiss();
            }
        } else if (view == binding.btnSafetyHub) {
            Context context = getContext();
            if (context == null) return;
            if (feedbackType == 1) {
                TrackingUtil.trackCsFeedbackSecondary( "unhappy_view_safety_hub" );
            } else {
                TrackingUtil.trackCsFeedback( "unhappy_view_safety_hub" );
            }
            // Like the other choices, feedbackType 1 uses secondary tracking here.
            startActivity( new Intent( context, SafetyHubActivity.class ) );

            if (feedbackType == 1) {
                pendingDismiss = true;
            } else {
                // For feedbackTypes other than 1, this dismisses without calling responseListener.
                dismiss();
            }
        } else if (view == binding.btnNoResponse) {
            if (feedbackType == 1) {
                TrackingUtil.trackCsFeedbackSecondary( "unhappy_without_response" );
            } else {
                TrackingUtil.trackCsFeedback( "unhappy_without_response" );
            }
            // The no-response path never defers; it always dismisses after its listener runs.
            if (noResponseListener != null) {
                noResponseListener.onClick( view );
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments leave feedbackType at 0, the immediate-dismiss behavior.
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
    public void onResume() {
        super.onResume();
        // onResume also runs when the dialog first appears, but pendingDismiss is false then, so
        // nothing happens.
        dispatchPendingResponse();
    }
}

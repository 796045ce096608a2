/*
 * Full-screen dialog on the upload-photo layout that closes itself once the current user has
 * media. It checks on every resume and on each UserReloadedEvent while its view exists,
 * subscribing to EventBus in createView and unsubscribing in onDestroyView. The cancel button runs
 * a caller-supplied listener and the confirm button just dismisses.
 */
package com.mingle.twine.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentUploadPhotoDialogBinding;
import com.mingle.twine.dialogs.SafeBaseDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserReloadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileDialogFragment extends SafeBaseDialog {

    private View.OnClickListener cancelListener;
    private FragmentUploadPhotoDialogBinding binding;

    /**
     * dismissAllowingStateLoss is used because a resume or event can arrive after the host has
     * saved its state, where a plain dismiss would throw.
     */
    private void dismissIfUserReady() {
        User u = UserSession.getInstance().getCurrentUser();
        if (u != null && u.hasMedia()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        EventBus.getDefault().register(this);
        binding = FragmentUploadPhotoDialogBinding.inflate(inflater, null, false);
        // The listener is read only here, so setCancelListener has to be called before the view is
        // created; a later call leaves the button unchanged.
        binding.cancelButton.setOnClickListener(cancelListener);
        binding.confirmButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    /**
     * Without an activity the dialog falls back to the application context. The window drops its
     * title and gets a transparent background so the layout draws its own frame; the backdrop dims
     * to 0.7 over RedesignFullScreenProfileActivity and 0.4 elsewhere.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Dialog dialog = new Dialog(activity);
            final Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (activity instanceof RedesignFullScreenProfileActivity) {
                    window.setDimAmount(0.7f);
                } else {
                    window.setDimAmount(0.4f);
                }
            }
            return dialog;
        } else {
            return new Dialog(TwineApplication.getInstance());
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        dismissIfUserReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissIfUserReady();
    }

    /**
     * The dialog window exists by onStart, so it is stretched here to match the parent in both
     * directions.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}

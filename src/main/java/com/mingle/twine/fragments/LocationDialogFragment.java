/*
 * Shows a full-screen, non-cancelable dialog asking for location. It offers buttons to continue to
 * settings, to type a location by hand, or, when requested, to refresh. A manual location comes
 * back from InputLocationActivity through onActivityResult and is sent to the server by
 * submitLocation. On success the location is stored in preferences, EventBus events are posted and
 * the dialog closes. The back key either finishes the host activity or only dismisses the dialog,
 * depending on the refresh flag read from the arguments.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InputLocationActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.DialogLocationBinding;
import com.mingle.twine.dialogs.SafeBaseDialog;
import com.mingle.twine.models.ManualLocation;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FetchingLocationEvent;
import com.mingle.twine.models.eventbus.UpdateMeetScreen;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.utils.LocationHelper;

import library.common.android.utils.ApiUtils;
import shared.core.common.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

public class LocationDialogFragment extends SafeBaseDialog implements View.OnClickListener{

    private DialogLocationBinding binding;

    private OnConfirmListener listener;

    private User user;
    /**
     * Holds the running location update, so a second submit is ignored while one is in flight. It
     * is disposed in onDetach.
     */
    private Disposable pendingRequest;

    /**
     * Set in createView from the arguments and read by the back-key handler to choose between
     * dismissing the dialog and finishing the activity.
     */
    private boolean requestRefresh = false;

    public static LocationDialogFragment newInstance(boolean disableSetting,
                                                     boolean disableManualInput, boolean requestRefresh) {

        LocationDialogFragment fragment = new LocationDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("ARG_DISABLE_SETTING", disableSetting);
        args.putBoolean("ARG_DISABLE_MANUAL", disableManualInput);
        args.putBoolean("ARG_REQUEST_REFRESH", requestRefresh);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Does nothing when no current user was captured in onAttach. Otherwise it starts one
     * updateLocation call. Success saves the name and country code, stores the manual location,
     * clears the fetching state, asks the meet screen to update and dismisses the dialog.
     */
    private void submitLocation(ManualLocation location) {

        if (user == null) {
            return;
        }

        //send the location unless a request is already running
        if (pendingRequest == null || pendingRequest.isDisposed()) {
            pendingRequest = TwineRepository.getInstance()
                    .updateLocation(user.getId(), new TwineLocation(getContext(), location))
                    .subscribe(() -> {
                        PreferenceUtils.putString(getContext(), "com.mingle.EuropianMingle.KEY_LOCATION_NAME", location.getLocation());
                        PreferenceUtils.putString(getContext(), "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", location.getCountryCode());

                        AppPreferences.setManualLocation(getContext(), location);

                        EventBus.getDefault().post(new FetchingLocationEvent(false));

                        EventBus.getDefault().post(new UpdateMeetScreen());

                        dismiss();
                    }, throwable -> {
                        // On failure only the fetching indicator is turned off, and the dialog
                        // stays open so the user can try again.
                        EventBus.getDefault().post(new FetchingLocationEvent(false));
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result for request 3001 closes the dialog with dismissAllowingStateLoss, which
        // does not fail if state was already saved.
        if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK) {
                //close me
                dismissAllowingStateLoss();
            }
        }

        if (requestCode == 4002) {
            // Request 4002 is the manual-input screen started from btnManualInput. The fetching
            // event is posted before the network call, and submitLocation clears it later.
            if (resultCode == Activity.RESULT_OK && data != null) {
                //engage and finish
                ManualLocation manualLocation = data.getParcelableExtra("EXTRA_MANUAL_LOCATION");
                if (manualLocation != null) {
                    EventBus.getDefault().post(new FetchingLocationEvent(true));
                    submitLocation(manualLocation);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        user = UserSession.getInstance().getCurrentUser();
    }

    @Override
    public void onClick(View v) {
        // When ApiUtils reports the API unavailable, the helper gets the chance to resolve the
        // error and the dialog stays. Otherwise the listener, if set, is told and the dialog
        // closes.
        if (v == binding.btnSetting) {

            if (getContext() != null && !ApiUtils.isApiAvailable(getContext())) {
                LocationHelper.getInstance().resolveApiError(getActivity());
            } else {
                if (listener != null) {
                    listener.onConfirmed();
                }
                dismiss();
            }

        } else if (v == binding.btnManualInput) {

            startActivityForResult(new Intent(getContext(), InputLocationActivity.class), 4002);
        } else if (v == binding.btnRefresh) {
            // Refresh only dismisses the dialog. Nothing else happens here.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without an activity, a bare dialog built on the application context is returned, and
        // none of the window styling below is applied.
        if (getActivity() == null) {
            return new Dialog(TwineApplication.getInstance());
        }

        Dialog dialog = new Dialog(getActivity());

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.4f);

            // Outside touches and normal cancel are both disabled, so the buttons and the key
            // listener below are the only ways out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Without a refresh option, back finishes the whole host activity, so the user
                // cannot skip the location step. With refresh, or with no activity, it only
                // dismisses the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (getActivity() != null && !requestRefresh) {
                        //totally exit
                        getActivity().finish();
                    } else {
                        dismiss();
                    }
                }
                // Returning true consumes every key event, not just back, so the dialog never
                // falls through to the default cancel handling.
                return true;
            });
        }

        return dialog;
    }

    @Override
    public void onDetach() {
        // Disposing here stops the subscribe callbacks from running after detach, when getContext
        // would no longer return the host.
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog window to fill the screen each time it starts, because a plain
            // Dialog does not do this on its own.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogLocationBinding.inflate(inflater, container, false);

        binding.tvDescription.setText(getString(R.string.tw_enable_location_content));

        Bundle args = getArguments();

        if (args != null) {

            // An optional ARG_DESC string replaces the default description. Without it, the
            // enable-location text stays.
            String message = args.getString("ARG_DESC");
            if (message != null) {
                binding.tvDescription.setText(message);
            }

            if (args.getBoolean("ARG_DISABLE_SETTING")) {
                binding.btnSetting.setVisibility(View.GONE);
            }

            if (args.getBoolean("ARG_DISABLE_MANUAL")) {
                binding.btnManualInput.setVisibility(View.GONE);
            }

            // The refresh button is only shown here. The flag also changes what the back key does.
            if (args.getBoolean("ARG_REQUEST_REFRESH")) {
                this.requestRefresh = true;
                //we have refresh button
                binding.btnRefresh.setVisibility(View.VISIBLE);
            }
        }

        binding.btnSetting.setOnClickListener(this);
        binding.btnManualInput.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);

        return binding.getRoot();
    }

    public interface OnConfirmListener {
        void onConfirmed();
    }
}

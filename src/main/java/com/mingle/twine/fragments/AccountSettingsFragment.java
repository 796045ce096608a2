/*
 * Drives the account settings screen. One throttled click listener routes each settings row to
 * another screen, a confirm dialog or a password dialog, and a switch stores the open-rating
 * setting. createView inflates the binding and wires every listener first. Dependencies and the
 * view model arrive later in onActivityCreated, so view references are live before the view model
 * exists. LiveData observers on the view model then toggle the social-unlink rows, the
 * reset-password row, the password label and the host's loading indicator. When the verify-account
 * screen returns RESULT_OK under request code 1, onActivityResult resyncs the user's linked
 * accounts.
 */
package com.mingle.twine.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.di.component.AppComponent2;
import com.mingle.twine.di.provider.ComponentModule;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FAQActivity;
import com.mingle.twine.activities.FeedbackActivity;
import com.mingle.twine.activities.LanguageSelectionActivity;
import com.mingle.twine.activities.PrivacyPolicyActivity;
import com.mingle.twine.activities.PushNotificationConfigActivity;
import com.mingle.twine.activities.ResetPasswordActivity;
import com.mingle.twine.activities.TermConditionsActivity;
import com.mingle.twine.activities.VerifyAccountActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.fragments.dialogs.ChangePasswordDialog;
import com.mingle.twine.dialogs.DeleteAccountDialog;
import com.mingle.twine.dialogs.FeedbackDialog;
import com.mingle.twine.dialogs.SetPasswordConfirmDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.databinding.AccountSettingsBinding;
import com.mingle.twine.viewmodels.AccountViewModel;

import shared.core.common.utils.ActivityTransitions;

import javax.inject.Inject;

/**
 * The fragment is its own checked-change listener, so the rating switch can register this, while
 * every other row shares clickListener.
 */
public class AccountSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set in createView; the listeners and observers below read it and assume the view has been
     * inflated.
     */
    private AccountSettingsBinding binding;
    /**
     * Stays null until onActivityCreated, which is why dialog callbacks, onActivityResult and
     * onCheckedChanged check it before use.
     */
    private AccountViewModel viewModel;

    /**
     * Package-private so AccountSettingsFragmentInjector, in the same package, can assign it
     * directly during the injection in onActivityCreated.
     */
    @Inject
    ViewModelProvider viewModelProvider;

    /**
     * Every row shares this one listener. onSafeClick picks the action by comparing the clicked
     * view to each binding field by identity, so a view that matches no branch does nothing.
     */
    private final View.OnClickListener clickListener = new ThrottledClickListener(300L) {
        @Override
        public void onSafeClick(View v) {
            if (v == binding.rateApp) {
                runWithActivity(AppUtils::openAppStore);
            } else if (v == binding.facebookLogout) {
                confirmFacebookLogout();
            } else if (v == binding.deleteAccount) {
                showPickerDialog();
            } else if (v == binding.verifyAccount) {
                Intent intent = new Intent(getContext(), VerifyAccountActivity.class);
                // Request code 1 is handled in onActivityResult
                startActivityForResult(intent, 1);
            } else if (v == binding.language) {
                Intent intent = new Intent(getContext(), LanguageSelectionActivity.class);
                startActivity(intent);
            } else if (v == binding.privacyPolicy) {
                startActivity(new Intent(getContext(),PrivacyPolicyActivity.class));
            } else if (v == binding.termsConditions) {
                startActivity(new Intent(getContext(), TermConditionsActivity.class));
            } else if(v == binding.googleLogout) {
                confirmGoogleLogout();
            } else if (v == binding.pushNotification) {
                Intent intent = new Intent(getContext(), PushNotificationConfigActivity.class);
                startActivity(intent);
            } else if (v == binding.faq) {
                Intent intent = new Intent(getContext(), FAQActivity.class);
                startActivity(intent);
            } else if (v == binding.feedback) {
                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                startActivity(intent);
            } else if (v == binding.resetPassword) {
                Intent intent = new Intent(getContext(), ResetPasswordActivity.class);
                startActivity(intent);
            } else if (v == binding.changePassword){
                // A null user, or a user who cannot log out and has no social login, gets the
                // set-password dialog. For example, isCanLogout false with no social login leads
                // to showSetPasswordDialog. isCanLogout false with a social link still leads to
                // showChangePasswordDialog.
                User user = UserSession.getInstance().getCurrentUser();
                if (user == null || (!user.isCanLogout() && !viewModel.hasSocialLogin())) {
                    showSetPasswordDialog();
                } else {
                    showChangePasswordDialog();
                }
            }
        }
    };

    /**
     * Shows the delete-account dialog. When its listener fires, a FeedbackDialog built with 1 is
     * added through the child fragment manager. commitAllowingStateLoss lets the commit go through
     * even after state has been saved, where a plain commit would throw.
     */
    private void showPickerDialog() {
        runWithActivity( activity -> {
            DeleteAccountDialog deleteDialog = DeleteAccountDialog.newInstance();
            deleteDialog.setListener((v) -> {
                FeedbackDialog feedbackDialog = FeedbackDialog.newInstance(1);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(feedbackDialog, FeedbackDialog.class.getName());
                transaction.commitAllowingStateLoss();
            });
            deleteDialog.show(getFragmentManager(), null);
        });

    }

    /**
     * Asks for confirmation before unlinking Facebook. The view model is checked inside the
     * callback because that callback runs later, when the user confirms.
     */
    private void confirmFacebookLogout() {
        runWithActivity(activity -> DialogHelper.showConfirmDialog(getActivity(),
                getString(R.string.tw_warning),
                getString(R.string.tw_setting_logout_facebook_warning_message), v -> {
                    if (viewModel != null) {
                        viewModel.unlinkFacebook();
                    }
                }, null));
    }

    /**
     * Same confirm-then-unlink flow as confirmFacebookLogout, for the Google link, passing the
     * activity that runWithActivity supplied.
     */
    private void confirmGoogleLogout() {
        runWithActivity(activity -> DialogHelper.showConfirmDialog(activity,
                getString(R.string.tw_warning),
                getString(R.string.tw_setting_logout_google_warning_message), v -> {
                    if (viewModel != null) {
                        viewModel.unlinkGoogle();
                    }
                }, null));
    }

    /**
     * Serves as the change-password dialog's listener. It asks the host to refresh only when the
     * host is an AccountSettingsActivity, and otherwise does nothing.
     */
    @SuppressLint("CheckResult")
    private void reloadAccountSettings() {
        runWithActivity(activity -> {
            if (activity instanceof AccountSettingsActivity) {
                ((AccountSettingsActivity) activity).refreshSettings();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Touching the container hides the soft keyboard
        binding.container.setOnTouchListener((v, event) -> {
            runWithActivity(activity -> {
                if (!activity.isFinishing() && activity.getCurrentFocus() != null) {
                    ActivityTransitions.hideKeyboard(activity);
                }
            });
            // Returning false leaves the touch unconsumed, so the container's normal touch
            // handling still runs after the keyboard is hidden.
            return false;
        });

        binding.verifyAccount.setOnClickListener(clickListener);
        binding.privacyPolicy.setOnClickListener(clickListener);
        binding.termsConditions.setOnClickListener(clickListener);
        binding.language.setOnClickListener(clickListener);
        binding.rateApp.setOnClickListener(clickListener);
        binding.deleteAccount.setOnClickListener(clickListener);
        binding.facebookLogout.setOnClickListener(clickListener);
        // The switch reports to this fragment's onCheckedChanged rather than to clickListener.
        binding.openRatingSwitch.setOnCheckedChangeListener(this);
        binding.googleLogout.setOnClickListener(clickListener);
        binding.pushNotification.setOnClickListener(clickListener);
        binding.feedback.setOnClickListener(clickListener);
        binding.faq.setOnClickListener(clickListener);
        binding.resetPassword.setOnClickListener(clickListener);
        binding.changePassword.setOnClickListener(clickListener);
    }

    /**
     * The dialog's listener is reloadAccountSettings, so the host screen refreshes when the dialog
     * reports back.
     */
    private void showChangePasswordDialog() {
        runWithActivity( activity -> {
            ChangePasswordDialog dialog = ChangePasswordDialog.newInstance();
            dialog.setListener(this::reloadAccountSettings);
            dialog.show(getFragmentManager(), null);
        });
    }

    /**
     * Confirms first, then sends the user to ResetPasswordActivity to create a password.
     */
    private void showSetPasswordDialog() {
        runWithActivity( activity -> {
            SetPasswordConfirmDialog dialog = SetPasswordConfirmDialog.newInstance();
            dialog.setListener(() -> startActivity(new Intent(getContext(), ResetPasswordActivity.class)));
            dialog.show(getFragmentManager(), null);
        });
    }

    /**
     * Public so other callers can refresh the row. It hides the reset-password row whenever the
     * view model reports a social login.
     */
    public void updateResetPasswordVisibility() {
        binding.resetPassword.setVisibility(viewModel.hasSocialLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Injection happens here, so viewModelProvider and viewModel are unset in any code that
        // runs before onActivityCreated.
        AppComponent2.AppComponentBuilder builder = AppComponent2.builder();
        builder.appComponent(TwineApplication.getInstance().getAppComponent());
        builder.build()
        .plus(new ComponentModule(this))
        .inject(this);
        viewModel = viewModelProvider.get(AccountViewModel.class);
        // true shows the host's loader, false hides it through resetSession, and null is ignored.
        viewModel.getLoading().observe(this, loading -> {
           if (loading != null) {
               if (loading) {
                   setLoading(true);
               } else {
                   resetSession();
               }
           }
        });
        viewModel.getFacebookLinked().observe(this, linked -> {
           if (linked != null) {
               binding.facebookLogout.setVisibility(linked ? View.VISIBLE : View.GONE);
           }
           // Runs even for a null emission, so the reset-password row follows every Facebook link
           // change.
           updateResetPasswordVisibility();
        });
        viewModel.getGoogleLinked().observe(this, linked -> {
           if (linked != null) {
               binding.googleLogout.setVisibility(linked ? View.VISIBLE : View.GONE);
           }
           // Same as the Facebook observer: the row visibility is recomputed on every Google link
           // emission.
           updateResetPasswordVisibility();
        });

        // Only non-null errors open a dialog, so emitting null clears nothing and shows nothing.
        viewModel.getUnlinkError().observe(this, error -> {
            if (error != null) {
                AppUtils.showErrorDialog(getContext(), error, null);
            }
        });
        viewModel.getCanLogout().observe(this, canLogout -> {
           // The label switches between the change-password and set-password texts as canLogout
           // changes.
           binding.changePasswordText.setText(canLogout ? R.string.tw_change_password : R.string.tw_set_password);
        });
        // Sets the initial switch, label and reset-row state synchronously, without waiting for
        // the observers to fire. The switch listener is already attached at this point. So if
        // isSettingOpenRating returns true, moving the switch from false to true makes
        // onCheckedChanged call setOpenRating(true).
        binding.openRatingSwitch.setChecked(viewModel.isSettingOpenRating());
        binding.changePasswordText.setText(viewModel.userCanLogout() ? R.string.tw_change_password : R.string.tw_set_password);
        binding.resetPassword.setVisibility(viewModel.hasSocialLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with RESULT_OK resyncs the links. Any other combination, including a
        // cancelled verification, goes to the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (viewModel != null) {
                viewModel.syncUserLinks();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the open-rating switch is handled; any other button passed in is ignored.
        if (compoundButton == binding.openRatingSwitch) {
            if (viewModel != null) {
                viewModel.setOpenRating(isChecked);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tinting waits until onViewCreated, by which point createView has inflated binding.
        AppUtils.tintSwitch(getContext(), binding.openRatingSwitch, R.color.tw_primaryColor);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates without attaching to parent. Failures thrown here are caught by
        // BaseFragment.onCreateView, which then returns null instead of a view.
        binding = AccountSettingsBinding.inflate(inflater, parent, false);
        setupListeners();
        return binding.getRoot();
    }
}

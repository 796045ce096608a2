/*
 * Checks that the two password fields are non-empty and equal, then sends the token from the
 * fragment arguments together with the password to the repository's reset call. On success it
 * shows a confirmation dialog whose button restarts the app in a fresh task; on error showError
 * runs. The subscription is registered through addDisposable.
 */
package com.mingle.twine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.ResetPasswordActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.databinding.ChangePasswordBinding;
import com.mingle.twine.databinding.FragmentChangePasswordBinding;
import com.mingle.twine.dialogs.ChangePasswordSuccessDialog;
import com.mingle.twine.login.BasePasswordFragment;

/**
 * The new-password form of the reset-password link: the password twice, then the link's token and
 * the password go to reset_password. Once saved, a dialog confirms it and the app starts over at
 * the splash screen, where the member signs in.
 */
public class ChangePasswordFragment extends BasePasswordFragment {

    private ChangePasswordBinding binding;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);
        binding.button.setOnClickListener(v -> submit());
        return binding.getRoot();
    }

    @Override
    public void submit() {
        String password = binding.textInput.getText() != null ? binding.textInput.getText().toString() : "";
        String confirm = binding.confirmInput.getText() != null ? binding.confirmInput.getText().toString() : "";
        // One check covers both cases: an empty first field, or a second field that differs (for
        // example "abc" and "abd"), shows the same mismatch message and sends nothing.
        if (TextUtils.isEmpty(password) || !password.equals(confirm)) {
            binding.errorText.setVisibility(View.VISIBLE);
            binding.errorText.setText(R.string.tw_password_not_match);
            return;
        }
        // Hides any message left from an earlier failed try before the request goes out.
        binding.errorText.setVisibility(View.GONE);
        // The token is null when the arguments lack it, and it is passed on as is.
        String token = getArguments() != null ? getArguments().getString(ResetPasswordActivity.KEY_TOKEN_FROM_DEEP_LINK) : null;
        addDisposable(TwineRepository.getInstance().resetPassword(token, password)
                .subscribe(this::showSuccess, this::showError));
    }

    private void showSuccess() {
        // Both the dialog and the restart need the host activity, which is reached through
        // runWithActivity.
        runWithActivity(activity -> {
            ChangePasswordSuccessDialog dialog = ChangePasswordSuccessDialog.newInstance();
            dialog.setListener(() -> {
                Intent intent = new Intent(activity, SplashScreenActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so
                // Back cannot return to the reset form; finish() then closes this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            });
            dialog.show(activity.getSupportFragmentManager(), null);
        });
    }
}

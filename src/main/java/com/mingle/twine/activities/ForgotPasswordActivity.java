/*
 * Sets the forgot-password layout and puts ForgotPasswordFragment into its container.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ActivityForgotPasswordBinding;
import com.mingle.twine.login.ForgotPasswordFragment;

/** Forgot password, opened from the login screen: hosts ForgotPasswordFragment. */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        DataBindingUtil.<ActivityForgotPasswordBinding>setContentView(this, R.layout.activity_forgot_password);
        // After recreation the fragment manager restores the fragment into the container itself,
        // so one is added only when the container is empty, which avoids stacking two.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ForgotPasswordFragment())
                    .commitAllowingStateLoss();
        }
    }
}

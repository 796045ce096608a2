package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ActivityLoginBinding;
import com.mingle.twine.login.LoginFragment;

/**
 * Email login, opened by the sign-up screen's "log in" link. It hosts LoginFragment, which hands a
 * logged-in user to onLoginSuccess of this signed-in base.
 */
public class LoginActivity extends SignedInBaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new LoginFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

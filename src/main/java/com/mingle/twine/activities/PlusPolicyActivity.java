/*
 * Shows the subscription terms page inside a WebViewFragment under a toolbar with an up button and
 * no title. The page address is built from the API base URL, a fixed app path and the user's
 * language.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.PolicyBinding;
import com.mingle.twine.fragments.WebViewFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.utils.LocaleHelper;

import java.util.Locale;

public class PlusPolicyActivity extends BaseActivity {
    private PolicyBinding binding;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);

        setupToolbar();

        User user = UserSession.getInstance().getCurrentUser();
        // The signed-in user's language preference wins; without a user, the locale helper
        // supplies the code.
        String languageCode = user == null ? LocaleHelper.getLanguageCode(this) : user.getLanguagePreference();

        String content = ServerConfig.API_URL + String.format(Locale.US, "/info/%s/subscription?device_type=android_phone&rich_package=true&language_preference=%s",
                "europianmingle",
                languageCode
        );

        // commitAllowingStateLoss lets the fragment be placed even if the activity state has
        // already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutWebContent, WebViewFragment.newInstance(content), WebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }
}

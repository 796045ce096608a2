/*
 * Shows the privacy policy in a WebViewFragment under a toolbar with an up button and no title,
 * passing the page address with the user's language through LocalServer.url.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.global.net.LocalServer;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.PolicyBinding;
import com.mingle.twine.fragments.WebViewFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LocaleHelper;

import java.util.Locale;

public class PrivacyPolicyActivity extends BaseActivity {
    private PolicyBinding binding;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);

        setupToolbar();

        User user = UserSession.getInstance().getCurrentUser();
        // The signed-in user's language preference wins; without a user, the device locale's code
        // is used.
        String languageCode = user == null ? LocaleHelper.getLanguageCode(this) : user.getLanguagePreference();
        // commitAllowingStateLoss avoids a failure when the fragment is committed after the
        // activity state was saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutWebContent, WebViewFragment.newInstance(LocalServer.url(String.format(Locale.US, "https://www.datingapp.example/privacy?language_preference=%s", languageCode))), WebViewFragment.class.getName())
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

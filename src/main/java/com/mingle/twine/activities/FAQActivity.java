/*
 * Shows the FAQ page in a web view, asking for it in the signed-in member's preferred language.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mingle.EuropianMingle.R;
import com.mingle.global.net.LocalServer;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.fragments.WebViewFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LocaleHelper;

import java.util.Locale;

/**
 * The help page (FAQ) from the settings screen, shown in a WebViewFragment in the member's
 * language, like the legal pages.
 */
public class FAQActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_faq);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        User user = UserSession.getInstance().getCurrentUser();
        // Without a signed-in member, the app's own locale language is used instead.
        String languageCode = user == null ? LocaleHelper.getLanguageCode(this) : user.getLanguagePreference();
        // replace swaps out any fragment restored into the container after recreation, so the page
        // is not shown twice; the URL passes through LocalServer.url before it is loaded.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutWebContent, WebViewFragment.newInstance(LocalServer.url(String.format(Locale.US,
                        "https://www.datingapp.example/faq?language_preference=%s", languageCode))), WebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }
}

/*
 * Shows the terms of service page in a WebViewFragment under a toolbar with an up button, and
 * writes the brand string and the version name below it. The page language comes from the
 * signed-in user's preference, or from LocaleHelper when no user is in the session.
 */
package com.mingle.twine.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.WebTermsBinding;
import com.mingle.twine.fragments.WebViewFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.utils.LocaleHelper;

import java.util.Locale;

public class TermConditionsActivity extends BaseActivity {
   private WebTermsBinding binding;

   @Override
   protected void initViews(Bundle bundle) {
      binding = DataBindingUtil.setContentView(this, R.layout.activity_term_conditions);
      setupToolbar();
      showTermsOfService();
   }

   private void setupToolbar() {
      setSupportActionBar(binding.toolbar);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setDisplayShowTitleEnabled(false);
      }
   }

   private String getLanguagePreference() {
      User user = UserSession.getInstance().getCurrentUser();
      return user != null ? user.getLanguagePreference() : LocaleHelper.getLanguageCode(this);
   }

   private void showTermsOfService() {
      String brandName = getString(R.string.tw_app_url);

      // Example: with language en, the address is API_URL followed by
      // /info/sampleapp/term_of_service?language_preference=en.
      String url = ServerConfig.API_URL + String.format(Locale.US, "/info/%s/term_of_service", "sampleapp")
              + "?language_preference=" + getLanguagePreference();
      WebViewFragment fragment = WebViewFragment.newInstance(url);
      // commitAllowingStateLoss lets the fragment be added even after the activity state has been
      // saved.
      getSupportFragmentManager().beginTransaction()
              .replace(R.id.layoutWebContent, fragment, WebViewFragment.class.getName())
              .commitAllowingStateLoss();

      // get the version name
      try {
         // If the package info lookup fails, the version text is left unset.
         String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
         binding.versionText.setText(String.format(Locale.US, "%s %s", brandName, version));
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
   }
}

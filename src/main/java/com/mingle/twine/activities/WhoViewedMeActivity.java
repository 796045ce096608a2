/*
 * Shows the ViewedMeFragment for a given user id under a toolbar with an up button. createIntent
 * stores the id under Analytics.FlurryTracker.SCREEN_NAME_KEY, and initViews reads it back with
 * the same key before creating the fragment; with no extras the id stays null. On re-entering from
 * another activity, the fragment is asked to prepare its shared element transition.
 */
package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.WhoViewedMeBinding;
import com.mingle.twine.fragments.ViewedMeFragment;
import com.mingle.twine.utils.Analytics;

public class WhoViewedMeActivity extends BaseActivity {

   private WhoViewedMeBinding binding;
   private ViewedMeFragment contentFragment;
   private String userId;

   public static Intent createIntent(Context context, String userId) {
      Intent intent = new Intent(context, WhoViewedMeActivity.class);
      // The id travels under this key, so a caller must build the intent here or use the same key.
      intent.putExtra(Analytics.FlurryTracker.SCREEN_NAME_KEY, userId);

      return intent;
   }

   @Override
   protected void initViews(Bundle savedInstanceState) {
      binding = DataBindingUtil.setContentView(this, R.layout.activity_who_viewed_me);
      Bundle args = getIntent().getExtras();
      if (args != null)      {
         userId = args.getString(Analytics.FlurryTracker.SCREEN_NAME_KEY);
      }
      setupToolbar();
      showViewedMeFragment();
   }

   private void setupToolbar() {
      setSupportActionBar(binding.toolbar);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setDisplayShowTitleEnabled(false);
      }
   }

   private void showViewedMeFragment() {

      // Kept in a field so onActivityReenter can reach the fragment.
      contentFragment = ViewedMeFragment.newInstance(userId);
      getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, contentFragment)
            .commitAllowingStateLoss();
   }

   @Override
   public void onActivityReenter(int resultCode, Intent data) {
      // Null only before initViews has added the fragment.
      if (contentFragment != null)
         contentFragment.prepareSharedElementTransition();
   }
}

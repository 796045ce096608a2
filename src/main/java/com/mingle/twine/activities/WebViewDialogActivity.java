/*
 * Shows a URL in a full-screen WebViewFragment with a close button and ads turned off. start puts
 * the URL in the "url" extra, which initViews reads back; a missing extra passes null to the
 * fragment.
 */
package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.WebViewDialogBinding;
import com.mingle.twine.fragments.WebViewFragment;

public class WebViewDialogActivity extends BaseActivity {
   private WebViewDialogBinding binding;

   public static void start(Context context, String url){
      Intent intent = new Intent(context, WebViewDialogActivity.class);
      intent.putExtra("url", url);
      context.startActivity(intent);
   }

   @Override
   protected void initViews(Bundle savedInstanceState) {
      binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view_dialog);
      // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
      getWindow().setLayout(-1, -1);
      setupToolbar();
      String url = getIntent().getStringExtra("url");

      getSupportFragmentManager().beginTransaction()
              .replace(R.id.layoutContent,  WebViewFragment.newInstance(url))
              .commitAllowingStateLoss();

      binding.closeButton.setOnClickListener(view -> finish());
   }

   @Override
   protected boolean isAdDisabled() {
      // Answers the base activity's hook so ads stay off on this screen.
      return true;
   }

   private void setupToolbar() {
      setSupportActionBar(binding.toolbar);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayShowTitleEnabled(false);
      }
   }
}

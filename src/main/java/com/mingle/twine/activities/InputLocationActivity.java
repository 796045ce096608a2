/*
 * Hosts the manual location entry screen: sets the layout, shows the toolbar with an up arrow and
 * no title, and puts ManualLocationFragment.newInstance(true) into layoutContent.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.CoordinatorToolbarBinding;
import com.mingle.twine.fragments.ManualLocationFragment;

public class InputLocationActivity extends BaseActivity {

    private CoordinatorToolbarBinding binding;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_location);

        setupActionBar();

        // On recreation the fragment manager restores the fragment already added, so the fragment
        // is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, ManualLocationFragment.newInstance(true))
                    .commitAllowingStateLoss();
        }
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

    }
}

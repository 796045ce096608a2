package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.fragments.EditProfileFragment;

/**
 * Edits the member's profile details (EditProfileFragment): name, email, age, about, education,
 * occupation, gender, religion, ethnicity, languages, tags and the show-age setting.
 */
public class EditProfileActivity extends BaseActivity {
    private static final String EDIT_TAG = EditProfileFragment.class.getName();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tw_my_profile_edit_profile);
        if (getSupportFragmentManager().findFragmentByTag(EDIT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new EditProfileFragment(), EDIT_TAG)
                    .commitAllowingStateLoss();
        }
    }
}

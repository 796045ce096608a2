package com.mingle.twine.activities;

import android.os.Bundle;

import com.mingle.EuropianMingle.R;

/**
 * Edits the member's profile details (EditProfileFragment): name, email, age, about, education,
 * occupation, gender, religion, ethnicity, languages, tags and the show-age setting.
 */
public class EditProfileActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_profile);
    }
}

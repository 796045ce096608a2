package com.mingle.twine.activities.settings;

import android.os.Bundle;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.BaseActivity;

/** The safety hub, opened from the unhappy support-feedback dialog: the member's safety advice. */
public class SafetyHubActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safety_hub);
        setTitle(R.string.tw_safety_hub);
    }
}

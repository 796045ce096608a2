package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;

/**
 * Shown to a member under a scam review once their verification photo is sent: the photo is being
 * reviewed, and the member waits here. The review's answer arrives as a VerificationPhotoEvent,
 * which BaseActivity shows as a notice.
 */
public class ScammedReviewingVerifyPhotoActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.activity_scammed_reviewing_verify_photo);
    }

    @Override
    protected boolean isAdDisabled() {
        return true;
    }
}

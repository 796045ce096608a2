package com.mingle.twine.activities;

// TODO-LOOP placeholder
public class FeedbackActivity extends BaseActivity {
    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
    }
}

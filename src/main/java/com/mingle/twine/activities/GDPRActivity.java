package com.mingle.twine.activities;

// Written from its one caller: SignedInBaseActivity starts it when the server's GDPR information has content;
// the first commit has no layout or logic for it, so it shows an empty screen.
public class GDPRActivity extends BaseActivity {
    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
    }
}

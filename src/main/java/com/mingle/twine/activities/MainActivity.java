package com.mingle.twine.activities;

// TODO-LOOP placeholder
public class MainActivity extends BaseActivity {
    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
    }
    public boolean isShowingInbox() { return false; }
    public void setCoinsButtonVisible(boolean visible) { }
    public void openFeedback() { startActivity(new android.content.Intent(this, FeedbackActivity.class)); }
    // Members the inbox (InboxFragment) reads: the bottom tab bar (its inbox item is
    // R.id.tab_action_inbox) and the fragment the main screen shows.
    public com.google.android.material.bottomnavigation.BottomNavigationView getBottomNavigationView() { return null; }
    public androidx.fragment.app.Fragment getCurrentFragment() { return getSupportFragmentManager().findFragmentById(android.R.id.content); }
}

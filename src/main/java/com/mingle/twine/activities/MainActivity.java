package com.mingle.twine.activities;

// TODO-LOOP placeholder
public class MainActivity extends BaseActivity {
    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
    }
    public boolean isShowingInbox() { return false; }
    public void setCoinsButtonVisible(boolean visible) { }
    public void openFeedback() { startActivity(new android.content.Intent(this, FeedbackActivity.class)); }
}

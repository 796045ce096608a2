package com.mingle.twine.activities;

// TODO-LOOP placeholder
public class MyFansActivity extends BaseActivity {
    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
    }
    public static android.content.Intent createIntent(android.content.Context context, String source) {
        return new android.content.Intent(context, MyFansActivity.class).putExtra("source", source);
    }
}

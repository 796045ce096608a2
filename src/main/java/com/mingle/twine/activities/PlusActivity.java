package com.mingle.twine.activities;

// TODO-LOOP placeholder
public class PlusActivity extends BaseActivity {
    @Override
    protected void initViews(android.os.Bundle savedInstanceState) {
    }
    public static android.content.Intent createIntent(android.content.Context context, String source) {
        return new android.content.Intent(context, PlusActivity.class).putExtra("source", source);
    }
    public static android.content.Intent newIntent(android.content.Context context, String source) {
        return createIntent(context, source);
    }
}

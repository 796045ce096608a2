/*
 * Builds the fans screen around one FansFragment. createIntent stores the source under the
 * screen-name key. initViews sets up the toolbar, then either reuses the FansFragment that the
 * FragmentManager restored or creates one from that source. The fragment then sets the toolbar
 * subtitle through setSpendPanelVisible, and onActivityReenter passes a returning shared-element
 * transition back to it.
 */
package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.ActivityMyFansBinding;
import com.mingle.twine.fragments.FansFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.Analytics;

/**
 * Hosts FansFragment on its own screen, opened from notifications. The screen name the fragment
 * tracks travels under Analytics.FlurryTracker.SCREEN_NAME_KEY.
 */
public class MyFansActivity extends BaseActivity {

    private ActivityMyFansBinding binding;
    private FansFragment contentFragment;

    /**
     * The source is read back only when initViews has to create a new fragment.
     */
    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(Analytics.FlurryTracker.SCREEN_NAME_KEY, source);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_fans);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.tw_my_fans);
        }
        // A fragment restored by the FragmentManager is reused.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        // Reusing the fragment keeps its restored state. Replacing it would remove it from the
        // container and start a fresh fragment.
        if (restored instanceof FansFragment) {
            contentFragment = (FansFragment) restored;
        } else {
            String source = getIntent().getStringExtra(Analytics.FlurryTracker.SCREEN_NAME_KEY);
            contentFragment = FansFragment.newInstance(source);
            // commitAllowingStateLoss lets the commit run even after state was saved, but this
            // transaction is lost if the activity is then restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, contentFragment)
                    .commitAllowingStateLoss();
        }
    }

    /** While the spend panel is open the toolbar shows the user's coins, which the panel spends. */
    public void setSpendPanelVisible(boolean visible) {
        User user = UserSession.getInstance().getCurrentUser();
        // Before initViews has run there is no toolbar, so the call does nothing.
        if (binding == null) {
            return;
        }
        // With no current user the subtitle is cleared, even while the panel is shown.
        if (visible && user != null) {
            binding.toolbar.setSubtitle(getString(R.string.tw_my_fans_coins, user.getCredits()));
        } else {
            binding.toolbar.setSubtitle(null);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // contentFragment is null only before initViews has run.
        if (contentFragment != null) {
            contentFragment.prepareSharedElementTransition();
        }
    }
}

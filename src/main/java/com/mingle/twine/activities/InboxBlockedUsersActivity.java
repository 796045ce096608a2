/*
 * Hosts the blocked users list. initViews sets the layout and a toolbar with the blocked-users
 * title and up navigation. It then adds a BlockedUsersFragment into layoutContent, unless one
 * restored from saved state is already present under its class-name tag.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ActivityInboxBlockedUsersBinding;
import com.mingle.twine.fragments.BlockedUsersFragment;

public class InboxBlockedUsersActivity extends BaseActivity {

    private ActivityInboxBlockedUsersBinding mBinding;

    private void setupToolbar() {
        // The title goes into the layout's own text view, which is why the built-in action bar
        // title is turned off below.
        mBinding.toolbarLayout.titleText.setText(getString(R.string.tw_blocked_users));
        setSupportActionBar(mBinding.toolbarLayout.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inbox_blocked_users);

        setupToolbar();

        // Reuse the fragment restored with the saved state, if any
        BlockedUsersFragment blockedUsersFragment = null;
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(BlockedUsersFragment.class.getSimpleName());
            if (fragment instanceof BlockedUsersFragment) {
                blockedUsersFragment = (BlockedUsersFragment) fragment;
            }
        }

        // Adding the fragment again after a restore would stack a second copy in the same
        // container. commitAllowingStateLoss lets the add go through even after state has been
        // saved.
        if (blockedUsersFragment == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layoutContent,
                    BlockedUsersFragment.newInstance(),
                    BlockedUsersFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        }
    }

}

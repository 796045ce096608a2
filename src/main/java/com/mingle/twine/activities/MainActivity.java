package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.fragments.InboxFragment;
import com.mingle.twine.models.response.NewsFromLastLogin;

import java.util.Locale;

/**
 * The main screen after sign-in: a bottom navigation that switches between the home tabs (meet,
 * who's online, viewed me) and the inbox, and opens the notifications and the account settings.
 * Each tab's fragment is made once and kept; switching shows one and hides the other.
 */
public class MainActivity extends BaseActivity {

    /** The home tabs, which hold the meet screen and the viewed-me tab. */
    HomeTabsFragment meetFragment;
    private InboxFragment inboxFragment;
    private BottomNavigationView bottomNavigationView;
    private View coinsButton;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        coinsButton = findViewById(R.id.coinsButton);
        coinsButton.setOnClickListener(v -> startActivity(GetCoinsActivity.newIntent(this, "main_coins_button")));
        Fragment home = getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.class.getName());
        Fragment inbox = getSupportFragmentManager().findFragmentByTag(InboxFragment.class.getName());
        meetFragment = home instanceof HomeTabsFragment ? (HomeTabsFragment) home : null;
        inboxFragment = inbox instanceof InboxFragment ? (InboxFragment) inbox : null;
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // Notifications and the account open their own screens; the tab shown stays.
            if (item.getItemId() == R.id.tab_action_notifications) {
                startActivity(new android.content.Intent(this, NotificationsActivity.class));
                return false;
            }
            if (item.getItemId() == R.id.tab_action_account) {
                startActivity(new android.content.Intent(this, AccountSettingsActivity.class));
                return false;
            }
            showTab(item.getItemId());
            return true;
        });
        if (savedInstanceState == null) {
            showTab(R.id.tab_action_home);
        }
    }

    private void showTab(int itemId) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment shown;
        if (itemId == R.id.tab_action_inbox) {
            if (inboxFragment == null) {
                inboxFragment = InboxFragment.newInstance();
                transaction.add(R.id.mainContainer, inboxFragment, InboxFragment.class.getName());
            }
            shown = inboxFragment;
        } else {
            if (meetFragment == null) {
                meetFragment = HomeTabsFragment.newInstance();
                transaction.add(R.id.mainContainer, meetFragment, HomeTabsFragment.class.getName());
            }
            shown = meetFragment;
        }
        for (Fragment fragment : new Fragment[]{meetFragment, inboxFragment}) {
            if (fragment != null && fragment != shown) {
                transaction.hide(fragment);
            }
        }
        transaction.show(shown).commitNowAllowingStateLoss();
    }

    public boolean isShowingInbox() {
        return getCurrentFragment() instanceof InboxFragment;
    }

    public void setCoinsButtonVisible(boolean visible) {
        coinsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void openFeedback() {
        startActivity(new android.content.Intent(this, FeedbackActivity.class));
    }

    /** The bottom tab bar; its inbox item is R.id.tab_action_inbox. */
    public BottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    /** The fragment of the selected tab. */
    public Fragment getCurrentFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mainContainer && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Tells the user how many members viewed their profile since the last login. */
    void showViewedNotification(NewsFromLastLogin news) {
        Toast.makeText(this, String.format(Locale.US, getString(R.string.tw_new_viewers_since_login),
                news.getNewViewedMeCount()), Toast.LENGTH_LONG).show();
    }
}

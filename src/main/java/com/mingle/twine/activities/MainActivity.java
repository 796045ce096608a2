package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.InboxPagerAdapter;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.fragments.InboxFragment;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent;
import com.mingle.twine.models.eventbus.DiscountRewardEvent;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.response.NewsFromLastLogin;
import com.mingle.twine.utils.UserSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * The main screen after sign-in: a bottom navigation that switches between the home tabs (meet,
 * who's online, viewed me) and the inbox, and opens the notifications and the account settings.
 * Each tab is made when first shown and kept: the home tabs' fragment, and the inbox's two pages
 * (messages and hi's, InboxPagerAdapter) under their tab strip, whose badges count the unread
 * conversations and hi's. A random reward's notice shows its top sheet here.
 */
public class MainActivity extends BaseActivity {

    /** The home tabs, which hold the meet screen and the viewed-me tab. */
    HomeTabsFragment meetFragment;
    private InboxPagerAdapter inboxPagerAdapter;
    private ViewPager inboxPager;
    private View inboxPages;
    private BottomNavigationView bottomNavigationView;
    private View coinsButton;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        coinsButton = findViewById(R.id.coinsButton);
        coinsButton.setOnClickListener(v -> startActivity(GetCoinsActivity.newIntent(this, "main_coins_button")));
        Fragment home = getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.class.getName());
        meetFragment = home instanceof HomeTabsFragment ? (HomeTabsFragment) home : null;
        inboxPages = findViewById(R.id.inboxPages);
        inboxPager = findViewById(R.id.inboxPager);
        inboxPagerAdapter = new InboxPagerAdapter(getSupportFragmentManager(), this);
        inboxPager.setAdapter(inboxPagerAdapter);
        TabLayout inboxTabs = findViewById(R.id.inboxTabs);
        inboxTabs.setupWithViewPager(inboxPager);
        for (int i = 0; i < inboxPagerAdapter.getCount(); i++) {
            inboxTabs.getTabAt(i).setCustomView(inboxPagerAdapter.getTabView(i));
        }
        inboxPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                inboxPagerAdapter.selectTab(position);
            }
        });
        inboxPagerAdapter.selectTab(inboxPager.getCurrentItem());
        updateBadges();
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
        } else if (meetFragment == null || meetFragment.isHidden()) {
            // Made again with the inbox tab showing.
            inboxPages.setVisibility(View.VISIBLE);
        }
    }

    private void showTab(int itemId) {
        boolean inbox = itemId == R.id.tab_action_inbox;
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!inbox && meetFragment == null) {
            meetFragment = HomeTabsFragment.newInstance();
            transaction.add(R.id.mainContainer, meetFragment, HomeTabsFragment.class.getName());
        }
        if (meetFragment != null) {
            if (inbox) {
                transaction.hide(meetFragment);
            } else {
                transaction.show(meetFragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        inboxPages.setVisibility(inbox ? View.VISIBLE : View.GONE);
    }

    /** The hi's and unread conversations counted on the inbox's tabs. */
    private void updateBadges() {
        User user = UserSession.getInstance().getCurrentUser();
        InboxService inbox = TwineApplication.getInstance().getInboxService();
        inboxPagerAdapter.setHisBadge(user != null ? user.getUnreadCharmsCount() : 0);
        inboxPagerAdapter.setMessagesBadge(inbox != null ? inbox.getUnreadCount() : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCharmsCountChangedEvent event) {
        updateBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnreadMessagesCountChangedEvent event) {
        updateBadges();
    }

    /** "Meet people" and the inbox's who's-online button: the home tabs come in front, and turn to that page themselves. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMeetEvent event) {
        bottomNavigationView.setSelectedItemId(R.id.tab_action_home);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoOnlineEvent event) {
        bottomNavigationView.setSelectedItemId(R.id.tab_action_home);
    }

    /**
     * The server's discount_package notice stored a discount on the user: it becomes the random
     * reward's status, the inbox lists its reward row, and, while this screen is in front, a top
     * sheet offers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountRewardEvent event) {
        UserSessionManager.getInstance().loadRandomReward(this);
        RandomRewardStatus status = UserSessionManager.getInstance().getRandomRewardStatus();
        if (status == null || status.isClaimed()) {
            return;
        }
        EventBus.getDefault().post(new DiscountPackageUpdateEvent());
        if (TwineApplication.getInstance().getCurrentActivity() == this) {
            TopSheetDialog.show(getString(R.string.tw_random_reward_notice, status.getDiscountReward().getDescription()),
                    R.drawable.tw_in_app_system_message_icon, new RandomRewardCallback(this));
        }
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

    /** The fragment of the selected tab (on the inbox tab, its page in front). */
    public Fragment getCurrentFragment() {
        if (inboxPages.getVisibility() == View.VISIBLE) {
            return inboxPagerAdapter.getItem(inboxPager.getCurrentItem());
        }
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

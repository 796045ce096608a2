/*
 * Hosts a three-page ViewPager (meet, who-online, viewed-me) under an animated tab indicator, with
 * a touch-blocking overlay and a badge for unread viewed-me counts. createView registers with
 * EventBus, builds the adapter and sets the first badge and overlay state; onActivityCreated then
 * injects the view-model provider, restores the selected tab and observes loading and completion.
 * Page changes flow through onPageSelected, which keeps the indicator, the view model's page count
 * and the adapter's cached position in step. Other screens switch tabs by posting EventBus events,
 * and the adapter keeps references to the live page fragments for the getters.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.di.component.AppComponent2;
import com.mingle.twine.di.provider.ComponentModule;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentHomeTabsBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.OpenWhoViewedMe;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.viewmodels.UserRequestViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTabsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AnimatedTabBarIndicator.OnTabSelected {

    private TabsAdapter pagerAdapter;
    private FragmentHomeTabsBinding binding;
    private UserRequestViewModel viewModel;

    /**
     * Package-private and unassigned here; component injection in onActivityCreated fills it, and
     * that must happen before viewModelProvider.get is called.
     */
    ViewModelProvider viewModelProvider;

    /**
     * Shows the overlay when the argument is true and hides it otherwise; setupViews passes the
     * user's isFeedSearchHidden flag and FeedSearchHiddenChanged passes event.isHidden(), so a
     * hidden feed search puts the overlay over the pages.
     */
    private void setTabBarVisible(boolean isVisible) {
        if (!isVisible) {
            binding.hiddenFeedLayout.overlay.setVisibility(View.GONE);
        } else {
            binding.hiddenFeedLayout.overlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from createView right after the binding is inflated, which every binding access here
     * depends on; the user and context may be absent, so the steps that need them are guarded.
     */
    private void setupViews() {
        User currentUser = UserSession.getInstance().getCurrentUser();

        // consume all touches so nothing below the overlay reacts
        binding.hiddenFeedLayout.overlay.setOnTouchListener((v, event) -> true);

        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, so only the
        // visible page reaches the resumed state.
        pagerAdapter = new TabsAdapter(getChildFragmentManager(), 1);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every page instantiated, so the adapter's cached
        // fragment references stay set once each page has been created.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(this);

        // Throttled to 300 ms so rapid taps issue one fetch; before onActivityCreated the view
        // model is null and a tap does nothing.
        binding.hiddenFeedLayout.refreshButton.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onSafeClick(View v) {
                if (viewModel != null) {
                    viewModel.fetchUserData();
                }
            }
        });

        // Seeds the adapter with the pager's initial item, since onPageSelected is not dispatched
        // for the first page.
        pagerAdapter.setCurrentPosition(binding.viewPager.getCurrentItem());
        updateUnreadCount();

        if (currentUser != null) {
            setTabBarVisible(currentUser.isFeedSearchHidden());
        }

        if (getContext() != null && getContext().getResources() != null) {
            binding.tabIndicator.setListener(this);
            binding.tabIndicator.setTexts(getContext(), getContext().getResources().getStringArray(R.array.tw_tab_text_with_online));
            binding.tabIndicator.setVisibility(View.VISIBLE);
        }
    }

    public static HomeTabsFragment newInstance() {
        return new HomeTabsFragment();
    }

    /**
     * EventBus rejects a second registration of the same subscriber, so the isRegistered check
     * lets createView run again for a recreated view without failing.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The badge is shown only for a positive count, yet its text is always refreshed; a count of 0
     * hides it and leaves the text "0". With no user the badge is left as it is.
     */
    private void updateUnreadCount() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            int count = currentUser.getUnreadViewedMeCount();
            binding.viewedMeBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            binding.viewedMeBadge.setText(String.valueOf(count));
        }
    }

    /**
     * Returns 0 until setupViews has built the adapter.
     */
    public int getCurrentTabPosition() {
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentPosition();
        }
        return 0;
    }

    public Fragment getMeetFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.meetFragment;
        }
        return null;
    }

    public Fragment getWhoOnlineFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.whoOnlineFragment;
        }
        return null;
    }

    public AbstractFeedFragment getSearchFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.searchFragment;
        }
        return null;
    }

    /**
     * True only when the pager is on the who-online page and that fragment exists, in which case
     * the answer is the result of its createSkeletonScreen call.
     */
    public boolean isWhoOnlineRefreshing() {
        if (binding != null && binding.viewPager.getCurrentItem() == TabsAdapter.PAGE_WHO_ONLINE && getWhoOnlineFragment() instanceof WhoOnlineFragment) {
            return ((WhoOnlineFragment) getWhoOnlineFragment()).createSkeletonScreen();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppComponent2.AppComponentBuilder builder = AppComponent2.builder();
        builder.appComponent(TwineApplication.getInstance().getAppComponent());
        builder.build().plus(new ComponentModule(this)).inject(this);
        viewModel = viewModelProvider.get(UserRequestViewModel.class);
        // Waits for the indicator's first layout pass, then selects the tab stored in the view
        // model's page count so a recreated view returns to the last page.
        AppUtils.onGlobalLayoutOnce(binding.tabIndicator, () -> {
            if (viewModel != null) {
                binding.tabIndicator.setSelectedItem(viewModel.getPageCount());
            }
        });
        // Observed through the view lifecycle owner, so the observer goes away with the view; true
        // shows loading, false calls resetSession, null is ignored.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), loading -> {
            if (loading != null) {
                if (loading) {
                    displayLoading(true);
                } else {
                    resetSession();
                }
            }
        });
        // Any emitted value shows the generic unknown-error prompt; the value itself is not read.
        viewModel.getCompleted().observe(getViewLifecycleOwner(), s -> DialogHelper.showPromptDialog(getContext(), getString(R.string.tw_error_unknown), null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in createView so events stop arriving once the view is gone.
        unregisterEventBus();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        binding = FragmentHomeTabsBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (viewModel != null) {
            viewModel.setPageCount(position);
        }
        binding.tabIndicator.setSelectedItem(position);
        pagerAdapter.setCurrentPosition(position);
        pagerAdapter.refreshMeetFragment();
        pagerAdapter.applySearchQuery("");
        binding.viewPager.setPagingEnabled(position != TabsAdapter.PAGE_MEET);
        // Opening the viewed-me page builds its skeleton screen and hides the unread badge.
        if (position == TabsAdapter.PAGE_SEARCH) {
            AbstractFeedFragment fragment = getSearchFragment();
            if (fragment instanceof ViewedMeFragment) {
                ((ViewedMeFragment) fragment).createSkeletonScreen();
                binding.viewedMeBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        // A non-null adapter means setupViews has run, so the binding used by updateUnreadCount
        // exists.
        if (pagerAdapter != null) {
            updateUnreadCount();
        }
    }

    /** Opens the viewed-me tab, telling it where the user came from. */
    public void showWhoViewedMe(String source) {
        showSearchTab(source);
    }

    /**
     * setCurrentItem dispatches onPageSelected when the page changes, and that resets the source
     * to empty, so the query is applied afterwards for it to stick.
     */
    public void showSearchTab(String tab) {
        binding.viewPager.setCurrentItem(TabsAdapter.PAGE_SEARCH);
        pagerAdapter.applySearchQuery(tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged event) {
        setTabBarVisible(event.isHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoViewedMe openWhoViewedMe) {
        // Opens the viewed-me page with an empty source.
        showSearchTab("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMeetEvent event) {
        binding.viewPager.setCurrentItem(TabsAdapter.PAGE_MEET);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoOnlineEvent openWhoOnlineEvent) {
        binding.viewPager.setCurrentItem(TabsAdapter.PAGE_WHO_ONLINE);
    }

    /**
     * Indicator taps move the pager; the resulting onPageSelected then updates the indicator and
     * the view model.
     */
    @Override
    public void onTabSelected(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    /**
     * Caches the fragment at each position as it is instantiated so the host's getters reach the
     * live pages; currentPosition holds the page the host last reported.
     */
    public static class TabsAdapter extends FragmentStatePagerAdapter {

        /**
         * Page indexes shared by the adapter and the host; getCount returns 3 to cover exactly
         * these.
         */
        static int PAGE_MEET = 0, PAGE_WHO_ONLINE = 1, PAGE_SEARCH = 2;
        private int currentPosition = 0;
        private MeetFragment meetFragment;
        private WhoOnlineFragment whoOnlineFragment;
        private ViewedMeFragment searchFragment;

        TabsAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * FragmentStatePagerAdapter can return a fragment restored from saved state without
         * calling getItem, so references are captured here, which covers both new and restored
         * pages.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == PAGE_MEET) {
                meetFragment = (MeetFragment) fragment;
            } else if (position == PAGE_WHO_ONLINE) {
                whoOnlineFragment = (WhoOnlineFragment) fragment;
            } else if (position == PAGE_SEARCH) {
                searchFragment = (ViewedMeFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int i) {
            if (i == PAGE_MEET) {
                return new MeetFragment();
            } else if (i == PAGE_WHO_ONLINE) {
                return new WhoOnlineFragment();
            } else if (i == PAGE_SEARCH) {
                return new ViewedMeFragment();
            }
            // Positions outside 0 to 2 get a plain empty fragment; with getCount at 3 the pager
            // does not ask for them.
            return new Fragment();
        }

        @Override
        public int getCount() {
            return 3;
        }

        void setCurrentPosition(int position) {
            currentPosition = position;
        }

        /**
         * Clears the meet page's card stack whenever another page is current; does nothing before
         * the meet fragment exists.
         */
        void refreshMeetFragment() {
            if (currentPosition != PAGE_MEET && meetFragment != null) {
                meetFragment.clearCardStack();
            }
        }

        /**
         * Forwards the source to the viewed-me page; before that page is instantiated the value is
         * dropped.
         */
        void applySearchQuery(String filter) {
            if (searchFragment != null) {
                searchFragment.setSource(filter);
            }
        }

        int getCurrentPosition() {
            return currentPosition;
        }
    }
}

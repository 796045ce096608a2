/*
 * Shows a paged grid of online users, backed by a WhoOnlineViewModel scoped to this fragment.
 * createView registers on the EventBus, inflates the feed stub into the RecyclerView, installs a
 * scroll-lockable grid manager and an endless-scroll listener, and wires swipe-refresh and the
 * header buttons. onViewCreated then creates the auto-playing FeedAdapter, and onActivityCreated
 * observes the view model and loads if the list is empty. A one-time tooltip anchored on a grid
 * cell's online view is shown after a delay and only while resumed. If the grid has no children
 * yet, a layout listener retries once cells exist. Scrolling is disabled while the tooltip is up
 * and re-enabled from its click callback.
 */
package com.mingle.twine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentWhoOnlineBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.ReloadFeed;
import com.mingle.twine.tooltip.TooltipView;
import com.mingle.twine.adapters.EndlessGridScrollListener;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.TooltipFactory;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.viewmodels.WhoOnlineViewModel;
import com.mingle.twine.views.recyclerview.FeedSpacingDecoration;
import com.mingle.twine.views.recyclerview.TwineGridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhoOnlineFragment extends AbstractFeedFragment {
    private FeedAdapter adapter;
    private EndlessGridScrollListener scrollListener;
    /**
     * Non-null means a tooltip exists. It is cleared in the tooltip's click callback and in
     * onDestroyView.
     */
    private TooltipView overlay;
    /**
     * Read when a delayed tooltip task runs, not when it is posted, so a pause during the delay
     * cancels the show.
     */
    private boolean resumed = false;
    /**
     * Holds pending tooltip tasks; onDestroyView removes them all.
     */
    private Handler handler = new Handler();
    private FragmentWhoOnlineBinding binding;
    private WhoOnlineViewModel viewModel;

    /**
     * The notice is shown exactly when search is hidden.
     */
    private void setNoticeVisible(boolean searchHidden) {
        if (!searchHidden) {
            binding.header.noticeView.setVisibility(View.GONE);
        } else {
            binding.header.noticeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Dismisses the online tooltip if it is showing.
     *
     * @return true if a tooltip was dismissed, false otherwise
     */
    public boolean createSkeletonScreen() {
        if (overlay != null && overlay.isShowing()) {
            overlay.dismiss();
            return true;
        }
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment, not the activity, and observers use the
        // fragment as lifecycle owner.
        viewModel = ViewModelProviders.of(this).get(WhoOnlineViewModel.class);
        viewModel.getRefreshing().observe(this, aBoolean -> {
            if (aBoolean != null) binding.swipeRefresh.setRefreshing(aBoolean);
        });
        viewModel.getLoading().observe(this, aBoolean -> {
            if (aBoolean != null) setLoadingState(aBoolean);
        });
        viewModel.getLoadingMore().observe(this, aBoolean -> {
            if (aBoolean != null) setAdapterState(aBoolean);
        });
        viewModel.getEmpty().observe(this, aBoolean -> {
            if (aBoolean != null) {
                // The grid and the empty view toggle opposite to each other.
                recyclerView.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                binding.emptyView.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.getSearchHidden().observe(this, hidden -> {
            if (hidden != null) setNoticeVisible(hidden);
        });
        viewModel.getOnlineFeeds().observe(this, this::handleOnlineState);

        viewModel.getTutorialVisible().observe(this, visible -> {
            if (visible != null) showOnlineTip(visible);
        });

        viewModel.loadIfEmpty();

    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the overlay and dropping pending tasks keeps a delayed tooltip from running
        // against a destroyed view.
        overlay = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadFeed event) {
        // Only events with feed type 3 refill the grid, and they use the session's passed feed
        // users.
        if (event.getFeedType() == 3 && adapter != null) {
            adapter.replaceFeedUsers(UserSessionManager.getInstance().getPassedFeedUsers());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // A tooltip skipped while the fragment was not resumed is tried again here if the tutorial
        // is still marked visible.
        if (viewModel != null && Boolean.TRUE.equals(viewModel.getTutorialVisible().getValue())) {
            showOnlineTip(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        adapter = new FeedAdapter(this);
        // The adapter is created after createView, whose span lookup reads adapter lazily.
        adapter.setAutoPlayVideo(true);
    }

    private void setLoadingState(boolean loading) {
        if (loading) {
            showSkeleton();
        } else {
            refreshAdapter();
        }
    }

    /**
     * Shows or dismisses the online tooltip after a short delay, only while resumed.
     *
     * @param show true to show, false to dismiss
     */
    private void showOnlineTip(boolean show) {
        // Runs 300 ms later, and does nothing if the fragment is not resumed by then.
        handler.postDelayed(() -> {
            if (resumed) {
                if (show) {
                    // An existing overlay means a tooltip is already up, so a second one is not
                    // created.
                    if (overlay != null) {
                        return;
                    }
                    if (recyclerView.getChildCount() > 0) {
                        overlay = createOnlineTip(view -> {
                            overlay = null;
                            setLayoutEnabled(true);
                            if (viewModel != null) {
                                viewModel.dismissTutorial();
                            }
                        });
                    } else {
                        // With no cells yet, layoutChangeListener calls showOnlineTip(true) again
                        // once cells are laid out.
                        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
                    }
                    // createOnlineTip returns null when no visible cell has an online view. Then
                    // nothing is shown and no listener is added.
                    if (overlay != null) {
                        if (viewModel != null) {
                            viewModel.markTutorialSeen();
                        }
                        // The tutorial is marked seen before showing, and scrolling stays off
                        // until the click callback above turns it back on.
                        setLayoutEnabled(false);
                        overlay.show();
                    }
                } else {
                    if (overlay != null) {
                        overlay.dismiss();
                    }
                }
            }
        }, 300);
    }

    private void setAdapterState(boolean loadingMore) {
        if (adapter != null) {
            if (loadingMore) {
                adapter.addLoadingItem();
            } else {
                // Clearing the scroll listener's loading flag lets it fire onLoadMore again.
                scrollListener.setLoading(false);
                adapter.removeTrailingLoading();
            }
        }
    }


    @Override
    protected void onCounterSaved(boolean success, String error) {
        // An error dialog appears only on failure with a non-empty message.
        if (!success && !TextUtils.isEmpty(error)) {
            DialogHelper.showPromptDialog(getContext(), error, null);
        }
    }

    @Override
    protected void onUserSettingSaved(boolean success, String error) {
        if (!success && !TextUtils.isEmpty(error)) {
            DialogHelper.showPromptDialog(getContext(), error, null);
        }
    }

    /**
     * createView always installs a TwineGridLayoutManager, so this normally toggles scrolling.
     */
    private void setLayoutEnabled(boolean enabled) {
        if (layoutManager instanceof TwineGridLayoutManager) {
            ((TwineGridLayoutManager) layoutManager).setScrollEnabled(enabled);
        }
    }


    @Override
    public void onReportClick(FeedUser user, RecyclerView.ViewHolder viewHolder) {
        runWithActivity(activity -> AppUtils.openFullScreenProfile(activity, user,
                "who_online_profile"));
    }

    @Override
    protected String getFeedSource() {
        return "who_online";
    }

    private void handleOnlineState(WhoOnlineViewModel.OnlineFeeds onlineFeeds) {
        if (adapter != null && onlineFeeds != null) {
            if (onlineFeeds.isRefresh()) {
                scrollListener.reset();
            }
            adapter.replaceFeedUsers(onlineFeeds.getUsers());
        }
    }


    private TooltipView createOnlineTip(View.OnClickListener listener) {
        // Children are scanned in order, and the first one containing an online view anchors the
        // tooltip.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View v = recyclerView.getChildAt(i);
            if (v != null) {
                View onlineView = v.findViewById(R.id.online_view);
                if (onlineView != null) {
                    return TooltipFactory.createOnlineTooltip(getActivity(), onlineView, listener);
                }
            }
        }
        return null;
    }

    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The listener removes itself once the grid has a size and at least one child, so it
            // retries the tooltip only once per registration.
            if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0 && recyclerView.getChildCount() > 0) {
                recyclerView.removeOnLayoutChangeListener(this);
                if (viewModel != null && Boolean.TRUE.equals(viewModel.getTutorialVisible().getValue())) {
                    showOnlineTip(true);
                }
            }
        }
    };

    private final View.OnClickListener clickListener = new ThrottledClickListener(300) {
        @Override
        public void onSafeClick(View view) {
            if (view == binding.header.profileButton) {
                User currentUser = UserSession.getInstance().getCurrentUser();
                // The profile opens only while a current user exists. The activity is cast to
                // BaseActivity.
                if(currentUser != null){
                    runWithActivity(activity -> ((com.mingle.twine.activities.BaseActivity) activity).openMyProfile());
                }
            } else if (view == binding.filterButton) {
                runWithActivity(activity -> {
                    Intent intent = new Intent(activity, FeedFilterActivity.class);
                    startActivity(intent);
                });

            }
        }
    };


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = FragmentWhoOnlineBinding.inflate(inflater, container, false);
        // The stub is filled with the offline or online feed layout, and the inflated root is
        // taken as the RecyclerView.
        if (binding.feedStub.getViewStub() != null) {
            binding.feedStub.getViewStub().setLayoutResource(UserSessionManager.getInstance().isOffline() ? R.layout.layout_feed_auto_online : R.layout.layout_feed_online);
            recyclerView = (RecyclerView) binding.feedStub.getViewStub().inflate();
        }
        recyclerView.addItemDecoration(new FeedSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing)));
        // A TwineGridLayoutManager is required for setLayoutEnabled to lock scrolling.
        layoutManager = new TwineGridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        // The scroll listener is kept in a field so handleOnlineState can reset it and
        // setAdapterState can clear its loading flag.
        recyclerView.addOnScrollListener(scrollListener = new EndlessGridScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                viewModel.loadNextPage();
            }
        });

        // A swipe asks the view model to reload the feeds, passing true.
        binding.swipeRefresh.setOnRefreshListener(() -> viewModel.reloadFeeds(true));
        binding.header.profileButton.setOnClickListener(clickListener);
        binding.filterButton.setOnClickListener(clickListener);
        return binding.getRoot();
    }

}

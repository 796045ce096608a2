/*
 * Shows the grid of users who viewed the current user, driven by a ViewedMeViewModel that is
 * shared at the activity level. createView inflates the layout (a different one when the session
 * is offline), wires the grid, pull-to-refresh and the two buttons, and registers on the EventBus.
 * onViewCreated then builds the FeedAdapter and the endless-scroll listener, and onActivityCreated
 * observes the view model and loads the first page. Each LiveData drives one UI toggle: skeleton,
 * paging footer, empty view, loading overlay, or a blurred cover listing credit rules that unlock
 * the list. The add-photo button goes through the activity's camera, and the result comes back in
 * onActivityResult.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.databinding.ViewGetCoinsBinding;
import com.mingle.twine.dialogs.UnlockSuccessDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.SpendCreditRule;
import com.mingle.twine.models.eventbus.ReloadFeed;
import com.mingle.twine.adapters.EndlessGridScrollListener;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.ui.layout.FragmentViewedMeBinding;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.viewmodels.ViewedMeViewModel;
import com.mingle.twine.views.recyclerview.FeedSpacingDecoration;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewedMeFragment extends AbstractFeedFragment {
    /**
     * Null until onActivityCreated, which is why createSkeletonScreen checks it. Because it comes
     * from the activity's provider, other fragments in the same activity get the same instance.
     */
    private ViewedMeViewModel viewModel;
    private FragmentViewedMeBinding binding;
    private FeedAdapter adapter;
    private EndlessGridScrollListener scrollListener;
    /**
     * Filled from arguments in createView or by setSource, and read only by onReportClick.
     */
    private String source;

    /**
     * The isRegistered check matters because EventBus throws when an object registers twice. It is
     * paired with unregisterEventBus, which runs in onDestroyView.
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

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * This is the pull-to-refresh callback. Before onActivityCreated attaches the view model, a
     * pull does nothing.
     */
    void createSkeletonScreen() {
        if (viewModel != null) {
            viewModel.refreshFeeds();
        }
    }

    public static ViewedMeFragment newInstance(String source) {
        Bundle args = new Bundle();
        // The source is stored under the analytics screen-name key, and createView reads it back
        // from there.
        args.putString(FlurryTracker.SCREEN_NAME_KEY, source);
        ViewedMeFragment fragment = new ViewedMeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //attach to activity
        viewModel = ViewModelProviders.of(getActivity()).get(ViewedMeViewModel.class);
        // Each observer uses the view lifecycle owner, so it is removed in onDestroyView and added
        // again for the next view. These lambdas use binding, so createView must already have run.
        viewModel.getInitialLoading().observe(getViewLifecycleOwner(), binding.refreshLayout::setEnabled);

        viewModel.getLoadError().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) binding.refreshLayout.setRefreshing(aBoolean);
        });

        // When unlocking is possible, updateViewerCount puts up the blurred rule cover; otherwise
        // it takes the cover down.
        viewModel.getUnlockEnabled().observe(getViewLifecycleOwner(), status -> {
            if (status != null) updateViewerCount(status);
        });

        viewModel.getEmptyView().observe(getViewLifecycleOwner(), show -> {
            if (show != null) setUnlockedState(show);
        });

        viewModel.getLoadMore().observe(getViewLifecycleOwner(), show -> {
            if (show != null) setAdapterEnabled(show);
        });
        // The alert is posted only on a true value; false and null are ignored.
        viewModel.getShowNotEnoughCredits().observe(getViewLifecycleOwner(), showCreditsAlert -> {
            if (showCreditsAlert != null && showCreditsAlert){
                DialogHelper.postAlertMessage(getActivity(), "unlock_who_viewed_me");
            }
        });
        viewModel.getUnlockLoading().observe(getViewLifecycleOwner(), overlay -> {
            if (overlay != null) setOverlayVisible(overlay);
        });
        // Every emission opens a new success dialog, with the emitted text as its duration line.
        viewModel.getUnlockDuration().observe(getViewLifecycleOwner(), durationText -> {
            UnlockSuccessDialog dialog = UnlockSuccessDialog.newInstance(R.drawable.tw_viewed_me_unlock, getString(R.string.tw_view_me_who), durationText);
            dialog.show(getFragmentManager(), UnlockSuccessDialog.class.getName());
        });
        viewModel.getFeedsEmpty().observe(getViewLifecycleOwner(), empty -> {
            if (empty != null) setEmptyViewVisible(empty);
        });
        viewModel.getViewedMeFeedsLiveData().observe(getViewLifecycleOwner(), this::handleViewerState);
        // The first page is requested only after every observer is in place, so its results reach
        // them.
        viewModel.loadFirstPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one set by the add-photo click before the camera starts. A video
        // path is checked first, so if both paths are present the video wins. An empty string
        // counts the same as a missing path.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            FragmentActivity activity = getActivity();
            //Video
            if (data.getStringExtra("video_path") != null && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                String videoPath = data.getStringExtra("video_path");
                String displayName = data.getStringExtra("file_name");
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).uploadVideo(displayName, videoPath);
                }
            } else if (data.getStringExtra("photo_path") != null && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                String photoPath = data.getStringExtra("photo_path");
                String displayName = data.getStringExtra("file_name");
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).uploadPhoto(displayName, photoPath);
                }
            }
        } else {
            // Any other request code, a result that is not OK, or missing data goes to the base
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        unregisterEventBus();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadFeed event) {
        if (adapter != null) {
            // Any ReloadFeed event, whatever its type, replaces the grid with the session's active
            // feed users.
            adapter.replaceFeedUsers(UserSessionManager.getInstance().getActiveFeedUsers());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        // The adapter is created here, after createView has already installed a span lookup that
        // reads adapter lazily. It must therefore exist before the grid's first layout.
        adapter = new FeedAdapter(this);

        scrollListener = new EndlessGridScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Each load-more trigger asks the view model for the next page; the page and count
                // arguments are ignored.
                viewModel.loadNextPage();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        ImageUtils.loadBackground(getContext(), binding.blurContainer, R.drawable.tw_blur_bg);

    }

    /**
     * Driven by the view model's empty-view LiveData: true shows the base skeleton, and false
     * refreshes the adapter.
     */
    private void setUnlockedState(boolean unlocked) {
        if (unlocked) {
            showSkeleton();
        } else {
            refreshAdapter();
        }
    }

    private void populateCoinRules(boolean overlay) {
        if (overlay) {
            List<SpendCreditRule> rules = viewModel.getSpendCreditRules();
            // Rule rows are built only while the container is empty, so showing the cover again
            // does not add duplicate rows. With no rules, only the cover is shown.
            if (!AppUtils.isEmptyCollection(rules) && binding.rulesContainer.getChildCount() == 0) {
                int w = (int) getResources().getDimension(R.dimen.tw_get_coin_row_width);
                int s = (int) getResources().getDimension(R.dimen.tw_dimen_margin_small);
                for (SpendCreditRule rule : rules) {
                    // The row width from the dimension resource is passed first and WRAP_CONTENT
                    // second. This matches LinearLayout.LayoutParams, which takes width then
                    // height.
                    View view = createRuleView(rule, w, ViewGroup.LayoutParams.WRAP_CONTENT, s);
                    binding.rulesContainer.addView(view);
                }
            }
            binding.blurContainer.setVisibility(View.VISIBLE);
        } else {
            binding.blurContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        registerEventBus();

        // The offline session uses a different layout; both must provide the views that binding
        // reads.
        int layout = UserSessionManager.getInstance().isOffline() ? R.layout.fragment_viewed_me_auto_play : R.layout.fragment_viewed_me;
        binding = new FragmentViewedMeBinding(inflater, layout, container, false);

        if (getArguments() != null) {
            source = getArguments().getString(FlurryTracker.SCREEN_NAME_KEY);
        }

        int spacing = getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing);
        recyclerView = binding.recyclerView;
        recyclerView.addItemDecoration(new FeedSpacingDecoration(spacing));

        // spanCount and layoutManager are inherited fields. layoutManager must be set here because
        // onViewCreated builds the scroll listener from it.
        layoutManager = new GridLayoutManager(getContext(), spanCount);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        binding.refreshLayout.setOnRefreshListener(this::createSkeletonScreen);
        binding.unlockButton.setOnClickListener(clickListener);
        binding.addPhotoButton.setOnClickListener(clickListener);
        return binding.root;
    }

    /**
     * A click is handled only if the throttle allows it after 300 ms; the check runs inside
     * ThrottledClickListener.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener(300) {
        @Override
        public void onSafeClick(View view) {
            if (view == binding.unlockButton) {
                runWithActivity(activity -> {
                    // The unlock button opens the coin store, with a tag naming this popup as the
                    // entry point.
                    Intent intent = GetCoinsActivity.newIntent(activity, "unlock_viewed_me_popup");
                    startActivity(intent);
                });
            } else if (view == binding.addPhotoButton) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = ((BaseActivity) activity);
                    // Request code 1 and this fragment are stored on the activity before the
                    // camera starts, and 1 is the code onActivityResult checks for.
                    baseActivity.setRequestCode(1);
                    baseActivity.setTargetFragment(ViewedMeFragment.this);
                    baseActivity.startCamera(false);
                }
            }
        }
    };

    /**
     * If arguments exist, createView reassigns source from them. A value set here before the view
     * is created is then replaced, even by null.
     */
    void setSource(String source) {
        this.source = source;
    }

    /**
     * The number slot is filled from the viewers' list the cover hides, and the suffix "s" is added only above 1: 1
     * gives none, 3 gives "s". INVISIBLE keeps the grid's layout under the overlay.
     */
    private void updateViewerCount(boolean show) {
        if (show) {
            int currentUserId = UserSessionManager.getInstance().getViewedMeFeeds().size();
            String hey = String.format(Locale.US, getString(R.string.tw_viewed_me_viewer), currentUserId, (currentUserId > 1 ? "s" : ""));
            binding.viewerCountText.setText(hey);
            populateCoinRules(true);
            recyclerView.setVisibility(View.INVISIBLE);
            binding.blurContainer.setVisibility(View.VISIBLE);
        } else {
            // Removes the cover and shows the grid again.
            populateCoinRules(false);
            binding.blurContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds or removes a trailing loading item in the grid as paging starts and stops. It does
     * nothing before onViewCreated creates the adapter.
     */
    private void setAdapterEnabled(boolean show) {
        if (adapter != null) {
            if (show) {
                adapter.addLoadingItem();
            } else {
                adapter.removeTrailingLoading();
            }
        }
    }

    private void setEmptyViewVisible(boolean show) {
        if (show) {
            binding.emptyContainer.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the grid's size while the empty message covers it.
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReportClick(FeedUser user, RecyclerView.ViewHolder holder) {
        // An empty or null source falls back to the default profile source tag.
        runWithActivity(activity -> AppUtils.openFullScreenProfile(activity, user,
                !TextUtils.isEmpty(source) ? source : "viewed_me_profile"));
    }

    @Override
    protected String getFeedSource() {
        return "viewed_me";
    }

    /**
     * A refresh emission resets the endless listener, so paging starts counting again from the new
     * first page. Every emission replaces the whole list.
     */
    private void handleViewerState(ViewedMeViewModel.ViewedMeFeeds feeds) {
        if (adapter != null && feeds != null) {
            if (feeds.isRefresh()) {
                scrollListener.reset();
            }
            adapter.replaceFeedUsers(feeds.getFeeds());
        }
    }

    /**
     * True shows the base loading state while an unlock runs; false calls resetSession.
     */
    private void setOverlayVisible(boolean overlay) {
        if (overlay) {
            setLoading(true);
        } else {
            resetSession();
         }
    }

    /**
     * Dynamically create views with specific rule
     *
     * @return return root view
     */
    private View createRuleView(SpendCreditRule rule, int h, int w, int s) {
        // The row is inflated with no parent, so its layout params are set explicitly below.
        ViewGetCoinsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_get_coins, null, false);
        String durationText = formatDuration(rule);
        binding.title.setText(durationText);
        binding.amount.setText(String.valueOf(rule.getAmount()));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, w);
        params.setMargins(0, 0, 0, s);
        binding.getRoot().setLayoutParams(params);
        // The row's click passes the rule and the same duration text shown on the row to the view
        // model.
        binding.getRoot().setOnClickListener(view -> viewModel.unlockFeed(rule, durationText));
        return binding.getRoot();
    }

    /**
     * Picks the unit from the day count. For example, 1 or fewer days gives 24 hours; 3 gives 3
     * days; 10 gives 1 week with no "s"; 20 gives 2 weeks; 45 gives 1 month; 90 gives 3 months.
     * For 365 days or more, the empty string is returned.
     */
    private String formatDuration(SpendCreditRule rule) {
        String durationText = "";
        if (rule.getDays() <= 1) {
            durationText = String.format(Locale.US, getString(R.string.tw_duration_hour), 24, "s");
        } else if (rule.getDays() < 7) {
            durationText = String.format(Locale.US, getString(R.string.tw_duration_day), rule.getDays(), "s");
        } else if (rule.getDays() < 30) {
            int week = rule.getDays() / 7;
            durationText = String.format(Locale.US, getString(R.string.tw_duration_week), week, (week == 1 ? "" : "s"));
        } else if (rule.getDays() < 365) {
            int month = rule.getDays() / 30;
            durationText = String.format(Locale.US, getString(R.string.tw_duration_month), month, (month == 1 ? "" : "s"));
        }
        return durationText;
    }

}

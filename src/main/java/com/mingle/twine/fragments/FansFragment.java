/*
 * Shows the user's fans as a grid feed and offers access to them through a bottom panel of
 * spend-credit rules. FansViewModel is taken from the host activity's scope, so it is shared with
 * that activity; its LiveData streams drive the banner overlay, skeleton and trailing loading row,
 * the unlock prompt, the empty view, the host toolbar and the rule rows. The panel opens from the
 * unlock banner, from the onLoadMore callback, or when a power account scrolls to the bottom, and
 * tapping a rule calls unlockItem. EventBus registration spans createView to onDestroyView, and
 * camera results with request code 1 go to the host activity for upload.
 */
package com.mingle.twine.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.MyFansActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.databinding.ItemSpendRuleBinding;
import com.mingle.twine.dialogs.UnlockSuccessDialog;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.SpendCreditRule;
import com.mingle.twine.models.eventbus.ReloadFeed;
import com.mingle.twine.adapters.EndlessGridScrollListener;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.ui.bindings.FragmentMyFansBinding;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.viewmodels.FansViewModel;
import com.mingle.twine.views.recyclerview.FeedSpacingDecoration;

import com.mingle.twine.utils.DisplayUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansFragment extends AbstractFeedFragment {
    /**
     * Argument key for the screen name given to newInstance; read back in createView.
     */
    private static String SCREEN_NAME_KEY = "FLURRY_TRACKING_SCREEN_NAME";
    //View binding
    private FragmentMyFansBinding binding;
    //Model
    private FansViewModel fansViewModel;
    //data
    private FeedAdapter adapter;
    /**
     * Source label for PlusActivity and profile opening; a null or empty value falls back to a
     * fixed name at each use.
     */
    private String screenName;
    //listeners
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int visibleWidth = v.getMeasuredWidth();
            int visibleHeight = v.getMeasuredHeight();
            if (visibleWidth > 0 && visibleHeight > 0 && fansViewModel != null) {
                binding.recyclerView.removeOnLayoutChangeListener(this);
                if (Boolean.TRUE.equals(fansViewModel.getLoadingLiveData().getValue())) {
                    setAutoPlay(true);
                }
            }
        }
    };

    /**
     * Handles all five buttons of the layout, told apart by view identity; 300 is the interval
     * passed to ThrottledClickListener.
     */
    private final ThrottledClickListener clickListener = new ThrottledClickListener(300) {
        @Override
        public void onSafeClick(View view) {
            if (view == binding.getCoinsButton) {
                Intent intent = GetCoinsActivity.newIntent(getActivity(), "unlock_fans_popup");
                startActivity(intent);
            } else if (view == binding.plusButton) {
                runWithActivity(activity -> {
                    // A null or empty screenName falls back to "fans".
                    Intent intent = PlusActivity.newIntent(activity, !TextUtils.isEmpty(screenName) ? screenName : "fans");
                    startActivity(intent);
                    fansViewModel.showRuleToast(null, "pa");
                });
            } else if (view == binding.cameraButton) {
                FragmentActivity activities = getActivity();
                if (activities instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activities;
                    // request code 1 is handled in onActivityResult
                    baseActivity.setRequestCode(1);
                    baseActivity.setTargetFragment(FansFragment.this);
                    baseActivity.startCamera(false);
                }
            } else if (view == binding.unlockBanner) {
                toggleSpendPanel(true);
                // The Plus button is hidden when hasMore() is false.
                binding.plusButton.setVisibility(!fansViewModel.hasMore() ? View.GONE : View.VISIBLE);
            } else if (view == binding.closeButton) {
                fansViewModel.showRuleToast(null, "none");
                toggleSpendPanel(false);
            }
        }
    };

    /**
     * true shows the unlock banner and switches the adapter overlay on; false hides the banner,
     * removes the overlay and closes the spend panel. The list stays visible either way, and
     * notifyDataSetChanged rebinds every row so the overlay flag reaches rows already on screen.
     */
    private void setEmptyStateVisible(boolean visible) {
        if (visible) {
            binding.unlockBanner.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setShowOverlay(true);
            adapter.notifyDataSetChanged();
        } else {
            //hide power state on list
            binding.unlockBanner.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setShowOverlay(false);
            adapter.notifyDataSetChanged();
            toggleSpendPanel(false);
        }
    }

    /**
     * Rule rows are inflated only when the panel opens with a non-empty rule list and the
     * container is still empty; later opens reuse those rows. The host toolbar is then updated
     * with the same flag.
     */
    private void toggleSpendPanel(boolean visible) {
        if (visible) {
            if (!AppUtils.isEmptyCollection(fansViewModel.getSpendCreditRules())
                    && binding.rulesContainer.getChildCount() == 0) {
                populateSpendRules();
            }
            animatePanel(true);
        } else {
            animatePanel(false);
        }
        updateHostActivityToolbar(visible);
    }

    private void populateSpendRules() {
        final List<SpendCreditRule> spendCreditRules = fansViewModel.getSpendCreditRules();
        // Cleared first so a reload rebuilds the rows instead of appending duplicates.
        binding.rulesContainer.removeAllViews();
        final DiscountReward statusUnlockAll = fansViewModel.getDiscountReward();
        final int deviceWidth = (int) getResources().getDimension(R.dimen.tw_get_coin_row_width);
        final int spaceHeight = (int) getResources().getDimension(R.dimen.tw_dimen_margin_small);
        for (SpendCreditRule rule : spendCreditRules) {
            // Every rule gets the same discount; 0 means none and is used when there is no
            // DiscountReward.
            int discountPercentage = 0;
            if (statusUnlockAll != null) {
                discountPercentage = statusUnlockAll.getDiscountPercentage();
            }
            // Width comes from a dimension resource, height wraps the content, and the small
            // margin goes below each row.
            binding.rulesContainer.addView(createRuleView(rule, discountPercentage, deviceWidth, LinearLayout.LayoutParams.WRAP_CONTENT, spaceHeight));
        }
        // The label follows whether a reward exists, not whether its percentage is non-zero.
        if (statusUnlockAll != null) {
            binding.discountLabel.setVisibility(View.VISIBLE);
        } else {
            binding.discountLabel.setVisibility(View.GONE);
        }
    }

    private void registerEventBus() {
        // Guarded because createView can run again for a new view, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        // Guarded so a call without a prior registration does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void createSkeletonScreen() {
        // Ignored before onActivityCreated, when no view model exists yet.
        if (fansViewModel != null) {
            fansViewModel.refreshFeed(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this fragment and its host share one FansViewModel.
        fansViewModel = ViewModelProviders.of(getActivity()).get(FansViewModel.class);
        // The power banner flag toggles the unlock banner and the adapter overlay.
        fansViewModel.getPowerBannerLiveData().observe(this, visible -> {
            if (visible != null) {
                setEmptyStateVisible(visible);
            }
        });
        // Refreshing true shows the skeleton; false refreshes the adapter.
        fansViewModel.getRefreshingLiveData().observe(this, status -> {
            if (status != null) {
                setFansLoading(status);
            }
        });
        // Loading adds or removes the trailing loading row.
        fansViewModel.getLoadingLiveData().observe(this, status -> {
            if (status != null) {
                setAutoPlay(status);
            }
        });
        // Only a true event shows the unlock prompt; false and null are ignored.
        fansViewModel.getUnlockEvents().observe(this, unlock -> {
            if (unlock != null && unlock) {
                DialogHelper.showPromptDialogWithoutOk(getActivity(), "unlock_fans");
            }
        });
        // true calls the inherited setLoading(true); false calls resetSession.
        fansViewModel.getEmptyLiveData().observe(this, empty -> {
            if (empty != null) {
                setUnlockState(empty);
            }
        });
        // Each value opens an UnlockSuccessDialog showing that amount, tagged with the dialog
        // class name.
        fansViewModel.getToastLiveData().observe(this, money -> {
            UnlockSuccessDialog.newInstance(R.drawable.tw_my_fans_unlock,
                    getString(R.string.tw_my_fans), money).show(getFragmentManager(), UnlockSuccessDialog.class.getName());
        });
        // Only changes anything inside MyFansActivity, see updateFansActivityBar.
        fansViewModel.getVipLiveData().observe(this, vip -> {
            if (vip != null) {
                updateFansActivityBar(vip);
            }
        });
        // true shows the empty view in place of the list.
        fansViewModel.getCreditsBannerLiveData().observe(this, credits -> setListVisible((boolean) credits));
        // Each emitted list replaces the adapter contents wholesale.
        fansViewModel.getFeedUsersLiveData().observe(this, feedUsers -> {
            if (adapter != null) {
                adapter.replaceFeedUsers(feedUsers);
            }
        });
        // A reload rebuilds the rule rows with the current rules and discount.
        fansViewModel.getReloadLiveData().observe(this, reload -> {
            if(reload) {
                populateSpendRules();
            }
        });
        // Starts the first load after every observer is attached.
        fansViewModel.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with an OK result and data is handled here; anything else goes to
        // the superclass. A video path wins over a photo path, and null or empty paths are
        // skipped, so an OK result with neither path does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            FragmentActivity mainActivity = getActivity();
            if (data.getStringExtra("video_path") != null && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                String videoPath = data.getStringExtra("video_path");
                String fileName = data.getStringExtra("file_name");
                if (mainActivity instanceof BaseActivity) {
                    ((BaseActivity) mainActivity).uploadVideo(fileName, videoPath);
                }
            } else if (data.getStringExtra("photo_path") != null && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                String photoPath = data.getStringExtra("photo_path");
                String fileName = data.getStringExtra("file_name");
                if (mainActivity instanceof BaseActivity) {
                    ((BaseActivity) mainActivity).uploadPhoto(fileName, photoPath);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in createView, so events stop arriving together with the view.
        unregisterEventBus();
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the adapter is touched on the UI thread; the event object
     * is unused and the queued users from UserSessionManager replace the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadFeed replaceFeed) {
        if (adapter != null) {
            adapter.replaceFeedUsers(UserSessionManager.getInstance().getQueuedFeedUsers());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, after createView built the grid whose span lookup reads this field.
        adapter = new FeedAdapter(FansFragment.this);
        recyclerView.addOnScrollListener(new EndlessGridScrollListener(layoutManager) {
            //scroll down detect
            private boolean scrolledDown;

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The next page comes from the view model; page and count are not used.
                fansViewModel.loadFans();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops or settles, a power account whose last scroll went down and
                // that can no longer scroll down has reached the end, so the spend panel opens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                        newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (scrolledDown && !recyclerView.canScrollVertically(1) && fansViewModel.isPowerAccount()) {
                        toggleSpendPanel(true);
                        binding.plusButton.setVisibility(fansViewModel.hasMore() ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Recorded on every scroll; a zero or upward dy resets it to false.
                scrolledDown = dy > 0;
            }
        });
        ImageUtils.loadBackground(getContext(), binding.unlockPanel, R.drawable.tw_blur_bg);
    }

    public static FansFragment newInstance(String screenName) {
        Bundle bundle = new Bundle();
        // The screen name travels in the arguments so it is restored when the system recreates the
        // fragment.
        bundle.putString(SCREEN_NAME_KEY, screenName);
        FansFragment fragment = new FansFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * true shows the empty view and takes the list out of the layout; false reverses it.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            binding.emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            //hide credit banner
            binding.emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds or removes the trailing loading row. A pending layout listener is removed first so at
     * most one is registered; a row already present is not added again, and with no children yet
     * the addition waits for layout through layoutChangeListener.
     */
    private void setAutoPlay(boolean loading) {
        if (adapter == null) {
            return;
        }

        binding.recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        if (loading) {
            if (!adapter.hasTrailingLoading()) {
                if (binding.recyclerView.getChildCount() > 0) {
                    adapter.addLoadingItem();
                } else {
                    binding.recyclerView.addOnLayoutChangeListener(layoutChangeListener);
                }
            }
        } else {
            adapter.removeTrailingLoading();
        }
    }


    private void setFansLoading(boolean refreshing) {
        if (refreshing) {
            showSkeleton();
        } else {
            refreshAdapter();
        }
    }

    private void setUnlockState(boolean unlock) {
        if (unlock) {
            setLoading(true);
        } else {
            resetSession();
        }
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered on each view creation; onDestroyView undoes it.
        registerEventBus();
        // Offline sessions get the auto-play layout; both layouts must supply every view used
        // through the binding.
        binding = new FragmentMyFansBinding(inflater, UserSessionManager.getInstance().isOffline() ? R.layout.fragment_my_fans_auto_play : R.layout.fragment_my_fans, container, false);
        if (getArguments() != null) {
            screenName = getArguments().getString(SCREEN_NAME_KEY);
        }

        // recyclerView, layoutManager and spanCount are inherited from the feed base class, which
        // works on this grid through them.
        recyclerView = binding.recyclerView;
        recyclerView.addItemDecoration(new FeedSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing)));
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // Span sizes are read from the adapter at lookup time, so the adapter must exist before
        // the grid first lays out; onViewCreated creates it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        final Typeface typeface = Typeface.DEFAULT_BOLD;
        final String wordToSpan = getString(R.string.tw_plus_power_account);
        final String template = getString(R.string.tw_plus_power_account_unlock_fan);
        // Locale.US fixes number formatting; the span word is put into the template and then made
        // bold wherever it appears.
        final String htmlString = String.format(Locale.US, template, wordToSpan);
        if(typeface != null) {
            SpannableStringBuilder spannableStringBuilder =  AppUtils.applyFontToMatches(htmlString, typeface, wordToSpan);
            binding.powerAccountText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        } else {
            binding.powerAccountText.setText(htmlString);
        }

        binding.getCoinsButton.setOnClickListener(clickListener);
        binding.cameraButton.setOnClickListener(clickListener);
        binding.plusButton.setOnClickListener(clickListener);
        binding.unlockBanner.setOnClickListener(clickListener);
        binding.closeButton.setOnClickListener(clickListener);
        // The panel starts closed, so the host toolbar is set for that state.
        updateHostActivityToolbar(false);
        return binding.root;
    }

    /**
     * Passes the panel flag straight to whichever of the two host activity types is attached;
     * other hosts are left alone.
     */
    private void updateHostActivityToolbar(boolean hidden) {
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity) {
            ((MainActivity) activity).setCoinsButtonVisible(hidden);
        } else if(activity instanceof MyFansActivity) {
            ((MyFansActivity) activity).setSpendPanelVisible(hidden);
        }
    }

    /**
     * Slides unlockPanel from its own height up to 0 over 400 ms, or down by its height and then
     * sets it GONE. ViewPropertyAnimator is one instance per view, so showing first clears the
     * hide listener; otherwise cancelling a running hide would still set the panel GONE while it
     * slides in.
     */
    private void animatePanel(boolean show) {
        final ViewPropertyAnimator panelAnimator = binding.unlockPanel.animate();
        if (show) {
            panelAnimator.setListener(null);
            binding.unlockPanel.setVisibility(View.VISIBLE);
            // A translation of 0 means the panel rests in place or was never moved, so it is
            // pushed down by its height first to have somewhere to slide from.
            if (binding.unlockPanel.getTranslationY() == 0) {
                binding.unlockPanel.setTranslationY(binding.unlockPanel.getHeight());
            }
            panelAnimator.translationY(0)
                    .setDuration(400L)
                    .start();
        } else {
            panelAnimator.translationY(binding.unlockPanel.getHeight())
                    .setDuration(400L);
            // GONE is applied on end and on cancel alike, and the listener is then cleared so
            // later animations do not reuse it.
            panelAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    binding.unlockPanel.setVisibility(View.GONE);
                    panelAnimator.setListener(null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.unlockPanel.setVisibility(View.GONE);
                    panelAnimator.setListener(null);
                }
            }).start();
        }
    }


    /**
     * Only MyFansActivity hosts react; vip shows the banner and non-vip hides it.
     */
    private void updateFansActivityBar(boolean vip) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MyFansActivity) {
            if (vip) {
                ((BaseActivity) activity).showBanner();
            } else {
                ((BaseActivity) activity).hideBanner();
            }
        }
    }

    /**------Callback----**/
    @Override
    public void onUserClick(FeedUser feedUser, RecyclerView.ViewHolder viewHolder) {
        runWithActivity(activity -> {
            // Falls back to "fans_profile" when no screen name was passed.
            String source = !TextUtils.isEmpty(screenName) ? screenName : "fans_profile";
            AppUtils.openFullScreenProfile(activity, feedUser, source);
        });
    }

    @Override
    public void onLoadMore() {
        // Opens the spend panel the same way a banner tap does.
        toggleSpendPanel(true);
        binding.plusButton.setVisibility(fansViewModel.hasMore() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one panel row. With a discount the base price is struck through in gray and the
     * discounted price is ceil(price − price × pct / 100): price 25 at 30% gives 25 − 7.5 = 17.5,
     * shown as 18. The price box is at least 70dp wide with a discount and 40dp without.
     */
    private View createRuleView(SpendCreditRule spendCreditRule, int discountPercentage, int width,
                                int height, int marginBottom) {
        // Inflated with no parent, so the layout params are set explicitly below.
        ItemSpendRuleBinding spendRuleBinding = ItemSpendRuleBinding.inflate(LayoutInflater.from(getContext()), null, false);
        final String duration = formatDuration(spendCreditRule);
        spendRuleBinding.durationText.setText(duration);
        if (discountPercentage != 0) {
            SpannableString spannableString = new SpannableString(String.valueOf(spendCreditRule.getPrice()));
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spendRuleBinding.priceText.setTextColor(ContextCompat.getColor(spendRuleBinding.priceText.getContext(), R.color.tw_line_gray_color));
            spendRuleBinding.priceText.setText(spannableString);
            int spendPrice = spendCreditRule.getPrice();
            spendPrice = (int) Math.ceil((spendPrice - (spendPrice * discountPercentage / 100f)));
            spendRuleBinding.discountedPriceText.setText(String.valueOf(spendPrice));
            spendRuleBinding.discountedPriceText.setVisibility(View.VISIBLE);
            spendRuleBinding.priceContainer.setMinimumWidth((int) DisplayUtils.convertDpToPixel(spendRuleBinding.priceContainer.getContext(), 70f));
        } else {
            spendRuleBinding.priceText.setText(String.valueOf(spendCreditRule.getPrice()));
            spendRuleBinding.priceContainer.setMinimumWidth((int) DisplayUtils.convertDpToPixel(spendRuleBinding.priceContainer.getContext(), 40f));
        }
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(0, 0, 0, marginBottom);
        spendRuleBinding.getRoot().setLayoutParams(layoutParams);
        spendRuleBinding.getRoot().setClickable(true);
        // The click sends the rule together with the same duration text shown on the row.
        spendRuleBinding.getRoot().setOnClickListener(v -> fansViewModel.unlockItem(spendCreditRule, duration));
        return spendRuleBinding.getRoot();
    }

    /**
     * Picks a unit by day count: 1 or fewer shows 24 hours, 2–6 shows days, 7–29 whole weeks (10
     * days gives 1 week), 30–364 whole 30-day months (45 days gives 1 month). 365 and above falls
     * through to the empty string.
     */
    private String formatDuration(SpendCreditRule spendCreditRule) {
        String template = "";
        if (spendCreditRule.getDays() <= 1) {
            //Display 24 hours instead of 1 day
            template = String.format(Locale.US, getString(R.string.tw_duration_hour), 24, "s");
        } else if (spendCreditRule.getDays() < 7) {
            // The suffix is always "s" here because the count is at least 2.
            template = String.format(Locale.US, getString(R.string.tw_duration_day), spendCreditRule.getDays(), "s");
        } else if (spendCreditRule.getDays() < 30) {
            int numberOfWeeks = spendCreditRule.getDays() / 7;
            // Singular only for exactly one week; 14–20 days give 2 weeks.
            template = String.format(Locale.US, getString(R.string.tw_duration_week), numberOfWeeks, numberOfWeeks == 1 ? "" : "s");
        } else if (spendCreditRule.getDays() < 365) {
            int numberOfMonths = spendCreditRule.getDays() / 30;
            template = String.format(Locale.US, getString(R.string.tw_duration_month), numberOfMonths, numberOfMonths == 1 ? "" : "s");
        }
        return template;
    }

    @Override
    protected String getFeedSource() {
        return "fans";
    }
}

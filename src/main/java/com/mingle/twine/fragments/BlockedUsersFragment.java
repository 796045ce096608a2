/*
 * Shows a paged list of blocked users and lets the user open a profile or unblock one. Injection
 * in onActivityCreated supplies the ViewModelProvider, and the FeedUsersViewModel taken from it
 * drives the adapter contents, the loading view, the empty view and the unblock result messages
 * through LiveData observers. The RecyclerView and adapter are built earlier, in createView, and
 * the adapter is only created when an activity is attached, so the feed observer checks for a null
 * adapter. Row clicks pass through a rate-limited handler to the view model, and
 * PagingScrollListener asks the same view model for more rows as the list scrolls.
 */
package com.mingle.twine.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.databinding.FragmentBlockedUsersBinding;
import com.mingle.twine.di.component.AppComponent2;
import com.mingle.twine.di.provider.ComponentModule;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.throttle.RateLimiter;
import com.mingle.twine.adapters.BlockedUsersAdapter;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.viewmodels.FeedUsersViewModel;

public class BlockedUsersFragment extends BaseFragment {
    private FragmentBlockedUsersBinding binding;
    /**
     * Filled in by BlockedUsersFragment_MembersInjector during the injection in onActivityCreated;
     * null until then.
     */
    ViewModelProvider viewModelFactory;
    private BlockedUsersAdapter adapter;

    /**
     * Package-private so PagingScrollListener can call loadMore on it; stays null until
     * onActivityCreated assigns it.
     */
    FeedUsersViewModel viewModel;
    private ItemClickHandler clickHandler;

    {
        // Instance initializer, so the handler exists before createView hands it to the adapter;
        // 300 is the interval given to RateLimiter.
        clickHandler = new ItemClickHandler(300);
    }

    private void setupRecyclerView() {
        // Runs only when an activity is attached; otherwise adapter stays null and the feed
        // observer drops its updates.
        runWithActivity(activity -> {
            adapter = new BlockedUsersAdapter(new FeedUserDiffCallback(), clickHandler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // Puts 1dp above every row, see SpacingDecoration.
            binding.recyclerView.addItemDecoration(new SpacingDecoration(DisplayUtils.dpToPx(activity, 1)));
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.addOnScrollListener(new PagingScrollListener(this, layoutManager));
        });
    }

    public static BlockedUsersFragment newInstance() {
        return new BlockedUsersFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**---register to root component---**/
        AppComponent2.AppComponentBuilder builder = AppComponent2.builder();
        builder.appComponent(TwineApplication.getInstance().getAppComponent());
        // Must finish before the view model lookup below, since viewModelFactory is null until
        // inject fills it.
        builder.build().plus(new ComponentModule(this)).inject(this);

        viewModel = viewModelFactory.get(FeedUsersViewModel.class);
        viewModel.getFeedUsers().observe(this, feedUsers -> {
            if (feedUsers != null && adapter != null) {
                adapter.submitBlockedUsers(feedUsers);
            }
        });
        viewModel.getLoading().observe(this, loading -> {
            if (loading != null) {
                if (loading) {
                    binding.loadingView.setVisibility(View.VISIBLE);
                } else {
                    binding.loadingView.setVisibility(View.GONE);
                }
            }
        });
        viewModel.getEmpty().observe(this, empty -> {
            if (empty != null) {
                if (empty) {
                    // INVISIBLE rather than GONE keeps the list's space in the layout while the
                    // empty view shows.
                    binding.recyclerView.setVisibility(View.INVISIBLE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyView.setVisibility(View.INVISIBLE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.getErrors().observe(this, error -> {
            runWithActivity(activity -> {
                // A null error is read as a successful unblock and shows a toast offset 80dp; a
                // non-null error reaches the host only if it is a BaseActivity.
                if (error != null) {
                    if(activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showUnblockError(error);
                    }
                } else {
                    DialogHelper.showToast(activity, getString(R.string.tw_unblock_successful), DisplayUtils.dpToPx(activity, 80), Toast.LENGTH_SHORT);
                }
            });
        });
        // Starts the first load once every observer is attached.
        viewModel.refresh();
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before setupRecyclerView, which reads binding.recyclerView.
        binding = FragmentBlockedUsersBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    /**
     * One handler serves both row actions for the adapter; a click is dropped when RateLimiter's
     * isThrottled() reports true or the adapter is missing, and the position is turned into a user
     * only when an activity is attached.
     */
    private class ItemClickHandler extends RateLimiter implements BlockedUsersAdapter.BlockedUserListener {

        ItemClickHandler(long interval) {
            super(interval);
        }

        @Override
        public void onProfileClick(View view, int position) {
            if(!isThrottled() && adapter != null) {
                runWithActivity(activity -> {
                    FeedUser feedUser = adapter.getItemAt(position);
                    // A null item for the position is ignored.
                    if(feedUser != null) {
                        AppUtils.openProfile(activity, feedUser.getId(), "blocked_users");
                    }
                });
            }
        }

        @Override
        public void onUnblockClick(View view, int position) {
            if(!isThrottled() && adapter != null && viewModel != null) {
                runWithActivity(activity -> {
                    FeedUser feedUser = adapter.getItemAt(position);
                    if(feedUser != null) {
                        // The selected user is handed to the view model's blockUser.
                        viewModel.blockUser(feedUser);
                    }
                });
            }
        }
    }

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the top offset is set, so each row, the first included, gets the spacing above
            // it and none below.
            outRect.top = spacing;
        }
    }

    private static class FeedUserDiffCallback extends DiffUtil.ItemCallback<FeedUser> {
        @Override
        public boolean areItemsTheSame(FeedUser oldItem, FeedUser newItem) {
            // Rows match by id; a null on either side never matches.
            return oldItem != null && newItem != null && oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(FeedUser oldItem, FeedUser newItem) {
            // Contents are also judged by id alone, so a user with the same id but other changed
            // fields is not rebound.
            return oldItem != null && newItem != null && oldItem.getId() == newItem.getId();
        }
    }
}

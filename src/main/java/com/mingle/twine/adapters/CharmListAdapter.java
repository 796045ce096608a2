/*
 * Shows the "hi" list: each charm becomes a row, and native ads are mixed into the same list. The
 * caller's charm list is wrapped into `items`, ads are placed among them, and rows whose user info
 * is missing are filled from `userCache`. A copy of `items` is then handed to ListAdapter, which
 * diffs it through CharmDiffCallback. `items` is only a working list: edits to it show on screen
 * only after refreshItems or setAds submits it, while position lookups such as getItemViewType
 * read the last submitted list.
 */
package com.mingle.twine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.twine.ui.adapters.viewholders.NativeAdViewHolder;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.NativeAdManager;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.TimeFormatter;
import com.mingle.twine.databinding.NativeAdBinding;
import com.mingle.twine.databinding.SayHiItemBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CharmListAdapter extends ListAdapter<NativeAdWrapper<Charm>, RecyclerView.ViewHolder> {
    /**
     * The caller's list, read again on every refreshItems; the adapter keeps no copy of it.
     */
    private final List<Charm> charms;
    /**
     * Working rows before submission: a wrapper with data is a charm, one without data holds a
     * native ad.
     */
    private LinkedList<NativeAdWrapper<Charm>> items;
    private CharmActionListener listener;
    private Context context;
    /**
     * Spacing used by insertAds, read once from NativeAdManager for the HI_TAB placement.
     */
    private int adInterval;
    /**
     * Number of ads handed to the last insertAds call; clearCharms resets it to 0.
     */
    private int nativeAdCount;
    private int readNameColor;
    private int unreadNameColor;
    /**
     * Users keyed by user id, filled by cacheUsers and read by updateUserCharms to fill in charms
     * that lack a name or photo.
     */
    private SparseArray<FeedUser> userCache = new SparseArray<>();

    public interface CharmActionListener {
        void onDeleteClicked(Charm item);
        void onCoinClicked(Charm charm);
        void onItemClicked(Charm item);
    }

    public CharmListAdapter(Context context, List<Charm> charms, CharmActionListener listener) {
        super(new CharmDiffCallback());
        this.context = context;
        this.charms = charms;
        this.listener = listener;
        items = new LinkedList<>();
        adInterval = NativeAdManager.getAdCount(NativeAdManager.AdPlacement.HI_TAB);
        readNameColor = ContextCompat.getColor(context, R.color.charm_name_color_read);
        unreadNameColor = ContextCompat.getColor(context, R.color.charm_name_color_unread);
    }

    private void submitCurrentList() {
        // Submits a new list on each call, because ListAdapter skips a submitted list that is the
        // same instance as the current one; the wrappers inside are shared, not copied.
        submitList(new ArrayList<>(items));
    }

    // 2 = native ad, 0 = charm item
    @Override
    public int getItemViewType(int position) {
        // A data-less wrapper counts as an ad only while ads may be shown; otherwise it gets type
        // 0 and onBindViewHolder hides it.
        if (isAdPosition(position)) {
            return 2;
        }

        return 0;
    }

    private class CharmViewHolder extends RecyclerView.ViewHolder {
        final View itemRoot;
        Charm charm;
        private SayHiItemBinding binding;

        CharmViewHolder(final SayHiItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemRoot = binding.getRoot();

            // Opening or closing the swipe menu clears the pressed state of the row content, so
            // the row does not stay highlighted after a swipe.
            this.binding.swipeLayout.setSwipeListener(new SimpleSwipeSwitchListener() {
                @Override
                public void endMenuClosed(SwipeLayout layout) {
                    super.endMenuClosed(layout);
                    binding.content.getRoot().setPressed(false);
                }

                @Override
                public void endMenuOpened(SwipeLayout layout) {
                    super.endMenuOpened(layout);
                    binding.content.getRoot().setPressed(false);
                }
            });

            // One listener serves both the row and the delete button. It reads the `charm` field
            // when the click happens, so after a holder is rebound, clicks go to the newly bound
            // charm.
            SafeClickListener clickListener = new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    switch (view.getId()) {
                        case R.id.swipe_layout:
                            if (listener != null) {
                                listener.onItemClicked(charm);
                            }
                            break;
                        case R.id.tv_delete:
                            if (listener != null) {
                                listener.onDeleteClicked(charm);
                            }
                            break;
                    }
                }
            };
            itemRoot.setOnClickListener(clickListener);
            this.binding.tvDelete.setOnClickListener(clickListener);
        }

        public void bind(final Charm charm) {
            this.charm = charm;
            // Undoes the GONE that onBindViewHolder sets on a row without a charm, since holders
            // are recycled.
            itemRoot.setVisibility(View.VISIBLE);
            // Closes any swipe menu left open from the charm this holder showed before.
            binding.swipeLayout.smoothCloseMenu();

            // An empty viewedAt marks the charm as unread: white background, bold name and
            // message, and a primary-colored avatar border; read charms get plain text and a white
            // border.
            if (TextUtils.isEmpty(charm.getViewedAt())) {
                itemRoot.setBackgroundColor(Color.WHITE);
                binding.content.tvName.setTextColor(unreadNameColor);
                binding.content.tvName.setTypeface(null, Typeface.BOLD);
                binding.content.ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.tw_primaryColor));

                binding.content.tvMessage.setTextColor(unreadNameColor);
                binding.content.tvMessage.setTypeface(null, Typeface.BOLD);
            } else {
                itemRoot.setBackgroundColor(Color.TRANSPARENT);
                binding.content.tvName.setTextColor(readNameColor);
                binding.content.tvName.setTypeface(Typeface.DEFAULT);

                binding.content.tvMessage.setTextColor(readNameColor);
                binding.content.tvMessage.setTypeface(Typeface.DEFAULT);

                binding.content.ivAvatar.setBorderColor(Color.WHITE);
            }

            binding.content.tvMessage.setText(charm.getSummaryMessage());
            // Coins still to claim show the reward background and make the coin area tappable.
            // Otherwise the area is not clickable and shows the count already received.
            if (charm.getRewardableCoins() > 0) {
                binding.content.coinContainer.setBackgroundResource(R.drawable.coin_reward_bg);
                binding.content.ivCoin.setImageResource(R.drawable.ic_coin_new);

                binding.content.tvCoinCount.setText(String.valueOf(charm.getRewardableCoins()));
                binding.content.tvCoinCount.setVisibility(View.VISIBLE);
                binding.content.coinContainer.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCoinClicked(charm);
                    }
                });
            } else {
                binding.content.coinContainer.setOnClickListener(null);
                binding.content.coinContainer.setBackgroundResource(0);
                binding.content.ivCoin.setImageResource(R.drawable.coin_received);

                binding.content.tvCoinCount.setVisibility(View.VISIBLE);
                binding.content.tvCoinCount.setText(String.valueOf(charm.getReceivedRewardableCoins()));
            }

            if (charm.getUnviewedCharmsCount() > 0) {
                binding.content.tvUnreadCount.setVisibility(View.VISIBLE);
                binding.content.tvUnreadCount.setText(String.valueOf(charm.getUnviewedCharmsCount()));
            } else {
                binding.content.tvUnreadCount.setVisibility(View.GONE);
            }

            // Runs after the coin branch above, so a charm with 0 rewardable and 0 received coins
            // has the whole coin area hidden, even though the count text was set visible.
            if (charm.getRewardableCoins() == 0 && charm.getReceivedRewardableCoins() == 0) {
                binding.content.coinContainer.setVisibility(View.GONE);
            } else {
                binding.content.coinContainer.setVisibility(View.VISIBLE);
            }
            ImageLoader.with(itemView.getContext())
                    .load(charm.getProfilePhotoUrl())
                    .placeholder(R.drawable.tw_small_image_holder)
                    .error(R.drawable.tw_small_image_holder)
                    .dontAnimate()
                    .into(binding.content.ivAvatar);
            binding.content.tvName.setText(charm.getName());
            // The charm time is given to TimeFormatter with a pattern that includes a zone offset.
            binding.content.tvTime.setText(TimeFormatter.formatTimeAgo(context
                    , charm.getLatestCharmedAt()
                    , "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));

            binding.content.ivVerified.setVisibility(charm.isUserVerified() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NativeAdWrapper<Charm> item = getItem(position);
        if (item == null) return;

        int viewType = getItemViewType(position);

        if (viewType == 0) {
            // Type 0 reaches here both for charms and, while ads are off, for data-less ad
            // wrappers.
            Charm charm = item.getData();
            // A wrapper without a charm, such as an ad slot while ads are off, hides the row.
            if (charm == null) {
                ((CharmViewHolder) holder).charm = null;
                holder.itemView.setVisibility(View.GONE);
                return;
            }

            CharmViewHolder itemHolder = (CharmViewHolder) holder;
            itemHolder.bind(charm);

        } else if (viewType == 2) {
            NativeAd ad = item.getNativeAd();
            NativeAdViewHolder itemHolder = (NativeAdViewHolder) holder;
            itemHolder.bind(ad);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            SayHiItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_sayhi_item, parent, false);
            return new CharmViewHolder(binding);

        } else if (viewType == 2) {
            NativeAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_native_ad_inbox, parent, false);
            return new NativeAdViewHolder(binding);
        }

        return null;
    }

    private boolean isAdPosition(int position) {
        // Reads the submitted list, not `items`.
        NativeAdWrapper<Charm> item = getItem(position);
        return NativeAdManager.canShowNativeAds() && !item.hasData();
    }

    /**
     * Removes only the ad wrappers from `items` and keeps every charm. Nothing is submitted, so
     * the screen changes at the next refreshItems or setAds.
     */
    public void clearCharms() {
        nativeAdCount = 0;

        Iterator itemIterator = items.listIterator();
        while (itemIterator.hasNext()) {
            NativeAdWrapper<Charm> item = (NativeAdWrapper<Charm>) itemIterator.next();
            if (!item.hasData())
                itemIterator.remove();
        }
    }

    /**
     * For each charm missing a photo URL or a name, looks for a cached user with the same user id
     * and updates the charm in place. Changed charms are saved through TwineRoomRepository.
     * Returns their indexes in `items`, which may differ from positions in the shown list.
     */
    public List<Integer> updateUserCharms() {
        List<Integer> updatedPositions = new ArrayList<>();
        List<Charm> updatedCharms = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            NativeAdWrapper<Charm> item = items.get(i);
            if (!item.hasData()) continue;

            Charm charm = item.getData();
            // A charm that has both a photo URL and a name is left as it is, even if a cached user
            // exists for it.
            if (!TextUtils.isEmpty(charm.getProfilePhotoUrl()) && !TextUtils.isEmpty(charm.getName()))
                continue;

            for (int u = 0; u < userCache.size(); u++) {
                FeedUser user = userCache.valueAt(u);
                if (charm.getUserId() != user.getId()) continue;

                charm.updateFromFeedUser(user, false);

                updatedPositions.add(i);
                updatedCharms.add(charm);
                break;
            }
        }

        if (updatedCharms.size() > 0) {
            TwineRoomRepository.insertCharms(updatedCharms);
        }

        return updatedPositions;
    }

    /**
     * Rebuilds everything from the caller's list: wraps each non-null charm, adds ads when
     * allowed, fills user data, then submits. Ads present before this call are dropped and fetched
     * again from NativeAdManager.
     */
    public void refreshItems() {
        items.clear();
        for (Charm charm : charms) {
            if (charm == null) continue;
            items.add(new NativeAdWrapper<>(charm));
        }

        if (NativeAdManager.canShowNativeAds()) {
            List<NativeAd> ads = NativeAdManager.getInstance()
                    .getAdsFor(NativeAdManager.AdPlacement.HI_TAB);

            insertAds(ads);
        }

        updateUserCharms();

        submitCurrentList();
    }

    // Short lists get a single ad in the last slot; otherwise ads are spread every adInterval items.
    public void insertAds(List<NativeAd> nativeAds) {
        if (AppUtils.isEmptyCollection(nativeAds)) {
            nativeAdCount = 0;
            return;
        }

        int adLoop = 0;
        int itemCount = items.size();
        int numAds = nativeAds.size();
        nativeAdCount = nativeAds.size();

        // With fewer than 3 or at least 10 rows, ads are spread out. For example, with 10 charms
        // and adInterval 3, ads go in at indexes 3, 7 and 11, and the list grows to 13. Each step
        // skips the rows and ads already placed, so 3 charms sit between ads, and the ads cycle
        // through `nativeAds` by adLoop modulo their count.
        if (itemCount < 3 || itemCount >= 10) {
            // When the row count equals the interval, the loop would not run, so a single ad is
            // appended at the end.
            if (adInterval == items.size()) {
                items.add(new NativeAdWrapper<>(nativeAds.get(0)));
                return;
            }

            for (int i = adInterval; i < items.size(); i = ((adLoop  + 1) * adInterval) + adLoop) {
                // A slot that already holds an ad is replaced rather than inserted, so calling
                // this again with fresh ads does not stack ads at the same spot.
                if (!items.get(i).hasData()) {
                    items.set(i, new NativeAdWrapper<>(nativeAds.get(adLoop  % numAds)));
                } else {
                    items.add(i, new NativeAdWrapper<>(nativeAds.get(adLoop % numAds)));
                }
                adLoop++;
            }

        } else {
            // With 3 to 9 rows, only the first ad is used: it replaces a trailing ad or is
            // appended after the last row.
            if (!items.get(itemCount - 1).hasData()) {
                items.set(itemCount - 1, new NativeAdWrapper<>(nativeAds.get(0)));
            } else {
                items.add(new NativeAdWrapper<>(nativeAds.get(0)));
            }
        }
    }

    /**
     * Adds the given ads to the current `items` without rebuilding from the charm list, then
     * submits.
     */
    public void setAds(List<NativeAd> nativeAds) {
        insertAds(nativeAds);
        submitCurrentList();
    }

    /**
     * updateUserCharms changes charms in place, and each changed charm is then notified at its
     * position in the shown list.
     */
    public void updateUsers(SparseArray<FeedUser> users) {
        cacheUsers(users);

        // Updating correspondent charms
        List<Integer> updatedPositions = updateUserCharms();

        // Charms were changed in place, and the shown list holds the same wrapper objects, so a
        // diff would find no change. Each changed charm is matched by id in the shown list and
        // that row is rebound directly.
        List<NativeAdWrapper<Charm>> shown = getCurrentList();
        for (Integer position : updatedPositions) {
            Charm charm = items.get(position).getData();
            for (int i = 0; i < shown.size(); i++) {
                NativeAdWrapper<Charm> shownItem = shown.get(i);
                if (shownItem.hasData() && shownItem.getData().getId() == charm.getId()) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void cacheUsers(SparseArray<FeedUser> users) {
        if (users == null) return;

        for (int i = 0; i < users.size(); i++) {
            FeedUser user = users.valueAt(i);
            if (user == null) continue;
            // A later user with the same id replaces the earlier one in the cache.
            userCache.put(user.getId(), user);
        }
    }

    public static class CharmDiffCallback extends DiffUtil.ItemCallback<NativeAdWrapper<Charm>> {
        @Override
        public boolean areItemsTheSame(NativeAdWrapper<Charm> oldItem, NativeAdWrapper<Charm> newItem) {
            if (oldItem.hasData() && !newItem.hasData()) return false;
            if (!oldItem.hasData() && newItem.hasData()) return false;

            if (oldItem.hasData() && newItem.hasData())
                return oldItem.getData().getId() == newItem.getData().getId();

            if (!oldItem.hasData() && !newItem.hasData())
                return oldItem.getNativeAd() == newItem.getNativeAd();

            return false;
        }

        @Override
        public boolean areContentsTheSame(NativeAdWrapper<Charm> oldItem, NativeAdWrapper<Charm> newItem) {
            if (oldItem.hasData() && newItem.hasData())
                return oldItem.getData().isContentEqual(newItem.getData());

            if (!oldItem.hasData() && !newItem.hasData())
                return AppUtils.isSameAd(oldItem.getNativeAd(), newItem.getNativeAd());

            return false;
        }
    }
}

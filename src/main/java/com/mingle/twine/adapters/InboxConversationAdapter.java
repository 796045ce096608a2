/*
 * Shows the inbox conversation list as one ListAdapter list that can hold an optional header row
 * at the top, the conversations, and native ads placed among them. setHeader (and reloadItems
 * through it) rebuilds the working `items` list from the header and the caller's conversations,
 * adds ads when NativeAdManager allows them, and submits a copy. setAds and clearAds change ads in
 * `items`, and only setAds submits. View types are worked out from the submitted rows: data-less
 * wrappers are ads, a RandomRewardConversation is the header, and anything else is a conversation.
 */
package com.mingle.twine.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.twine.ui.adapters.viewholders.ConversationHeaderViewHolder;
import com.mingle.twine.ui.adapters.viewholders.ConversationViewHolder;
import com.mingle.twine.ui.adapters.viewholders.NativeAdViewHolder;
import com.mingle.twine.databinding.NativeAdBinding;
import com.mingle.twine.fragments.InboxFragment;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.NativeAdManager;
import app.inbox.util.InboxUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InboxConversationAdapter extends ListAdapter<NativeAdWrapper<InboxConversation>, RecyclerView.ViewHolder> {
    public interface ConversationActionListener {
        void onItemClick(View itemView, int position, InboxConversation conversation);

        void onLongClick(View itemView, int position, InboxConversation conversation);

        void onAvatarClick(View itemView, int position, InboxConversation conversation);

        void onPinClick(View itemView, int position, InboxConversation conversation);

        void onDeleteClick(View itemView, int position, InboxConversation conversation);
    }

    private User user;
    /**
     * The caller's list, read again on each rebuild.
     */
    private List<InboxConversation> conversations;
    /**
     * Working rows before submission; a wrapper without data holds a native ad.
     */
    private List<NativeAdWrapper<InboxConversation>> items;
    private ConversationActionListener listener;
    /**
     * Kept across rebuilds so that reloadItems can call setHeader again with the same value.
     */
    private InboxFragment.RandomRewardConversation headerItem;
    private int adInterval;
    private int adCount;

    @SuppressLint("CheckResult")
    public InboxConversationAdapter(User user, List<InboxConversation> conversations, ConversationActionListener listener) {
        super(new ConversationDiffCallback());

        this.user = user;
        this.conversations = conversations;
        this.items = new ArrayList<>();
        this.listener = listener;

        adInterval = NativeAdManager.getAdCount(NativeAdManager.AdPlacement.INBOX_CHAT);
    }

    // Short lists get a single ad in the last slot; otherwise ads are spread every adInterval items.
    private void insertAds(List<NativeAd> nativeAds) {
        if (AppUtils.isEmptyCollection(nativeAds)) {
            adCount = 0;
            return;
        }

        int adLoop = 0;
        int itemCount = items.size();
        int numAds = nativeAds.size();
        adCount = nativeAds.size();

        // Ads are spread out as in the charm list. For example, with 10 rows and adInterval 3, ads
        // land at indexes 3, 7 and 11. The header, when present, counts as one of the rows.
        if (itemCount < 3 || itemCount >= 10) {
            if (adInterval == items.size()) {
                items.add(new NativeAdWrapper<>(nativeAds.get(0)));
                return;
            }

            for (int i = adInterval; i < items.size(); i = ((adLoop  + 1) * adInterval) + adLoop) {
                if (!items.get(i).hasData()) {
                    items.set(i, new NativeAdWrapper<>(nativeAds.get(adLoop % numAds)));
                } else {
                    items.add(i, new NativeAdWrapper<>(nativeAds.get(adLoop % numAds)));
                }
                adLoop++;
            }

        } else {
            // With 3 to 9 rows, only the first ad is used, placed in the last slot.
            if (!items.get(itemCount - 1).hasData()) {
                items.set(itemCount - 1, new NativeAdWrapper<>(nativeAds.get(0)));
            } else {
                items.add(new NativeAdWrapper<>(nativeAds.get(0)));
            }
        }
    }

    private void rebuildItems() {
        items.clear();
        // The header row is added only while its status2 is not finished, and always goes first,
        // ahead of the conversations.
        if (headerItem != null && !headerItem.getStatus2().isFinished()) {
            items.add(new NativeAdWrapper<>(headerItem));
        }

        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i) == null) continue;
            items.add(new NativeAdWrapper<>(conversations.get(i)));
        }
    }

    private void refreshItems() {
        // Submits a new list instance each time, because ListAdapter ignores a resubmitted
        // instance that is the same as the current one.
        submitList(new ArrayList<>(items));
    }

    public void setHeader(InboxFragment.RandomRewardConversation headerItem) {
        this.headerItem = headerItem;
        rebuildItems();

        // rebuildItems drops all ads, so they are fetched again for the INBOX_CHAT placement and
        // reinserted before submitting.
        if (NativeAdManager.canShowNativeAds()) {
            List<NativeAd> ads = NativeAdManager.getInstance()
                    .getAdsFor(NativeAdManager.AdPlacement.INBOX_CHAT);

            insertAds(ads);
        }

        refreshItems();
    }

    // 1 = native ad, 3 = header, 2 = conversation
    @Override
    public int getItemViewType(int position) {
        // The ad check runs first, because isHeaderPosition would also be false for an ad row.
        if (isAdPosition(position)) {
            return 1;
        }

        if (isHeaderPosition(position)) {
            return 3;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NativeAdWrapper<InboxConversation> item = getItem(position);
        if (item == null) return;

        int viewType = getItemViewType(position);

        if (viewType == 1) {
            NativeAd ad = item.getNativeAd();
            NativeAdViewHolder itemHolder = (NativeAdViewHolder) holder;
            itemHolder.bind(ad);

        } else if (viewType == 3) {

            // The header wrapper holds a RandomRewardConversation, which is what isHeaderPosition
            // checked before this type was chosen.
            InboxFragment.RandomRewardConversation headerItem = (InboxFragment.RandomRewardConversation) item.getData();
            ConversationHeaderViewHolder itemHolder = (ConversationHeaderViewHolder) holder;
            itemHolder.bind(headerItem);

        } else {
            ConversationViewHolder itemHolder = (ConversationViewHolder) holder;
            itemHolder.bind(item.getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            NativeAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_native_ad_inbox, parent, false);
            return new NativeAdViewHolder(binding);
        }

        // The header and the conversation rows share one layout but get different holders; both
        // receive the listener and the user.
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_conversation_item, parent, false);
            return new ConversationHeaderViewHolder(view, listener, user);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_conversation_item, parent, false);
        return new ConversationViewHolder(view, listener, user);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Unregisters the ad view from its native ad when the holder is recycled, so the view can
        // be bound to another ad.
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            adHolder.binding.nativeAdView.unregisterViewForInteraction();
        }
    }

    @Override
    public NativeAdWrapper<InboxConversation> getItem(int position) {
        return super.getItem(position);
    }

    /** Builds the rows again from the conversations (and the header and ads) and shows them. */
    public void reloadItems() {
        setHeader(headerItem);
    }

    public void setAds(List<NativeAd> nativeAds) {
        insertAds(nativeAds);
        refreshItems();
    }

    private boolean isHeaderPosition(int position) {
        NativeAdWrapper<InboxConversation> item = getItem(position);
        return item.hasData() && item.getData() instanceof InboxFragment.RandomRewardConversation;
    }

    /**
     * Searches the submitted list, not `items`, by conversation id, and returns -1 for null or no
     * match. Ad wrappers have no data, so the instanceof check skips them.
     */
    public int findPositionOf(final InboxConversation conversation) {
        if (conversation == null) return -1;

        for (int i = 0, size = getItemCount(); i < size; i++) {
            NativeAdWrapper<InboxConversation> item = getItem(i);
            if (item == null) continue;

            if (item.getData() instanceof InboxConversation && item.getData().getId() == conversation.getId())
                return i;
        }

        return -1;
    }

    public int findPositionById(final int id) {
        // An id of 0 is treated as no id and returns -1 without searching.
        if (id == 0) return -1;

        for (int i = 0, size = getItemCount(); i < size; i++) {
            NativeAdWrapper<InboxConversation> item = getItem(i);
            if (item == null) continue;

            if (item.getData() instanceof InboxConversation && item.getData().getId() == id)
                return i;
        }

        return -1;
    }

    private boolean isAdPosition(int position) {
        NativeAdWrapper<InboxConversation> item = getItem(position);
        return NativeAdManager.canShowNativeAds() && !item.hasData();
    }

    /**
     * Removes every ad wrapper from `items` and keeps the header and the conversations. Nothing is
     * submitted until setAds or a rebuild.
     */
    public void clearAds() {
        adCount = 0;

        Iterator itemIterator = items.listIterator();
        while (itemIterator.hasNext()) {
            NativeAdWrapper<InboxConversation> item = (NativeAdWrapper<InboxConversation>) itemIterator.next();
            if (!item.hasData())
                itemIterator.remove();
        }
    }

    public static class ConversationDiffCallback extends DiffUtil.ItemCallback<NativeAdWrapper<InboxConversation>> {
        @Override
        public boolean areItemsTheSame(NativeAdWrapper<InboxConversation> oldItem, NativeAdWrapper<InboxConversation> newItem) {
            if (oldItem.hasData() && !newItem.hasData()) return false;
            if (!oldItem.hasData() && newItem.hasData()) return false;

            if (oldItem.hasData() && newItem.hasData())
                return oldItem.getData().getId() == newItem.getData().getId();

            if (!oldItem.hasData() && !newItem.hasData())
                return oldItem.getNativeAd() == newItem.getNativeAd();

            return false;
        }

        @Override
        public boolean areContentsTheSame(NativeAdWrapper<InboxConversation> oldItem, NativeAdWrapper<InboxConversation> newItem) {
            if (oldItem.hasData() && newItem.hasData()) {
                InboxConversation oldConversation = oldItem.getData();
                InboxConversation newConversation = newItem.getData();

                // Contents count as unchanged only when these fields all match and InboxUtils
                // reports both conversations as unread. Whenever either one is not unread, the row
                // is rebound.
                return AppUtils.objectsEqual(oldConversation.getName(), newConversation.getName()) &&
                        AppUtils.objectsEqual(oldConversation.getType(), newConversation.getType()) &&
                        AppUtils.objectsEqual(oldConversation.getStatus(), newConversation.getStatus()) &&
                        AppUtils.objectsEqual(oldConversation.getLastMessageCreatedAt(), newConversation.getLastMessageCreatedAt()) &&
                        oldConversation.getNewMessagesCount() ==  newConversation.getNewMessagesCount() &&
                        InboxUtils.isUnread(oldConversation) &&
                        InboxUtils.isUnread(newConversation) &&
                        AppUtils.objectsEqual(oldConversation.getMessages(), newConversation.getMessages());
            }

            if (!oldItem.hasData() && !newItem.hasData()) {
                return AppUtils.isSameAd(oldItem.getNativeAd(), newItem.getNativeAd());
            }

            return false;
        }
    }
}

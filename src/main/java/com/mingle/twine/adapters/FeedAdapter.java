/*
 * Drives a RecyclerView feed of users mixed with native ads, plus loading and footer rows. The
 * adapter keeps its own LinkedList of wrappers as a working copy, which setFeedUsers, insertAds,
 * addLoadingItem and removeTrailingLoading edit. submitFeedItems then pushes a snapshot of that
 * list into ListAdapter, where FeedItemCallback diffs it against the previous one. getItemViewType
 * picks one of five row types, onCreateViewHolder builds the matching holder, and getSpanSize
 * gives every row type except LIST two grid spans. Bound ads are tracked so that a new batch is
 * fetched once the number of distinct bound ads reaches adCount.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.ui.adapters.holders.FeedFooterViewHolder;
import com.mingle.twine.ui.adapters.holders.FeedItemViewHolder;
import com.mingle.twine.ui.adapters.holders.GridCardViewHolder;
import com.mingle.twine.ui.adapters.holders.ListCardViewHolder;
import com.mingle.twine.ui.adapters.holders.LoadingViewHolder;
import com.mingle.twine.ui.adapters.holders.NativeAdViewHolder2;
import com.mingle.twine.databinding.FeedFooterBinding;
import com.mingle.twine.databinding.NativeAdMeetBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.ui.views.FeedPhotoView;
import com.mingle.twine.ui.views.FeedVideoView;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.NativeAdManager;
import com.mingle.twine.utils.UserSessionManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FeedAdapter extends ListAdapter<NativeAdWrapper<FeedUser>, RecyclerView.ViewHolder> {

	/**
	 * Distinct ads bound since the last refill; resetShownAds compares its size with adCount.
	 */
	private Set<NativeAd> shownAds = new HashSet<>();
	/**
	 * Users between ad slots; the constructor replaces this default with NativeAdManager's count
	 * for the MEET placement.
	 */
	private int adInterval = 10;
	/**
	 * Number of non-null ads given to the last insertAds, or 0 when none were inserted.
	 * getAdjustedPosition shifts positions only when this is non-zero.
	 */
	private int adCount;

	private int footerHeight;

	private boolean autoPlayVideo;
	private boolean showOverlay;
	private boolean showButtons;
	private boolean showInfo;

	@NonNull
	private final FeedActionListener listener;

	public FeedAdapter(FeedActionListener listener) {
		this(new FeedItemCallback(), listener);
	}

	public FeedAdapter(FeedItemCallback itemCallback, FeedActionListener listener) {
		super(itemCallback);
		this.listener = listener;
		// The tw_say_hi drawable's height plus 5dp above and below. For example, a 100px drawable
		// on a screen where 5dp is 10px gives 100 + 10*2 = 120px. Every ad holder receives this
		// value.
		this.footerHeight = TwineApplication.getInstance().getResources().getDrawable(R.drawable.tw_say_hi).getIntrinsicHeight() + DisplayUtils.dpToPx(TwineApplication.getInstance(), 5) * 2;
		adInterval = NativeAdManager.getAdCount(NativeAdManager.AdPlacement.MEET);

		feedItems = new LinkedList<>();
	}

	public void setShowButtons(boolean showButtons) {
		this.showButtons = showButtons;
	}

	public void setAutoPlayVideo(boolean autoPlayVideo) {
		this.autoPlayVideo = autoPlayVideo;
	}

	public void setShowOverlay(boolean showOverlay) {
		this.showOverlay = showOverlay;
	}

	/**
	 * Edited in place; the adapter shows a change only after submitFeedItems copies the list.
	 */
	private LinkedList<NativeAdWrapper<FeedUser>> feedItems;

	/**
	 * Keeps only the wrappers whose isAd() is true and drops every other entry, then resets the ad
	 * bookkeeping. Nothing changes on screen until submitFeedItems runs.
	 */
	public void clearAds() {
		shownAds.clear();
		adCount = 0;

		Iterator<NativeAdWrapper<FeedUser>> iterator = feedItems.listIterator();
		while (iterator.hasNext()) {
			NativeAdWrapper<FeedUser> wrapper = iterator.next();

			if (wrapper.isAd()) continue;
			iterator.remove();
		}
	}

	/**
	 * True when native ads are allowed and the wrapper's isAd() is false, which is the case
	 * onBindViewHolder treats as holding a NativeAd.
	 */
	private boolean isAdItem(int position) {
		NativeAdWrapper<FeedUser> wrapper = getItem(position);
		return (NativeAdManager.canShowNativeAds() && !wrapper.isAd());
	}

	private boolean isLoadingItem(int position) {
		NativeAdWrapper<FeedUser> wrapper = getItem(position);
		return wrapper.isAd() && wrapper.getUser().isLoading();
	}

	private boolean isVideoItem(int position) {
		NativeAdWrapper<FeedUser> wrapper = getItem(position);
		return wrapper.isAd() && wrapper.getUser().getVideos() != null && wrapper.getUser().getPrimaryVideo() != null;
	}

	private boolean isFooterItem(int position) {
		NativeAdWrapper<FeedUser> wrapper = getItem(position);
		return wrapper.isAd() && wrapper.getUser().isFooter();
	}

	@Override
	public int getItemViewType(int position) {
		// The checks run in this order, so a wrapper that matches several of them takes the first:
		// the ad check, then video, loading and footer, with LIST when none match.
		if (isAdItem(position)) {
			return FeedItemViewType.AD;
		} else if (isVideoItem(position)) {
			return FeedItemViewType.GRID;
		} else if (isLoadingItem(position)) {
			return FeedItemViewType.LOADING;
		} else if (isFooterItem(position)) {
			return FeedItemViewType.FOOTER;
		} else {
			return FeedItemViewType.LIST;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		NativeAdWrapper<FeedUser> wrapper = getItem(position);
		// LOADING and FOOTER rows have nothing to bind and fall through to the default branch.
		switch (getItemViewType(position)) {
			case FeedItemViewType.LIST:
			case FeedItemViewType.GRID:
				FeedItemViewHolder itemViewHolder = (FeedItemViewHolder) holder;
				itemViewHolder.bind(wrapper.getUser(), autoPlayVideo, showOverlay, showInfo, showButtons);
				break;

			case FeedItemViewType.AD:
				NativeAd nativeAd = wrapper.getNativeAd();
				NativeAdViewHolder2 adViewHolder = (NativeAdViewHolder2) holder;
				adViewHolder.bind(nativeAd);
				// Runs before the add, so when the set is full it is cleared and the current ad
				// becomes the first entry of the next round.
				resetShownAds();
				shownAds.add(nativeAd);
				break;
			default:
				break;
		}
	}

	private void resetShownAds() {
		// With adCount 3, the first three distinct ad binds fill the set. The fourth ad bind finds
		// size 3, clears the set and fetches 10 more MEET ads.
		if (shownAds.size() < adCount) return;
		shownAds.clear();
		NativeAdManager.AdPlacement placement = NativeAdManager.AdPlacement.MEET;
		NativeAdManager.getInstance().fetchAds(10, placement);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (viewType == FeedItemViewType.LOADING) {
			View view = inflater.inflate(R.layout.view_feed_loading, parent, false);
			return new LoadingViewHolder(view);
		} else if (viewType == FeedItemViewType.FOOTER) {
			FeedFooterBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_feed_footer, parent, false);
			return new FeedFooterViewHolder(binding);
		} else if (viewType == FeedItemViewType.AD) {
			NativeAdMeetBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_native_ad_meet, parent, false);
			return new NativeAdViewHolder2(binding, footerHeight);
		} else {
			// Video rows use view_feed_video only while the session reports offline and
			// view_feed_no_video otherwise; GridCardViewHolder wraps both.
			if (viewType == FeedItemViewType.GRID) {
				FeedVideoView view = UserSessionManager.getInstance().isOffline() ? new FeedVideoView(inflater, parent, R.layout.view_feed_video) : new FeedVideoView(inflater, parent, R.layout.view_feed_no_video);
				return new GridCardViewHolder(view, listener);
			}

			FeedPhotoView view = new FeedPhotoView(inflater, parent, R.layout.view_feed_photo);
			return new ListCardViewHolder(view, listener);
		}
	}

	@Override
	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
		// Unregistering detaches the old ad from the recycled view before the holder is bound to
		// another ad.
		if (holder instanceof NativeAdViewHolder2) {
			((NativeAdViewHolder2) holder).binding.nativeAdView.unregisterViewForInteraction();
		}
	}

	private void insertAds(List<NativeAd> ads) {
		// With no ads, or with no more than adInterval items, nothing is inserted and adCount goes
		// back to 0.
		if (AppUtils.isEmptyCollection(ads) || feedItems.size() <= adInterval) {
			adCount = 0;
			return;
		}

		// Null ads are removed from the caller's own list, so adCount counts only usable ads.
		Iterator<NativeAd> iterator = ads.listIterator();
		while (iterator.hasNext()) {
			NativeAd ad = iterator.next();
			if (ad == null) {
				iterator.remove();
			}
		}

		adCount = ads.size();
		if (adCount == 0) return;

		int i = 0, index = adInterval;

		// With adInterval 10 the slots are 10, 21, 32 and so on. Ads repeat through i % adCount,
		// so two ads alternate.
		while (index < feedItems.size()) {
			NativeAdWrapper<FeedUser> wrapper = feedItems.get(index);
			// A slot whose wrapper has isAd() false is overwritten. Any other wrapper is pushed
			// one place right, with the ad inserted before it.
			if (!wrapper.isAd()) {
				feedItems.set(index, new NativeAdWrapper<>(ads.get(i % adCount)));
			} else {
				feedItems.add(index, new NativeAdWrapper<>(ads.get(i % adCount)));
			}
			// next slot: another adInterval users after the ads placed so far
			index = adInterval * (++i + 1) + i;
		}
	}

	/**
	 * Rebuilds the working list and skips null users. It does not submit, so callers follow it
	 * with submitFeedItems or use replaceFeedUsers.
	 */
	public void setFeedUsers(@Nullable List<FeedUser> feedUsers) {
		feedItems.clear();
		if (!AppUtils.isEmptyCollection(feedUsers)) {
			for (FeedUser user : feedUsers) {
				if (user != null) {
					feedItems.add(new NativeAdWrapper<>(user));
				}
			}
		}
	}

	public void replaceFeedUsers(@Nullable List<FeedUser> feedUsers) {
		setFeedUsers(feedUsers);
		submitFeedItems();
	}

	@Override
	public NativeAdWrapper<FeedUser> getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * Removes the last item only when it is a loading placeholder, and submits only in that case.
	 */
	public void removeTrailingLoading() {
		if (AppUtils.isEmptyCollection(feedItems)) return;
		NativeAdWrapper<FeedUser> wrapper = feedItems.get(feedItems.size() - 1);
		if (wrapper.isAd() && wrapper.getUser().isLoading()) {
			feedItems.remove(feedItems.size() - 1);
			submitFeedItems();
		}
	}

	public int getSpanSize(int position) {
		// Out-of-range positions get one span.
		if (position < 0 || getItemCount() <= position) return 1;
		return (isAdItem(position) || isVideoItem(position) || isLoadingItem(position) || isFooterItem(position)) ? 2 : 1;
	}

	public void submitFeedItems() {
		// Each call passes a fresh ArrayList, so ListAdapter holds a snapshot that later edits to
		// feedItems cannot change.
		submitList(new ArrayList<>(feedItems));
	}

	/**
	 * Users are set first so that insertAds sees the full list; a single submit then shows both
	 * users and ads.
	 */
	public void setFeedUsersWithAds(@NonNull List<FeedUser> feedUsers, List<NativeAd> ads) {
		setFeedUsers(feedUsers);
		if (NativeAdManager.canShowNativeAds()) {
			insertAds(ads);
		}

		submitFeedItems();
	}

	public int getAdjustedPosition(int origPosition) {
		// Maps a position counted in users only to one that includes ad rows, adding one per full
		// adInterval. For example, with interval 10, position 25 becomes 25 + 2 = 27.
		return adCount != 0 ? origPosition + origPosition / adInterval : origPosition;
	}

	/**
	 * The placeholder is a FeedUser flagged as loading, which hasTrailingLoading and
	 * removeTrailingLoading look for at the end of the list.
	 */
	public void addLoadingItem() {
		FeedUser user = new FeedUser();
		user.setLoading(true);
		feedItems.add(new NativeAdWrapper<>(user));
		submitFeedItems();
	}

	public boolean hasTrailingLoading() {
		int feedItemCount = feedItems.size();
		if (feedItemCount > 0) {
			NativeAdWrapper<FeedUser> wrapper = feedItems.get(feedItemCount - 1);
			return wrapper != null && wrapper.isAd() && wrapper.getUser().isLoading();
		}
		return false;
	}

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({FeedItemViewType.GRID, FeedItemViewType.LIST, FeedItemViewType.LOADING, FeedItemViewType.AD, FeedItemViewType.FOOTER})
	public @interface FeedItemViewType {
		int GRID = 1;
		int LIST = 0;
		int LOADING = 2;
		int FOOTER = 3;
		int AD = 4;
	}

	public interface FeedActionListener {
		void onUserClick(FeedUser user, RecyclerView.ViewHolder holder);

		void onAvatarClick(FeedUser user, View view);

		void onReportClick(FeedUser user, RecyclerView.ViewHolder holder);

		void onLikeClick(FeedUser user, RecyclerView.ViewHolder holder);

		void onMessageClick(FeedUser user, RecyclerView.ViewHolder holder);

		void onLoadMore();
	}

	/**
	 * Two wrappers with isAd() true are compared by their users, two with isAd() false by their
	 * native ads, and a mixed pair never matches.
	 */
	public static class FeedItemCallback extends DiffUtil.ItemCallback<NativeAdWrapper<FeedUser>> {
		@Override
		public boolean areContentsTheSame(@NonNull NativeAdWrapper<FeedUser> oldItem, @NonNull NativeAdWrapper<FeedUser> newItem) {
			if (oldItem.isAd() && newItem.isAd()) {
				return oldItem.getUser().isSimilarTo(newItem.getUser());
			} else if (!oldItem.isAd() && !newItem.isAd()) {
				return AppUtils.isSameAd(oldItem.getNativeAd(), newItem.getNativeAd());
			}
			return false;
		}

		@Override
		public boolean areItemsTheSame(@NonNull NativeAdWrapper<FeedUser> oldItem, @NonNull NativeAdWrapper<FeedUser> newItem) {
			if (oldItem.isAd() && !newItem.isAd() || !oldItem.isAd() && newItem.isAd()) {
				return false;
			} else if (oldItem.isAd() && newItem.isAd()) {
				// Item identity is the user id here; for the other kind it is reference equality
				// of the NativeAd.
				return oldItem.getUser().getId() == newItem.getUser().getId();
			} else return !oldItem.isAd() && !newItem.isAd() && oldItem.getNativeAd() == newItem.getNativeAd();
		}
	}
}

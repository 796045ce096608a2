/*
 * Shows the blocked users as rows with an avatar, a name and a verified badge, and passes row taps
 * and unblock taps to a listener by adapter position. Callers push data through
 * submitBlockedUsers, which hands ListAdapter a copy; the diff callback supplied by the caller
 * decides which rows change. onCreateViewHolder inflates each row, and onBindViewHolder fills it
 * through the holder's bind.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.BlockedUserItemBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersAdapter extends ListAdapter<FeedUser, BlockedUsersAdapter.BlockedUserViewHolder> {

	/**
	 * Receives both kinds of tap; when it is null, the holders' click handlers do nothing.
	 */
	private BlockedUserListener listener;

	public BlockedUsersAdapter(DiffUtil.ItemCallback<FeedUser> diffCallback, BlockedUserListener listener) {
		super(diffCallback);
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull BlockedUserViewHolder holder, int position) {
		// Out-of-range positions are skipped rather than passed to getItem.
		if (position < 0 || getItemCount() <= position) return;
		FeedUser user = getItem(position);
		holder.bind(user);
	}

	@NonNull
	@Override
	public BlockedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new BlockedUserViewHolder(inflater.inflate(R.layout.view_blocked_user_item, parent, false));
	}

	/**
	 * Returns null instead of failing when position is outside 0..getItemCount()-1, for example a
	 * position taken before the list shrank.
	 */
	public FeedUser getItemAt(int position) {
		if (position < 0 || getItemCount() <= position) return null;
		return getItem(position);
	}

	/**
	 * A null list is ignored, so the rows already shown stay. The copy keeps later edits to the
	 * caller's list out of the list that ListAdapter diffs.
	 */
	public void submitBlockedUsers(@Nullable List<FeedUser> blockedList) {
		if (blockedList == null) return;
		List<FeedUser> newItems = new ArrayList<>(blockedList);
		submitList(newItems);
	}

	public interface BlockedUserListener {
		void onProfileClick(View view, int position);

		void onUnblockClick(View view, int position);
	}

	public class BlockedUserViewHolder extends RecyclerView.ViewHolder {
		private BlockedUserItemBinding binding;

		public BlockedUserViewHolder(View itemView) {
			super(itemView);
			binding = BlockedUserItemBinding.bind(itemView);
			binding.getRoot().setOnClickListener(view -> {
				int position = getAdapterPosition();
				// NO_POSITION means the row has no current adapter position, for example while it
				// is being removed, so the tap is dropped.
				if (listener == null || position == RecyclerView.NO_POSITION) {
					return;
				}

				listener.onProfileClick(view, getAdapterPosition());
			});
			binding.btnUnblock.setOnClickListener(view -> {
				int position = getAdapterPosition();
				if (listener == null || position == RecyclerView.NO_POSITION) {
					return;
				}

				listener.onUnblockClick(view, getAdapterPosition());
			});
		}

		void bind(FeedUser user) {
			ImageView ivImg = binding.ivAvatar;
			// Reset to the placeholder first because holders are reused: a user with neither photo
			// nor video would otherwise show the previous user's image.
			ivImg.setImageResource(R.drawable.tw_small_image_holder);
			// A primary photo wins; the video thumbnail is used only when there is no photo.
			if (user.getPrimaryPhoto() != null) {
				ImageLoader.with(ivImg.getContext())
						.load(UserPhoto.getSmallUrlOrEmpty(user.getPrimaryPhoto()))
						.placeholder(R.drawable.tw_small_image_holder)
						.error(R.drawable.tw_small_image_holder)
						.centerCrop()
						.into(ivImg);
			} else if (user.getPrimaryVideo() != null) {
				ImageLoader.with(ivImg.getContext())
						.load(UserVideo.safeThumbnailUrl(user.getPrimaryVideo()))
						.placeholder(R.drawable.tw_small_image_holder)
						.error(R.drawable.tw_small_image_holder)
						.centerCrop()
						.into(ivImg);
			}
			TextView title = binding.tvName;
			title.setText(user.getName());
			View badge = binding.verifiedBadge;
			badge.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
		}
	}
}

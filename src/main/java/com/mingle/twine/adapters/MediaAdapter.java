/*
 * Shows a user's photos and videos in a grid, with an optional multi-select mode. The media list
 * and a parallel list of selection flags are kept the same length: setSelectionMode rebuilds the
 * flags as all false for the current media, and setMedia calls it after replacing the media.
 * Binding a row picks the image source (a local file if present, otherwise a remote URL) and shows
 * the moderation state from the media status. It also marks the user's primary photo or video and
 * draws the selected overlay in SELECT mode. In SELECT mode a tap flips the row's flag before the
 * listener is called.
 */
package com.mingle.twine.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.ViewProfileItemBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {


    /**
     * Indexed in step with selectedFlags. Any change to this list has to be followed by a flag
     * rebuild, or the two lengths drift apart.
     */
    private final ArrayList<UserMedia> mediaList = new ArrayList<>();
    private Context context;
    private MediaAdapter.OnItemClickListener listener;

    private SelectionMode selectedMode;

    /**
     * One flag per media item. setSelectionMode replaces the list with a new one rather than
     * clearing it.
     */
    private ArrayList<Boolean> selectedFlags = new ArrayList<>();

    public MediaAdapter(List<UserMedia> mediaList, Context context, OnItemClickListener itemClickListener) {
        if (mediaList != null) {
            this.mediaList.addAll(mediaList);
        }
        this.context = context;
        listener = itemClickListener;
        // Also builds the first set of flags, which onBindViewHolder reads by position.
        setSelectionMode(SelectionMode.NORMAL);
    }


    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public SelectionMode getSelectionMode() {
        return selectedMode;
    }

    /**
     * Example: flags [false, true, true] give [1, 2], always in ascending order.
     */
    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> selectedPositions = new ArrayList<>();
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) {
                selectedPositions.add(i);
            }
        }
        return selectedPositions;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new MediaViewHolder(ViewProfileItemBinding.inflate(inflater, parent, false));
    }

    /**
     * True when the media id equals the signed-in user's primary photo id. A stored id of 0 counts
     * as unset and never matches.
     */
    private boolean isOwnMediaById(UserMedia media) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        boolean result = false;
        if (currentUser != null && media != null) {
            if (currentUser.getPrimaryPhotoId() != 0 && currentUser.getPrimaryPhotoId() == media.getId()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same check as above, against the primary video id.
     */
    private boolean isOwnMediaByAltId(UserMedia media) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        boolean result = false;
        if (currentUser != null && media != null) {
            if (currentUser.getPrimaryVideoId() != 0 && currentUser.getPrimaryVideoId() == media.getId()) {
                result = true;
            }
        }
        return result;
    }

    private boolean isOwnMedia(UserMedia media) {
        return isOwnMediaById(media)
                || isOwnMediaByAltId(media);
    }

    @Override
    public void onBindViewHolder(MediaAdapter.MediaViewHolder holder, int position) {
        UserMedia media = mediaList.get(position);
        holder.bind(media, selectedFlags.get(position));
    }

    public void setMedia(List<UserMedia> mediaList) {
        // A null list leaves the current media and selections unchanged.
        if (mediaList != null) {
            this.mediaList.clear();
            this.mediaList.addAll(mediaList);
            // Re-applying the current mode resizes the flags to the new list and clears every
            // selection. Without it, onBindViewHolder could index past the end of the flags.
            setSelectionMode(selectedMode);
            notifyDataSetChanged();
        }
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        selectedMode = selectionMode;
        selectedFlags = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            selectedFlags.add(false);
        }
        // Redraws every row, so changing the mode also removes any selection marks on screen.
        notifyDataSetChanged();
    }

    /**
     * Only the flag changes; the row shows it at its next bind. The position must lie within the
     * list, or ArrayList.set throws.
     */
    public void setSelected(int position, boolean selected) {
        selectedFlags.set(position, selected);
    }

    public enum SelectionMode {
        NORMAL,
        SELECT
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        ViewProfileItemBinding binding;

        public MediaViewHolder(ViewProfileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(UserMedia media, boolean selected) {
            String status = "";
            if (media instanceof UserVideo) {
                // A video uses its local file when the path is set and the file exists, and
                // otherwise its thumbnail URL.
                if (TextUtils.isEmpty(media.getFilePath()) || !new File(media.getFilePath()).exists()) {
                    if (context != null)
                        ImageLoader.with(context).load(UserVideo.safeThumbnailUrl((UserVideo) media)).into(binding.mediaImage);
                } else {
                    ImageLoader.with(context).load(new File(media.getFilePath())).into(binding.mediaImage);
                }

                status = ((UserVideo) media).getStatus();
                binding.videoIcon.setVisibility(View.VISIBLE);
            } else if (media instanceof UserPhoto) {
                // A photo uses its local file when the path is set and the file exists, and
                // otherwise loads the medium URL.
                if (media.getFilePath() != null && !TextUtils.isEmpty(media.getFilePath())) {
                    File file = new File(media.getFilePath());
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        // The file URI is decoded before loading, so percent-escapes that
                        // Uri.fromFile adds for characters such as spaces become plain text again.
                        String decodeUri = Uri.decode(uri.toString());
                        if (context != null)
                            ImageLoader.with(context).load(decodeUri).into(binding.mediaImage);
                    } else if (context != null) {
                        ImageLoader.with(context).load(UserPhoto.getMediumUrlOrEmpty((UserPhoto) media)).into(binding.mediaImage);
                    }
                } else {
                    if (context != null)
                        ImageLoader.with(context).load(UserPhoto.getMediumUrlOrEmpty((UserPhoto) media)).into(binding.mediaImage);
                }

                status = ((UserPhoto) media).getStatus();
                binding.videoIcon.setVisibility(View.GONE);
            }

            // The status sets the overlay, compared ignoring case. "approved" shows no overlay,
            // plus the primary icon for the user's primary media. "unapproved" shows the waiting
            // icon. Any other value shows the banned icon, including the empty status of media
            // that is neither photo nor video.
            if ("approved".equalsIgnoreCase(status)) {
                binding.foregroundView.setVisibility(View.GONE);
                // Reset explicitly because a reused holder may still show another row's icon.
                binding.statusIcon.setVisibility(View.GONE);

                if (isOwnMedia(media)) {
                    binding.statusIcon.setVisibility(View.VISIBLE);
                    binding.statusIcon.setImageResource(R.drawable.tw_primary_ico);
                }
            } else {
                binding.foregroundView.setVisibility(View.VISIBLE);
                binding.foregroundView.setBackgroundResource(R.color.tw_profile_media_problem_foreground);
                binding.statusIcon.setVisibility(View.VISIBLE);

                if ("unapproved".equalsIgnoreCase(status)) {
                    binding.statusIcon.setImageResource(R.drawable.tw_waiting_ico);
                } else {
                    binding.statusIcon.setImageResource(R.drawable.tw_banned_ico);
                }
            }

            // Drawn after the status, so a selected item's overlay colour replaces the problem
            // colour.
            if (selectedMode == SelectionMode.SELECT && selected) {
                binding.foregroundView.setVisibility(View.VISIBLE);
                binding.foregroundView.setBackgroundResource(R.color.tw_profile_media_selected_foreground);
                binding.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                binding.selectedIcon.setVisibility(View.GONE);
            }
            // The position is read at tap time, so it stays right after rows move.
            binding.getRoot().setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Drops taps from rows being removed (-1) or lying beyond the flag list.
                if (position < 0 || position >= selectedFlags.size()) {
                    return;
                }
                if (selectedMode == SelectionMode.SELECT) {
                    // The flag flips before the listener runs, so getSelectedPositions called
                    // inside onItemClick already includes this tap.
                    setSelected(position, !selectedFlags.get(position));
                }
                listener.onItemClick(binding.getRoot(), position);
            });
            // Flushes pending data-binding work now rather than at the next frame.
            binding.executePendingBindings();
        }
    }

}

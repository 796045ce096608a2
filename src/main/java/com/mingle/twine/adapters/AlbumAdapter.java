/*
 * Shows Album items in a RecyclerView, diffing submitted lists with the AlbumDiffCallback passed
 * to the constructor. onCreateViewHolder inflates each row and attaches one click handler that
 * looks up the row's current album at tap time. onBindViewHolder only hands the album to the row's
 * data binding.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.AlbumItemBinding;
import com.mingle.twine.utils.helper.AlbumDiffCallback;
import com.mingle.twine.utils.facebook.model.Album;

public class AlbumAdapter extends ListAdapter<Album, AlbumAdapter.AlbumViewHolder> {

    /**
     * Optional: taps are ignored while it is null. It can be set or replaced at any time because
     * the handler reads it on each tap.
     */
    private OnAlbumClickListener listener;

    public AlbumAdapter(AlbumDiffCallback diffUtil) {
        super(diffUtil);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_facebook_album_item, parent, false);
        AlbumViewHolder viewHolder = new AlbumViewHolder(view);
        viewHolder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not when the holder is created, because a recycled
            // holder shows other rows. NO_POSITION means the row is being removed or the data is
            // changing, so the tap is dropped.
            int position = viewHolder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onAlbumClick(getItem(position));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        Album album = getItem(position);
        holder.binding.setAlbum(album);
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(Album album);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        AlbumItemBinding binding;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            // Binds to the view already inflated in onCreateViewHolder instead of inflating again.
            binding = AlbumItemBinding.bind(itemView);
        }
    }
}

/*
 * Shows photos in an asymmetric grid using two parallel lists: the photos, and one layout item per
 * photo from createRandomList. submitList replaces both together, so onBindViewHolder and getItem
 * work from lists of the same size. One selected position is stored and drawn as an overlay, with
 * -1 meaning nothing is selected.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.felipecsl.asymmetricgridview.AGVRecyclerViewAdapter;
import com.felipecsl.asymmetricgridview.AsymmetricItem;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.PhotoItemBinding;
import com.mingle.twine.models.FacebookPhotoAsymmetric;
import com.mingle.twine.utils.facebook.model.Photo;

import java.util.ArrayList;
import java.util.List;

public final class PhotoAdapter extends AGVRecyclerViewAdapter<PhotoAdapter.PhotoViewHolder> {

    private List<Photo> photos = new ArrayList<>();

    /**
     * getItem returns null while this list is null or empty.
     */
    private List<FacebookPhotoAsymmetric> asymmetricItems = FacebookPhotoAsymmetric.createRandomList(0, 0);

    /**
     * -1 means no selection. Any other value must be a valid index into photos, or
     * getSelectedPhoto throws.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Photo photo = photos.get(position);
        holder.binding.setPhoto(photo);
        // setSelectedPosition only stores the index, so the overlay follows it when rows next
        // bind.
        holder.binding.selectedOverlay.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

    public Photo getSelectedPhoto() {
        if (selectedPosition == -1) {
            return null;
        }
        return photos.get(selectedPosition);
    }

    @Override
    public AsymmetricItem getItem(int position) {
        return asymmetricItems != null && asymmetricItems.size() > 0 ? asymmetricItems.get(position) : null;
    }


    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    public void submitList(List<Photo> photoList) {
        photos.clear();
        // photoList must not be null, because ArrayList.addAll throws on null.
        photos.addAll(photoList);
        // Rebuilt for the new count, so each position has a matching layout item.
        asymmetricItems = FacebookPhotoAsymmetric.createRandomList(photos.size(), 0);
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_facebook_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public Photo getPhoto(int position) {
        // Throws for an index outside the list.
        return photos.get(position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        PhotoItemBinding binding;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            binding = PhotoItemBinding.bind(itemView);
        }
    }

}

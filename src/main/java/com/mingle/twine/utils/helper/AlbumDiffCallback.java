package com.mingle.twine.utils.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.mingle.twine.utils.facebook.model.Album;

import java.util.Objects;

/** Tells album list updates apart: the same album by id, unchanged when its name and count are. */
public class AlbumDiffCallback extends DiffUtil.ItemCallback<Album> {

    @Override
    public boolean areItemsTheSame(@NonNull Album oldItem, @NonNull Album newItem) {
        return Objects.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Album oldItem, @NonNull Album newItem) {
        return Objects.equals(oldItem.getName(), newItem.getName()) && oldItem.getCount() == newItem.getCount();
    }
}

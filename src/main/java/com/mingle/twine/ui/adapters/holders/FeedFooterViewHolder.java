package com.mingle.twine.ui.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.databinding.FeedFooterBinding;

/** The row at the end of a feed. */
public class FeedFooterViewHolder extends RecyclerView.ViewHolder {

    public final FeedFooterBinding binding;

    public FeedFooterViewHolder(FeedFooterBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

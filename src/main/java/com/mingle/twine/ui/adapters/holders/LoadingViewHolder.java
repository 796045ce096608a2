package com.mingle.twine.ui.adapters.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row shown while the next page of a list loads. */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}

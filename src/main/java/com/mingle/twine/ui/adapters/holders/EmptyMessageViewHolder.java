package com.mingle.twine.ui.adapters.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Placeholder row of a received flash message that has been viewed: it shows nothing. */
public class EmptyMessageViewHolder extends RecyclerView.ViewHolder {

    public EmptyMessageViewHolder(View itemView) {
        super(itemView);
    }
}

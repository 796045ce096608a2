/*
 * Builds a placeholder row: the shimmer layout becomes the row's root view, and the given layout
 * is inflated into it as a child.
 */
package com.mingle.twine.shimmer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;

public class ShimmerViewHolder extends RecyclerView.ViewHolder {

    public ShimmerViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        super(inflater.inflate(R.layout.layout_shimmer, parent, false));
        inflater.inflate(layoutRes, (ViewGroup) itemView, true);
    }
}

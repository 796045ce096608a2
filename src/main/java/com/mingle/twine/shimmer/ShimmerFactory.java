package com.mingle.twine.shimmer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Entry point for building a ShimmerController with the builder's defaults.
 */
public class ShimmerFactory {

    public static ShimmerController.Builder newBuilder(RecyclerView recyclerView, int layoutRes) {
        return new ShimmerController.Builder(recyclerView, layoutRes);
    }
}

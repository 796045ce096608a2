package com.mingle.twine.shimmer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Entry point for building a ShimmerController with the builder's defaults.
 */
public class ShimmerFactory {

    public static ShimmerController.Builder newBuilder(RecyclerView recyclerView, int layoutRes) {
        return new ShimmerController.Builder(recyclerView, layoutRes);
    }

    /** The skeleton builder of the list: placeholder rows of the layout until the real rows come. */
    public static com.mingle.twine.ui.shimmer.builder.SkeletonBuilder bind(RecyclerView recyclerView, int layoutRes) {
        return new com.mingle.twine.ui.shimmer.builder.SkeletonBuilder(recyclerView, layoutRes);
    }
}

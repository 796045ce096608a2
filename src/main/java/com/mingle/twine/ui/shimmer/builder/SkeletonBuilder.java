/*
 * Gives ShimmerController.Builder a chained form: each step passes its value to the matching
 * setter of the parent builder and returns this same builder, so adapter, shimmer and row count
 * can be set in one expression.
 */
package com.mingle.twine.ui.shimmer.builder;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.mingle.twine.shimmer.ShimmerController;

/** The skeleton (shimmering placeholder rows) of a list, set up step by step. */
public class SkeletonBuilder extends ShimmerController.Builder {

    public SkeletonBuilder(RecyclerView recyclerView, int layoutRes) {
        super(recyclerView, layoutRes);
    }

    public SkeletonBuilder adapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        return this;
    }

    public SkeletonBuilder shimmer(Shimmer shimmer) {
        setShimmer(shimmer);
        return this;
    }

    /**
     * The count is passed on unchecked; any limit on it is the parent builder's.
     */
    public SkeletonBuilder count(int count) {
        setItemCount(count);
        return this;
    }
}

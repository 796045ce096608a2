/*
 * Swaps a RecyclerView between its real adapter and a placeholder adapter of shimmer rows. show()
 * installs the placeholder adapter and, when freezing is on, freezes layout; hide() puts the real
 * adapter back and unfreezes it. The Builder sets the row layout, the row count (10 by default),
 * the shimmer and freezing (on by default) before the controller is built.
 */
package com.mingle.twine.shimmer;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;

public class ShimmerController implements ShimmerToggle {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter originalAdapter;
    private final ShimmerRecyclerAdapter shimmerAdapter;
    private final boolean freezeLayout;
    private boolean showing;

    private ShimmerController(Builder builder) {
        this.showing = false;
        this.recyclerView = builder.recyclerView;
        this.originalAdapter = builder.adapter;
        this.shimmerAdapter = new ShimmerRecyclerAdapter();
        this.shimmerAdapter.setItemCount(builder.itemCount);
        this.shimmerAdapter.setLayoutRes(builder.layoutRes);
        this.shimmerAdapter.setShimmer2(builder.shimmer);
        this.freezeLayout = builder.freezeLayout;
    }

    @Override
    public void hide() {
        // Puts the real adapter back while shimmer is showing, and also when the list has no
        // adapter at all, so a first hide() before any show() still attaches it.
        if (showing || (recyclerView.getAdapter() == null)) {
            recyclerView.setAdapter(originalAdapter);
            // The freeze state is not changed during a layout pass; in that case it is left as it
            // is.
            if (!recyclerView.isComputingLayout() && freezeLayout) recyclerView.setLayoutFrozen(false);
        }
        if (showing) showing = false;
    }

    @Override
    public void show() {
        this.showing = true;
        // Calling show() again simply reinstalls the same placeholder adapter.
        recyclerView.setAdapter(shimmerAdapter);
        if (!recyclerView.isComputingLayout() && freezeLayout) recyclerView.setLayoutFrozen(true);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private int itemCount;
        private int layoutRes;
        private Shimmer shimmer;
        private boolean freezeLayout;


        public Builder(RecyclerView recyclerView, int layoutRes) {
            this.itemCount = 10;
            this.freezeLayout = true;
            this.recyclerView = recyclerView;
            this.layoutRes = layoutRes;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setItemCount(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }

        public Builder setShimmer(Shimmer shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder setFreezeLayout(boolean freezeLayout) {
            this.freezeLayout = freezeLayout;
            return this;
        }

        public ShimmerController build() {
            return new ShimmerController(this);
        }
    }
}

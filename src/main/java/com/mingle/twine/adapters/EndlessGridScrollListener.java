/*
 * Detects when a RecyclerView has been scrolled close to the end of its items and asks the
 * subclass for the next page through onLoadMore. State carries across scroll callbacks: the item
 * count recorded after the last load, a loading flag that blocks repeat requests until the count
 * grows, and a page counter. Requests start only after the user has dragged the list once, because
 * isUserScrolling is never cleared. Until then, programmatic scrolls and the first layout never
 * load.
 */
package com.mingle.twine.adapters;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessGridScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 2;        // The minimum amount of items to have below your current scroll position
                                            // before loading more.

    private int currentPage = 0;            // The current offset index of data you have loaded

    private int previousTotal = 0;            // The total number of items in the dataset after the last load

    private boolean loading = true;            // True if we are still waiting for the last set of data to load.
    RecyclerView.LayoutManager layoutManager;

    private boolean isUserScrolling;

    public EndlessGridScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessGridScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // With a grid the threshold covers whole rows. Example: 3 spans turn the threshold of 2
        // into 6 items.
        this.visibleThreshold *= layoutManager.getSpanCount();
    }

    /**
     * Returns the largest value, or 0 for an empty array. Used on the per-span last visible
     * positions of a staggered grid.
     */
    public int findMaximum(int[] items) {
        int result = 0;
        for (int i = 0; i < items.length; i++) {
            if (i == 0) {
                result = items[i];
            } else if (items[i] > result) {
                result = items[i];
            }
        }
        return result;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isUserScrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int lastVisibleItemPosition = 0;

        int totalItemCount = layoutManager.getItemCount();

        // StaggeredGridLayoutManager is tested first. A GridLayoutManager is a
        // LinearLayoutManager, so it takes the second branch. Any other manager leaves the
        // position at 0.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMaximum(into);
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // A smaller count means the data was replaced or cleared, so paging restarts. An empty
        // list stays in the loading state until the first items arrive.
        if (totalItemCount < previousTotal) {
            this.currentPage = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // A load counts as finished once the count has grown past the last recorded total.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: 20 items, threshold 2, last visible position 19. Since 19 + 2 > 20, page 1 is
        // requested. At position 18, 18 + 2 is not greater than 20, so nothing loads.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            if (isUserScrolling) {
                currentPage++;
                loading = true;
                onLoadMore(currentPage, totalItemCount);
            }
        }
    }

    /**
     * Lets the caller leave the loading state when a load adds no items, because onScrolled clears
     * it only when the count grows.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * Unlike the shrink path in onScrolled, this leaves loading false, so the next scroll near the
     * end can request page 1 at once.
     */
    public void reset() {
        this.currentPage = 0;
        this.previousTotal = 0;
        this.loading = false;
    }

}

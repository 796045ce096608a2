/*
 * Requests more data when a list that grows at the top is scrolled near its first item: onLoadMore
 * is called once the first visible position comes within the threshold of 0. The state matches the
 * end-of-list grid listener: the item count after the last load, a loading flag that blocks repeat
 * requests until the count grows, and a page counter that restarts when the count shrinks. Unlike
 * that listener, it does not wait for a user drag.
 */
package com.mingle.twine.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class ReverseEndlessScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 2;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    RecyclerView.LayoutManager layoutManager;

    private int lastOffset;

    public ReverseEndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the smallest value, or 0 for an empty array. Used on the per-span first visible
     * positions of a staggered grid.
     */
    public int findMinimum(int[] items) {
        int result = 0;
        for (int i = 0; i < items.length; i++) {
            if (i == 0) {
                result = items[i];
            }
            if (items[i] < result) {
                result = items[i];
            }
        }
        return result;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int firstVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            firstVisibleItemPosition = findMinimum(into);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Returns -1 (NO_POSITION) when no item is visible, and -1 also passes the threshold
            // test below.
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        // A smaller count restarts paging. An empty list stays loading until items arrive.
        if (totalItemCount < previousTotal) {
            this.currentPage = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: threshold 2 and first visible position 2 give 2 - 2 <= 0, so the next page is
        // requested. At position 3 the result is 1, so nothing loads.
        if (!loading && firstVisibleItemPosition - visibleThreshold <= 0) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
        lastOffset = lastOffset;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

}

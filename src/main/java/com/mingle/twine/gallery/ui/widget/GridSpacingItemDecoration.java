/*
 * Gives each RecyclerView grid cell pixel offsets so that a grid of spanCount columns gets equal
 * gaps. The column comes from the adapter position, and each gap is split between the cells on
 * either side of it so every cell loses the same width. With includeEdge, the outer border also
 * gets a full spacing.
 */
package com.mingle.twine.gallery.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * @param spanCount   列数
     * @param spacing     item空的间距
     * @param includeEdge 是否需要边界间距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes items fill the columns in order, one span each, so that position modulo
        // spanCount gives the column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3, spacing 30: column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, column 2 gets 10 and 30. Each cell loses 40, and each inner gap is
            // 10+20=30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top spacing. Every row gets a bottom spacing, so the grid
            // has a border on all sides.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example with spanCount 3, spacing 30: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0. Each cell loses 20, and inner gaps are still
            // 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing, so there is no gap above the first row and
            // none below the last.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}

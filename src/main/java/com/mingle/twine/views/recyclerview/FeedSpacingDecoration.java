package com.mingle.twine.views.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the same spacing around every item of a feed grid: half on each side of an item. */
public class FeedSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public FeedSpacingDecoration(int spacing) {
        this.halfSpacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}

// Stand-in for AsymmetricGridView's RecyclerView branch (not served): a grid of the requested number
// of columns in which an item takes as many columns as its column span (row spans are not drawn).
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AsymmetricRecyclerView extends RecyclerView {

    private final GridLayoutManager grid;

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayoutManager(context, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Adapter<?> adapter = getAdapter();
                if (adapter instanceof AGVRecyclerViewAdapter) {
                    AsymmetricItem item = ((AGVRecyclerViewAdapter<?>) adapter).getItem(position);
                    if (item != null) {
                        return Math.max(1, Math.min(item.getColumnSpan(), grid.getSpanCount()));
                    }
                }
                return 1;
            }
        });
        setLayoutManager(grid);
    }

    public void setRequestedColumnCount(int columns) {
        grid.setSpanCount(columns);
    }
}

// Stand-in for AsymmetricGridView's RecyclerView branch (not served): an adapter that tells the grid
// each item's spans.
package com.felipecsl.asymmetricgridview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract AsymmetricItem getItem(int position);
}

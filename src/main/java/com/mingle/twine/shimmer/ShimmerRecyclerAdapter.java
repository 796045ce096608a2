/*
 * Supplies a fixed number of placeholder rows built from one layout. With a shimmer set, each row
 * is wrapped in the shimmer layout and its animation starts when the row is bound; with none, the
 * bare layout is shown without animation.
 */
package com.mingle.twine.shimmer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int layoutRes;
    private Shimmer shimmer;
    private int itemCount;


    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The same shimmer check picks the holder type here and guards the cast in
        // onBindViewHolder, so the shimmer must be set before rows are created and stay unchanged
        // between creating and binding them.
        if (shimmer != null) {
            return new ShimmerViewHolder(layoutInflater, parent, layoutRes);
        } else {
            return new RecyclerView.ViewHolder(layoutInflater.inflate(layoutRes, parent, false)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (shimmer != null) {
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) holder.itemView;
            shimmerLayout.setShimmer(shimmer).startShimmer();
        }
    }

    public void setShimmer2(Shimmer shimmer) {
        this.shimmer = shimmer;
    }
}

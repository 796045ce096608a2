/*
 * Binds a paged list of media items into a grid RecyclerView, optionally with a capture tile at
 * position 0. It keeps its own AsyncPagedListDiffer in place of the base class's differ, so
 * submitList, getItem and getItemCount all go through that differ. Its update callback shifts each
 * change by one when the capture tile is present. Clicks on the capture tile and on media cells go
 * into one PublishSubject that callers reach through getClickSubject. A capture click carries a
 * null item.
 */
package com.mingle.twine.gallery.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.gallery.entity.Item;
import com.mingle.twine.gallery.ui.widget.MediaGrid;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class MediaGridAdapter extends PagedListAdapter<Item, RecyclerView.ViewHolder>
        implements MediaGrid.OnMediaGridClickListener {

    /**
     * As a PublishSubject, it delivers only the clicks made after a subscriber attaches.
     */
    private Subject<ClickEvent> clickSubject = PublishSubject.create();

    /**
     * Cached cell width in pixels. Zero means it has not been computed yet.
     */
    private int itemWidth;
    private RecyclerView recyclerView;
    private boolean hasCaptureItem;
    private final AsyncPagedListDiffer<Item> differ;

    public MediaGridAdapter(@NonNull DiffUtil.ItemCallback<Item> diffCallback, RecyclerView recyclerView, boolean hasCaptureItem) {
        super(diffCallback);
        this.recyclerView = recyclerView;
        this.hasCaptureItem = hasCaptureItem;
        // The list's changes are announced at adapter positions, past the capture tile.
        int offset = hasCaptureItem ? 1 : 0;
        differ = new AsyncPagedListDiffer<>(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position + offset, count, payload);
            }
        }, new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    /**
     * Sends the list to this adapter's own differ so the offset callback above applies, rather
     * than to the base class's differ.
     */
    @Override
    public void submitList(PagedList<Item> pagedList) {
        differ.submitList(pagedList);
    }

    @Override
    protected Item getItem(int position) {
        return differ.getItem(position);
    }

    public Subject<ClickEvent> getClickSubject() {
        return clickSubject;
    }

    public class ClickEvent {
        public Item item;

        public ClickEvent(Item item, int position) {
            this.item = item;
        }
    }

    @Override
    public int getItemCount() {
        // The capture tile takes one extra slot ahead of the media items.
        if (hasCaptureItem) {
            return differ.getItemCount() + 1;
        } else {
            return differ.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the capture tile, which appears only at position 0. Every other position
        // is type 2, a media cell.
        if (position == 0 && hasCaptureItem) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaGridViewHolder) {
            MediaGridViewHolder mediaGridViewHolder = (MediaGridViewHolder) holder;
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // Converts the adapter position to a list index. For example, position 5 with the
            // capture tile reads item 4.
            int realPosition = position;
            if (hasCaptureItem) {
                realPosition = realPosition - 1;
            }
            Item item = getItem(realPosition);
            mediaGridViewHolder.grid.setThumbnailInfo(new MediaGrid.ThumbnailInfo(computeItemWidth(mediaGridViewHolder.grid.getContext()), holder));
            mediaGridViewHolder.grid.bind(item);
            // The adapter is the listener itself, so grid clicks reach onItemClick and then the
            // click subject.
            mediaGridViewHolder.grid.setOnMediaGridClickListener(this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_capture_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new CaptureViewHolder(view);
            viewHolder.itemView.setOnClickListener(view1 -> {
                // Capture clicks carry a null item, so subscribers must check for null before
                // using it.
                clickSubject.onNext(new ClickEvent(null, 0));
            });
            return viewHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_grid_item, parent, false);
            return new MediaGridViewHolder(view);
        }
        return null;
    }

    @Override
    public void onItemClick(Item item, RecyclerView.ViewHolder holder) {
        // getAdapterPosition counts the capture tile, so this is the adapter position, not the
        // list index.
        clickSubject.onNext(new ClickEvent(item, holder.getAdapterPosition()));
    }

    private static class CaptureViewHolder extends RecyclerView.ViewHolder {

        CaptureViewHolder(View v) {
            super(v);
        }
    }

    private static class MediaGridViewHolder extends RecyclerView.ViewHolder {

        private MediaGrid grid;

        MediaGridViewHolder(View itemView) {
            super(itemView);
            // The inflated layout root must be a MediaGrid, or this cast throws.
            grid = (MediaGrid) itemView;
        }
    }

    private int computeItemWidth(Context context) {
        // Computed once and then reused. For example, a 1080-pixel screen, a spacing of 6 and 3
        // spans give (1080 - 12) / 3 = 356. Integer division drops any remainder.
        if (itemWidth == 0) {
            // Assumes the RecyclerView uses a GridLayoutManager, since the span count comes from
            // it.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();

            int availableWidth = context.getResources().getDisplayMetrics().widthPixels -
                    context.getResources().getDimensionPixelSize(R.dimen.media_grid_spacing) * (spanCount - 1);
            itemWidth = availableWidth / spanCount;
        }
        return itemWidth;
    }
}

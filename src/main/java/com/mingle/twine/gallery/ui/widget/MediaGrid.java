/*
 * Square gallery cell that shows one media Item's thumbnail, a GIF marker and a video duration,
 * and reports thumbnail taps to a listener. setThumbnailInfo must come before bind, because
 * loading reads its size and a click reads its holder. bind stores the item and then refreshes the
 * three sub-views from it. Thumbnails load asynchronously through Glide.
 */
package com.mingle.twine.gallery.ui.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.gallery.entity.Item;

public class MediaGrid extends SquareFrameLayout implements View.OnClickListener {

    private ImageView thumbnailView;
    private ImageView gifView;
    private TextView durationView;

    private Item media;
    private ThumbnailInfo thumbnailInfo;
    private OnMediaGridClickListener clickListener;

    public MediaGrid(Context context) {
        super(context);
        initViews(context);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this cell and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.media_grid_content, this, true);
        thumbnailView = findViewById(R.id.iv_media_thumbnail);
        gifView = findViewById(R.id.ivGif);
        durationView = findViewById(R.id.iv_video_duration);

        // Only the thumbnail is clickable, and onClick checks the source view again.
        thumbnailView.setOnClickListener(this);
    }

    public void setThumbnailInfo(ThumbnailInfo thumbnailInfo) {
        this.thumbnailInfo = thumbnailInfo;
    }

    /**
     * The item must be stored before the update calls, because each of them reads media.
     */
    public void bind(Item item) {
        media = item;
        updateGifVisibility();
        loadThumbnail();
        updateDuration();
    }

    private void updateGifVisibility() {
        gifView.setVisibility(media.isGif() ? VISIBLE : GONE);
    }

    private void loadThumbnail() {
        // Loads a bitmap scaled to a square of thumbnailInfo.size pixels and center-cropped. The
        // placeholder shows until it loads, then it cross-fades in.
        Glide.with(getContext())
                .asBitmap()
                .load(media.getContentUri())
                .apply(new RequestOptions()
                        .override(thumbnailInfo.size, thumbnailInfo.size)
                        .placeholder(R.drawable.ic_gallery)
                        .centerCrop())
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(thumbnailView);
    }

    private void updateDuration() {
        if (media.isVideo()) {
            durationView.setVisibility(VISIBLE);
            // formatElapsedTime takes seconds, so the millisecond duration is divided by 1000. For
            // example, 125000 becomes 125, which shows as "02:05".
            durationView.setText(DateUtils.formatElapsedTime(media.duration / 1000));
        } else {
            durationView.setVisibility(GONE);
        }
    }

    public Item getMedia() {
        return media;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (clickListener != null && v == thumbnailView) {
            clickListener.onItemClick(media, thumbnailInfo.holder);
        }
    }

    public interface OnMediaGridClickListener {
        void onItemClick(Item media, RecyclerView.ViewHolder holder);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Pairs the pixel edge length used for both thumbnail dimensions with the view holder passed
     * back on click.
     */
    public static class ThumbnailInfo {
        RecyclerView.ViewHolder holder;
        int size;

        public ThumbnailInfo(int size, RecyclerView.ViewHolder holder) {
            this.size = size;
            this.holder = holder;
        }
    }


}

/*
 * Pages through the photos attached to one inbox message, with one inflated image view per page,
 * and opens a full-screen viewer when a photo is tapped. Each page loads either a local file or a
 * CDN copy. The local file is used when the message is local and its stored path still exists. The
 * CDN copy is the photo name appended to a folder for the conversation and sender, built once in
 * the constructor. The tap handler hands the viewer the photo's on-screen bounds.
 */
package com.mingle.twine.views.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.activities.MediaViewerActivity;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.utils.ImageLoader;

import java.io.File;

public class InboxPhotoPagerAdapter extends PagerAdapter {
    private InboxMessage message;
    private Context context;
    private String basePath, filePrefix;
    private View.OnLongClickListener longClickListener;
    private ImageView.ScaleType scaleType;
    /**
     * Holds the address chosen by the latest instantiateItem call; the pager also builds
     * neighbouring pages, so it need not match the page on screen.
     */
    private String currentImageUrl;

    public InboxPhotoPagerAdapter(Context context, InboxMessage message, View.OnLongClickListener longClickListener, ImageView.ScaleType scaleType) {
        this.context = context;
        this.message = message;
        this.longClickListener = longClickListener;
        this.scaleType = scaleType;

        filePrefix = "file://";
        // Reads the message and its user, so the message must be non-null here; each page appends
        // its photo name to this folder.
        basePath = ServerConfig.INBOX_CDN_URL + "/conversation_" + message.getConversationId() + "/user_" + message.getUser().getInboxUserId() + "/";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return message != null ? message.getAttachedPhotos().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged, so a changed photo list is reloaded.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View newView = View.inflate(context, R.layout.view_photo_viewpager_item, null);
        ImageView imageView = newView.findViewById(R.id.popup_photo);
        imageView.setOnLongClickListener(longClickListener);
        imageView.setScaleType(scaleType);

        // Only a local message whose path list reaches this position can use a file; e.g. a local
        // message with one stored path at position 1 falls back to the CDN address.
        if (!message.isLocal() || message.getPhotoPaths() == null || position >= message.getPhotoPaths().size()) {
            if (context != null) {
                ImageLoader.with(context).load(basePath + message.getAttachedPhotos().get(position)).into(imageView);
            }

            currentImageUrl = basePath + message.getAttachedPhotos().get(position);
        } else {
            // A stored path that is empty, or whose file no longer exists, also falls back to the
            // CDN copy.
            if (TextUtils.isEmpty(message.getPhotoPaths().get(position)) || !new File(message.getPhotoPaths().get(position)).exists()) {
                if (context != null) {
                    ImageLoader.with(context).load(basePath + message.getAttachedPhotos().get(position)).into(imageView);
                }
                currentImageUrl = basePath + message.getAttachedPhotos().get(position);
            } else {
                if (context != null) {
                    ImageLoader.with(context).load(filePrefix + message.getPhotoPaths().get(position)).into(imageView);
                }

                currentImageUrl = filePrefix + message.getPhotoPaths().get(position);
            }
        }

        // Each page opens the photo it shows
        String imageUrl = currentImageUrl;
        // The lambda captures the local copy because the field is overwritten when the next page
        // is built.
        imageView.setOnClickListener(v -> openViewer(context, imageView, imageUrl));

        container.addView(newView);
        return newView;
    }

    /**
     * Sends the path plus the photo's screen position and size to the viewer; the context is cast
     * to Activity, so it must be one.
     */
    private void openViewer(Context context, ImageView photoView, String path) {
        Intent intent = new Intent(context, MediaViewerActivity.class);
        intent.putExtra("reviewer_type", "type_photo");
        intent.putExtra("arg_image_path", path);

        int[] screenLocation = new int[2];
        photoView.getLocationOnScreen(screenLocation);
        intent.putExtra("left", screenLocation[0]);
        intent.putExtra("top", screenLocation[1]);
        intent.putExtra("height", photoView.getHeight());
        intent.putExtra("width", photoView.getWidth());
        ((Activity) context).overridePendingTransition(0, 0);
        context.startActivity(intent);
    }

}

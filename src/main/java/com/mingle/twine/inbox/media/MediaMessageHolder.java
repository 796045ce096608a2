/*
 * Shows the video attached to an inbox message as a thumbnail in the message bubble, after the
 * base holder has bound the common parts. A local message whose video file still exists gets a
 * thumbnail made from that file; otherwise the thumbnail is fetched from a CDN URL built from the
 * conversation id, the sender's inbox user id and the video id. A tap opens the video viewer using
 * the same choice between the local path and the remote .mp4.
 */
package com.mingle.twine.inbox.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MediaViewerActivity;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.ui.adapters.holders.message.VideoRightViewHolder;
import com.mingle.twine.ui.layouts.VideoLeftLayout;
import com.mingle.twine.utils.ImageLoader;

import shared.core.common.utils.ActivityTransitions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * ViewHolder for displaying user messages that include media.
 */
public class MediaMessageHolder extends MessageViewHolder {

    /**
     * The same layout object passed to the base constructor, kept with its own type so the media
     * views can be reached.
     */
    private VideoLeftLayout binding7;

    public MediaMessageHolder(VideoLeftLayout binding,
                              InboxMessageAdapter.ItemActionListener itemActionListener,
                              InboxMessageAdapter.ItemClickListener longClickListener,
                              InboxMessageAdapter.MessageSelectedListener messageSelectedListener,
                              Activity activity,
                              boolean showingOptionsMenu) {
        super(binding, itemActionListener, longClickListener, messageSelectedListener, activity, showingOptionsMenu);
        this.activityRef2 = new WeakReference<>(activity);
        this.binding7 = binding;
    }

    /**
     * Weak, so the holder does not keep the activity alive; get() may return null once the
     * activity is gone.
     */
    private WeakReference<Activity> activityRef2;

    private void dismissKeyboard() {
        // Skipped when the activity is gone or finishing, or when no view has focus.
        if (activityRef2 != null && activityRef2.get() != null && !activityRef2.get().isFinishing()) {
            View view = activityRef2.get().getCurrentFocus();
            if (view != null) {
                ActivityTransitions.hideKeyboard(activityRef2.get());
            }
        }
    }

    @Override
    public void bind(final InboxMessage message, int colorOffset, int colorCount,
                     int profilePicSize, boolean includeActions, ArrayList<Integer> senderImages) {

        super.bind(message, colorOffset, colorCount, profilePicSize, includeActions, senderImages);

        // A null message gets only the base binding and no media.
        if (message == null) {
            return;
        }

        bindMedia(binding7.mediaContainer, binding7.mediaImage, message, colorOffset);
    }

    private void bindMedia(FrameLayout vMedia, ImageView ivMedia,
                           final InboxMessage message, int colorOffset) {

        // The bubble background is cleared for every message this holder binds, even one with no
        // video attached.
        binding7.messageBubble.setBackgroundColor(ContextCompat.getColor(binding7.messageBubble.getContext(), R.color.tw_transparent_color));

        // Only an attached video with a non-empty id shows the container; otherwise it is hidden,
        // so a recycled holder does not keep showing an earlier thumbnail.
        if (message.getAttachedVideo() != null && !TextUtils.isEmpty(message.getAttachedVideo().getId())) {

            vMedia.setVisibility(View.VISIBLE);

            if (message.isLocal() && !TextUtils.isEmpty(message.getVideoPath()) && new File(message.getVideoPath()).exists()) {
                // Builds a small thumbnail from the local file on the calling thread; a null
                // result leaves the image empty.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(message.getVideoPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                ivMedia.setImageBitmap(thumbnail);
            } else {
                // Example: conversation 7, inbox user 12 and video id "abc" give the CDN URL
                // followed by /conversation_7/user_12/abc.jpg; the tap handler builds the same
                // path ending in .mp4.
                String url = ServerConfig.INBOX_CDN_URL + "/conversation_" + message.getConversationId()
                        + "/user_" + message.getUser().getInboxUserId() + "/" + message.getAttachedVideo().getId() + ".jpg";

                ImageLoader.with(TwineApplication.getInstance())
                        .load(url)
                        .into(ivMedia);
            }

            ivMedia.setOnClickListener(view -> {
                dismissKeyboard();
                String path;
                // The file check is repeated at tap time, so a file deleted after binding falls
                // back to the remote .mp4.
                if (message.isLocal() && !TextUtils.isEmpty(message.getVideoPath()) && new File(message.getVideoPath()).exists()) {
                    path = message.getVideoPath();
                } else {
                    path = ServerConfig.INBOX_CDN_URL + "/conversation_" + message.getConversationId()
                            + "/user_" + message.getUser().getInboxUserId() + "/" + message.getAttachedVideo().getId() + ".mp4";
                }
                Intent intent = new Intent(activityRef2.get(), MediaViewerActivity.class);
                intent.putExtra("video_uri", path);
                intent.putExtra("reviewer_type", "type_video");
                if (activityRef2 != null && activityRef2.get() != null) {
                    activityRef2.get().startActivity(intent);
                }
            });

            ivMedia.setOnLongClickListener(v -> {
                // Long clicks are always consumed, but they reach the listener only when this
                // holder is a VideoRightViewHolder.
                if (longClickListener != null && this instanceof VideoRightViewHolder) {
                    longClickListener.onItemClick(v, getAdapterPosition());
                }
                return true;
            });

        } else {
            vMedia.setVisibility(View.GONE);
        }
    }

}

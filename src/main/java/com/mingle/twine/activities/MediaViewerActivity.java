/*
 * Plays a video in a full-screen black VideoView when asked to, and otherwise leaves the whole
 * screen to ImageViewerActivity.
 */
package com.mingle.twine.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen viewer of a conversation's media. "reviewer_type" picks the kind: "type_video"
 * plays "video_uri"; anything else ("type_photo") shows "arg_image_path" as ImageViewerActivity
 * does.
 */
public class MediaViewerActivity extends ImageViewerActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A null or any other type falls back to the image viewer; the return keeps this video
        // layout from replacing it.
        if (!"type_video".equals(getIntent().getStringExtra("reviewer_type"))) {
            super.initViews(savedInstanceState);
            return;
        }
        String videoUri = getIntent().getStringExtra("video_uri");
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(0xFF000000);
        VideoView videoView = new VideoView(this);
        container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        setContentView(container);
        // With no URI the screen stays plain black, with no controls.
        if (videoUri != null) {
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            videoView.setVideoURI(Uri.parse(videoUri));
            // Playback starts once the player is prepared, and the controller anchored to the view
            // gives play, pause and seek.
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
    }
}

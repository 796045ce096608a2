/*
 * Shows one video from the fragment arguments, with the large thumbnail over a VideoView that
 * loops once it is prepared. The host calls playVideo to hide the thumbnail and start playback,
 * and pauseVideo to stop it. onPause also pauses, so playback stops whenever the fragment leaves
 * its resumed state.
 */
package com.mingle.twine.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.models.FeedVideo;
import com.mingle.twine.utils.ImageLoader;

/**
 * One page of the videos feed: the video's thumbnail until it plays, then the video itself, looped.
 */
public class FeedVideoFragment extends Fragment {

    private static final String KEY_VIDEO = "com.mingle.EuropianMingle.KEY_FEED_VIDEO";

    private VideoView videoView;
    private ImageView thumbnail;

    public static FeedVideoFragment newInstance(FeedVideo video) {
        FeedVideoFragment fragment = new FeedVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_VIDEO, video);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    private FeedVideo getVideo() {
        // Read from the arguments on each call rather than cached, so it is null when the fragment
        // was made without newInstance.
        return getArguments() != null ? (FeedVideo) getArguments().getSerializable(KEY_VIDEO) : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_video, container, false);
        videoView = view.findViewById(R.id.feedVideoView);
        thumbnail = view.findViewById(R.id.feedVideoThumbnail);
        FeedVideo video = getVideo();
        if (video != null) {
            ImageLoader.with(this).load(video.getLargeThumbnailUrl()).into(thumbnail);
            // Without a full URL no video is set, and playVideo later does nothing, so the
            // thumbnail stays in place.
            if (video.getFullUrl() != null) {
                videoView.setVideoURI(Uri.parse(video.getFullUrl()));
            }
            // Looping is set on the player in this callback because the player exists only once it
            // is prepared.
            videoView.setOnPreparedListener(player -> player.setLooping(true));
        }
        return view;
    }

    public void playVideo() {
        // videoView is null before onCreateView, so calls that arrive earlier are ignored.
        if (videoView != null && getVideo() != null && getVideo().getFullUrl() != null) {
            // The thumbnail is hidden only when playback starts; pausing does not show it again.
            thumbnail.setVisibility(View.GONE);
            videoView.start();
        }
    }

    public void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPause() {
        pauseVideo();
        super.onPause();
    }
}

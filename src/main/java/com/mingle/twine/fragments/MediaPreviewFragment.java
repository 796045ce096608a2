/*
 * Previews one of the current user's photos or videos, taken from the fragment arguments, together
 * with its moderation status and buttons to delete it or make it primary. createView inflates the
 * binding and calls bindMedia, which reads the "video" or "photo" argument, sets status and button
 * visibility, starts an ExoPlayer for videos and loads the image. setupClickListeners then wires
 * play/pause, delete and set-primary. The last two are delegated to MyProfileActivity, which
 * tracks the selected media itself. The fragment receives its own player events; the player is
 * paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.mingle.twine.fragments;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentMediaPreviewBinding;
import com.mingle.twine.dialogs.MessageDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.ExoPlayerSources;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.views.scalableview.ScalableType;

import java.io.File;

public class MediaPreviewFragment extends BaseFragment implements Player.EventListener {


    private UserVideo video = null;
    private UserPhoto photo = null;
    private String videoUrl = null;
    /**
     * True when the shown media's id equals the user's primary photo or video id; for approved
     * media this hides the set-primary button.
     */
    boolean isOwnMedia = false;

    private FragmentMediaPreviewBinding binding;
    private SimpleExoPlayer player;

    /**
     * Binds nothing when the session has no user, since the primary-id comparisons below need one.
     */
    private void bindMedia() {
        if(UserSession.getInstance().isUserMissing()){
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();

        Bundle args = getArguments();
        if (args != null) {
            // A video argument takes precedence; the photo branch is checked only when no video is
            // present.
            if (args.getSerializable("video") != null) {
                videoUrl = args.getString("video_url");
                video = (UserVideo) args.getSerializable("video");
                if (video != null) {
                    isOwnMedia = (user.getPrimaryVideoId() == video.getId());

                    // Status is compared case-insensitively. "approved" hides the status box and
                    // offers set-primary unless the media is already primary. "unapproved" shows
                    // the waiting icon and the awaiting-approval text. Any other status shows the
                    // banned icon, the raw status text and the response note. Delete stays visible
                    // in every case.
                    if("approved".equalsIgnoreCase(video.getVideoStatus())){
                        binding.layoutStatus.setVisibility(View.GONE);
                        binding.btnSetPrimary.setVisibility(isOwnMedia ? View.GONE : View.VISIBLE);
                        binding.btnDelete.setVisibility(View.VISIBLE);
                    }else {

                        binding.layoutStatus.setVisibility(View.VISIBLE);
                        binding.btnSetPrimary.setVisibility(View.GONE);
                        binding.btnDelete.setVisibility(View.VISIBLE);
                        if("unapproved".equalsIgnoreCase(video.getVideoStatus())){
                            binding.imgStatus.setImageResource(R.drawable.tw_waiting_ico);
                            binding.txtStatus.setText(getString(R.string.tw_my_profile_awaiting_approval));
                            binding.txtNote.setVisibility(View.GONE);
                        }else {
                            binding.imgStatus.setImageResource(R.drawable.tw_banned_ico);
                            binding.txtStatus.setText(video.getVideoStatus());
                            binding.txtNote.setVisibility(View.VISIBLE);
                            binding.txtNote.setText(video.getResponseNote());
                        }

                    }
                }
            } else if (args.getSerializable("photo") != null) {
                photo = (UserPhoto) args.getSerializable("photo");
                args.getString("photo_url");
                if (photo != null) {
                    isOwnMedia = (user.getPrimaryPhotoId() == photo.getId());
                    if("approved".equalsIgnoreCase(photo.getPhotoStatus())){
                        binding.layoutStatus.setVisibility(View.GONE);
                        binding.btnSetPrimary.setVisibility(isOwnMedia ? View.GONE : View.VISIBLE);
                        binding.btnDelete.setVisibility(View.VISIBLE);
                    } else {

                        binding.layoutStatus.setVisibility(View.VISIBLE);
                        binding.btnSetPrimary.setVisibility(View.GONE);
                        binding.btnDelete.setVisibility(View.VISIBLE);
                        if("unapproved".equalsIgnoreCase(photo.getPhotoStatus())){
                            binding.imgStatus.setImageResource(R.drawable.tw_waiting_ico);
                            binding.txtStatus.setText(getString(R.string.tw_my_profile_awaiting_approval));
                            binding.txtNote.setVisibility(View.GONE);
                        }else {
                            binding.imgStatus.setImageResource(R.drawable.tw_banned_ico);
                            binding.txtStatus.setText(photo.getPhotoStatus());
                            binding.txtNote.setVisibility(View.VISIBLE);
                            binding.txtNote.setText(photo.getResponseNote());
                        }

                    }
                }
            }
            // Only a video gets a player. showMediaPreview receives the video if there is one,
            // otherwise the photo, which may be null.
            if (video != null) {
                setupPlayer();

            }
            showMediaPreview(video == null ? photo : video);
        }
    }

    /**
     * Does nothing when the fragment has no context. Any earlier player is released before a new
     * one replaces it, so one instance is held at a time.
     */
    private void setupPlayer() {
        if (getContext() == null)
            return;
        if (player != null) {
            player.release();
        }

        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector());
        player.addListener(this);
        // With playWhenReady set, playback starts as soon as a source is prepared.
        player.setPlayWhenReady(true);

        // A nonempty local path is played from disk only when the file exists; if it is missing,
        // no source is prepared. Without a local path, the full remote URL is played through a
        // cached media source.
        if (video != null && !TextUtils.isEmpty(video.getLocalUrl())) {
            File file = new File(video.getLocalUrl());
            if (file.exists()) {
                Uri videoUri = Uri.fromFile(file);
                player.prepare(ExoPlayerSources.createDefaultMediaSource(getContext(), videoUri));
            }
        } else {
            if (video != null) {
                Uri videoUri = Uri.parse(UserVideo.safeFullUrl(video));
                player.prepare(ExoPlayerSources.createCachedMediaSource(videoUri));
            }
        }

        binding.videoView.setVisibility(View.VISIBLE);
        // Each reported video size is passed to the video view with center-crop scaling, so the
        // frame fills the view at its real aspect ratio.
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                binding.videoView.setContentWidth(width);
                binding.videoView.setContentHeight(height);
                binding.videoView.setScalableType(ScalableType.CENTER_CROP);
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
        player.setVideoTextureView(binding.videoView);

        if (getActivity() != null && getActivity().getWindow() != null) {
            // PixelFormat.UNKNOWN lets the window use its default format while it shows the
            // texture view.
            getActivity().getWindow().setFormat(PixelFormat.UNKNOWN);
        }
    }

    private void setupClickListeners() {
        // Tap-to-toggle is installed only when a "video_url" argument was given. The play icon is
        // shown while paused and hidden while playing.
        if (videoUrl != null) {
            binding.videoView.setOnClickListener(v -> {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        binding.imgPlay.setVisibility(View.VISIBLE);
                        player.setPlayWhenReady(false);
                    } else {
                        player.setPlayWhenReady(true);
                        binding.imgPlay.setVisibility(View.GONE);
                    }
                }
            });
        }

        binding.btnDelete.setOnClickListener(v -> {
            // The confirm dialog has an empty title. Deletion runs only when the host is
            // MyProfileActivity, and no media is passed to it.
            DialogHelper.showConfirmDialog(getContext(), "", getString(R.string.tw_setting_delete_media_warning),
                    view -> {
                        if(getActivity() instanceof MyProfileActivity){
                            ((MyProfileActivity)getActivity()).deleteSelectedMedia();
                        }
                    }, null);
        });

        binding.btnSetPrimary.setOnClickListener(v -> {
            if(getActivity() instanceof MyProfileActivity){
                ((MyProfileActivity)getActivity()).setSelectedMediaAsPrimary();
            }
        });


    }



    /**
     * Releasing the player frees its resources; it is not recreated afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    /**
     * Pausing keeps the player prepared, so onResume can continue from the same position.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The error dialog is shown through runWithActivity and committed with state loss allowed,
        // so it can be added even after state was saved. Dismissing it stops the player.
        runWithActivity(activity -> {
            MessageDialog dialog = MessageDialog.newInstance("", getString(R.string.tw_camera_invalid_video));
            dialog.setListener(view -> player.stop());
            dialog.setCancelable(false);
            activity.getSupportFragmentManager().beginTransaction().add(dialog, MessageDialog.class.getSimpleName()).commitAllowingStateLoss();

        });
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The thumbnail is hidden once the player reaches STATE_READY, letting video frames show
        // through.
        if (playbackState == Player.STATE_READY) {
            binding.imgThumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * This and the following Player.EventListener callbacks are left empty because only errors and
     * the ready state are used.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }


    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindMedia writes into the views, so it needs the binding first; setupClickListeners
        // needs the videoUrl that bindMedia sets.
        binding = FragmentMediaPreviewBinding.inflate(inflater, container, false);
        bindMedia();
        setupClickListeners();
        return binding.getRoot();
    }

    /**
     * A local file wins when its path is set. If the path is set but the file is missing, nothing
     * is shown and there is no remote fallback. Otherwise a video shows its thumbnail URL and a
     * photo its large URL, and a null media shows nothing.
     */
    private void showMediaPreview(final UserMedia userMedia) {
        if (userMedia != null && !TextUtils.isEmpty(userMedia.getLocalUrl())) {
            File localFile = new File(userMedia.getLocalUrl());
            if (localFile.exists()) {
                binding.imgPhoto.setVisibility(View.VISIBLE);
                ImageLoader.with(this)
                        .load(localFile).into(binding.imgPhoto);
            }
        } else if (userMedia instanceof UserVideo) {
            binding.imgThumbnail.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(UserVideo.safeThumbnailUrl((UserVideo) userMedia))
                    .into(binding.imgThumbnail);
        } else if (userMedia instanceof UserPhoto) {
            binding.imgPhoto.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(UserPhoto.getLargeUrlOrEmpty((UserPhoto) userMedia))
                    .into(binding.imgPhoto);
        }
    }
}

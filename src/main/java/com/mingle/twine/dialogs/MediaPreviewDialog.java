/*
 * Shows a full-screen preview of a chat message that is text, a photo, audio or a video. Each
 * static factory stores a MessageType and its payload under fixed argument keys. onCreateView
 * reads the type back, hides every content view and then shows only the views for that type. Video
 * goes through the ExoPlayer held in player, which onPause pauses, onResume resumes and
 * onDestroyView releases. Meanwhile a Handler-driven runnable writes the buffered percentage into
 * the title until shortly after playback becomes ready. Tapping the primary image dismisses the
 * dialog, and onDismiss notifies the optional callback once.
 */
package com.mingle.twine.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.DialogFlashMessagePreviewBinding;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.ExoPlayerSources;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.views.scalableview.ScalableType;

import h.a.a.a.g_2;

import java.io.File;
import java.util.Locale;

public class MediaPreviewDialog extends AppCompatDialogFragment implements Player.EventListener, View.OnClickListener {

    /**
     * Stays null until playVideo creates it, so pause, resume and release do nothing for text,
     * photo and audio previews.
     */
    private SimpleExoPlayer player;
    private Callback callback;
    private DialogFlashMessagePreviewBinding binding;
    /**
     * handler and progressRunnable are created together in playVideo and stay null for any other
     * message type.
     */
    private Handler handler;
    private Runnable progressRunnable;

    public static MediaPreviewDialog newTextInstance(String text) {
        MediaPreviewDialog dialog = new MediaPreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message_type", MessageType.TEXT);
        bundle.putString("text_message", text);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Sets each listed content view to GONE so that every type turns on only what it needs;
     * iconImage and playerView are not in this list and keep their layout visibility.
     */
    private void hideAllViews() {
        binding.captionText.setVisibility(View.GONE);
        binding.secondaryImage.setVisibility(View.GONE);
        binding.mediaPlayer.setVisibility(View.GONE);
        binding.messageFrame.setVisibility(View.GONE);
        binding.loadingBar.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Stops playback before releasing the player; it does nothing when no video was ever played.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE together with the full-screen theme makes the dialog cover the screen
        // without a title bar.
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogFlashMessagePreviewBinding.inflate(inflater, container, container != null);

        if (getArguments() != null) {
            // The type was stored with putSerializable, so it is read back with get and a cast.
            // Without arguments nothing is hidden or loaded.
            MessageType type = (MessageType) getArguments().get("message_type");
            hideAllViews();

            // A null or unknown type leaves every content view hidden.
            if (type == MessageType.TEXT) {
                showText(getArguments().getString("text_message"));
            } else if (type == MessageType.PHOTO) {
                loadPhoto(getArguments().getString("photo_uri"));
            } else if (type == MessageType.AUDIO) {
                // A missing duration or position comes back as 0 from the Bundle getters.
                playAudio(getArguments().getString("audio_uri"), getArguments().getLong("audio_duration"),
                        getArguments().getInt("audio_position"));
            } else if (type == MessageType.VIDEO) {
                showVideo(getArguments().getInt("conversation_id"), getArguments().getInt("message_id"),
                        getArguments().getString("video_thumbnail_uri"), getArguments().getString("video_uri"));
            }
        }

        binding.primaryImage.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stops the progress loop before the view goes away, because the runnable writes to
        // binding.titleText.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }

        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing callback after the call means it fires at most once, even if onDismiss runs
        // again.
        if (callback != null) {
            callback.onDismissed();
            callback = null;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                break;

            case Player.STATE_ENDED:
                break;

            case Player.STATE_IDLE:
                break;

            case Player.STATE_READY:
                // Skips the delayed UI work once the fragment is no longer attached.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Only when playback will actually start: after 500 ms the thumbnail, spinner and
                // percentage text are hidden and the progress loop is stopped.
                if (playWhenReady) {
                    new Handler().postDelayed(() -> {
                        binding.titleText.setVisibility(View.GONE);
                        binding.iconImage.setVisibility(View.GONE);
                        binding.loadingBar.setVisibility(View.GONE);
                        handler.removeCallbacks(progressRunnable);
                    }, 500);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * The media object is handed to setAttachment rather than stored in the arguments.
     */
    public static MediaPreviewDialog newVideoInstance(int conversationId, int messageId,
                                                      String thumbnail, String path, MediaAttachment media) {
        MediaPreviewDialog dialog = new MediaPreviewDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("message_type", MessageType.VIDEO);
        bundle.putInt("conversation_id", conversationId);
        bundle.putInt("message_id", messageId);
        bundle.putString("video_thumbnail_uri", thumbnail);
        bundle.putString("video_uri", path);

        dialog.setArguments(bundle);
        dialog.setAttachment(media);

        return dialog;
    }

    /**
     * Duration is stored as a long and position as an int; playAudio passes both to the media
     * player view.
     */
    public static MediaPreviewDialog newAudioInstance(String uri, long duration, int position) {
        MediaPreviewDialog dialog = new MediaPreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message_type", MessageType.AUDIO);
        bundle.putString("audio_uri", uri);
        bundle.putLong("audio_duration", duration);
        bundle.putInt("audio_position", position);

        dialog.setArguments(bundle);
        return dialog;
    }

    public static MediaPreviewDialog newPhotoInstance(String uri) {
        MediaPreviewDialog dialog = new MediaPreviewDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("message_type", MessageType.PHOTO);
        bundle.putString("photo_uri", uri);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Null or empty text keeps the caption hidden; otherwise the trimmed text goes through g_2.a
     * with false before it is displayed.
     */
    private void showText(String text) {
        if (!TextUtils.isEmpty(text)) {
            binding.captionText.setVisibility(View.VISIBLE);
            binding.captionText.setText(g_2.a(text.trim(), false));
        }
    }

    private void loadPhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            binding.secondaryImage.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.VISIBLE);
            // Both listener callbacks only hide the spinner and return false, so the loader still
            // puts the image or its error handling into the view.
            ImageLoader.with(this)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                            binding.loadingBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(binding.secondaryImage);

        }
    }

    /**
     * Playback starts at once through the media player view's play handler, using the given total
     * time and start position.
     */
    private void playAudio(String path, long totalTime, int currentPosition) {
        if (!TextUtils.isEmpty(path)) {
            binding.loadingBar.setVisibility(View.GONE);
            binding.mediaPlayer.setVisibility(View.VISIBLE);
            binding.mediaPlayer.setMediaInfo(path, totalTime, currentPosition);
            binding.mediaPlayer.onPlayButtonClick();
        }
    }

    private void showVideo(int conversationId, int messageId, String thumbnail, String videoPath) {
        // Both the video path and the thumbnail must be non-empty; otherwise nothing is shown.
        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(thumbnail)) {
            binding.messageFrame.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);

            // Load thumbnail
            File thumb = new File(thumbnail);
            // A thumbnail path that exists on disk is read as a video file and a frame is
            // extracted from it; any other value is handed to the image loader.
            if (thumb.exists()) {
                Bitmap myBitmap = ThumbnailUtils.createVideoThumbnail(thumbnail, MediaStore.Images.Thumbnails.MINI_KIND);
                binding.iconImage.setImageBitmap(myBitmap);
            } else {
                ImageLoader.with(this)
                        .load(thumbnail)
                        .into(binding.iconImage);
            }
            // Load video
            File video = new File(videoPath);
            // The order is a local file first, then a cached download of a remote video, then
            // streaming. A path that neither exists nor starts with http (case-insensitive, so
            // https matches too) plays nothing.
            if (video.exists()) {
                playVideo(videoPath, true);
            } else if (videoPath.toLowerCase().startsWith("http")) {
                // For a path ending in /v/clip.mp4 the name is clip.mp4.
                String videoName = videoPath.substring(videoPath.lastIndexOf('/') + 1);
                // conversationId + messageId is added as ints before string concatenation, so ids
                // 3 and 4 with clip.mp4 hash the string 7clip.mp4. The cache file must carry the
                // _finished suffix to count.
                String path = AppUtils.getCacheDirPath(getContext()) + AppUtils.hashString(conversationId + messageId + videoName) + "_finished";
                File cacheFile = new File(path);
                if (cacheFile.exists()) {
                    playVideo(path, true);
                } else {
                    playVideo(videoPath, false);
                }
            }
        }
    }

    private void playVideo(String path, boolean local) {
        Activity activity = getActivity();
        // Returns early when detached, since the activity is needed both for the media source and
        // for its window.
        if (activity == null || !isAdded()) {
            return;
        }
        // An earlier player is released first, so repeated calls do not leave an older instance
        // running.
        if (player != null) {
            player.release();
        }
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector());
        player.addListener(this);
        player.setPlayWhenReady(true);
        // Local paths become file URIs; remote ones are parsed as given.
        MediaSource mediaSource = ExoPlayerSources.createDefaultMediaSource(activity, local ?
                Uri.fromFile(new File(path)) : Uri.parse(path));
        player.prepare(mediaSource);
        binding.playerView.setVisibility(View.VISIBLE);
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Resizes the texture view content to the reported video size and center-crops it
                // to fill the view.
                binding.playerView.setContentWidth(width);
                binding.playerView.setContentHeight(height);
                binding.playerView.setScalableType(ScalableType.CENTER_CROP);
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
        player.setVideoTextureView(binding.playerView);
        handler = new Handler();
        // After each run the runnable re-posts itself with no delay, so a buffered value of 42
        // shows as 42%. This repeats until onPlayerStateChanged or onDestroyView removes the
        // callback.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    int percentLeft = player.getBufferedPercentage();
                    binding.titleText.setText(String.format(Locale.US, "%d%%", percentLeft));
                }
                handler.post(this);
            }
        };
        // The first update runs 500 ms after playback is set up.
        handler.postDelayed(progressRunnable, 500);
        if (activity.getWindow() != null) {
            activity.getWindow().setFormat(PixelFormat.UNKNOWN);
        }
    }

    /**
     * Stored in the arguments under message_type and used by onCreateView to pick which content to
     * show.
     */
    public enum MessageType {
        TEXT, PHOTO, AUDIO, VIDEO
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Notified from onDismiss and cleared right after the call.
     */
    public interface Callback {
        void onDismissed();
    }

    public void setAttachment(MediaAttachment attachment) {

    }

    public interface MediaAttachment {
    }
}

/*
 * A compact audio message player: a play/stop button that swaps with a buffering spinner, a
 * progress bar, and elapsed and total time labels. The layout is inflated into the view itself,
 * and its children are bound in onFinishInflate, so the show and set methods need that to have run
 * first. Taps on the button go to one registered listener. The caller drives the look through the
 * state methods and feeds progress once setMediaInfo has given the length.
 */
package com.mingle.twine.views.customviews.audioplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.date.DateUtils2;
import com.mingle.EuropianMingle.R;

public class AudioPlayerView extends LinearLayout {

    private ImageView playButton;
    private ProgressBar progressBar;
    private ProgressBar bufferingProgress;
    private TextView lengthText, currentTimeText;
    /**
     * Kept in milliseconds, from the seconds passed to setMediaInfo, and read back by setProgress.
     */
    private long mediaLengthMillis;
    private Context context;

    private OnPlayPauseClickListener playPauseListener;

    public AudioPlayerView(Context context) {
        super(context);
        this.context = context;
        inflateLayout(this.context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout(this.context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(this.context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gb_audio_message_view, this);
    }

    /**
     * Each show method leaves exactly one of the button and the buffering spinner visible.
     */
    public void showPlaying() {
        playButton.setImageResource(R.drawable.ic_audio_message_stop);
        bufferingProgress.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    public void showPaused() {
        playButton.setImageResource(R.drawable.ic_audio_message_play);
        bufferingProgress.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        currentTimeText.setText(DateUtils2.formatDuration(0));
    }

    public void showBuffering() {
        playButton.setVisibility(View.GONE);
        bufferingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playButton = findViewById(R.id.audio_play_button);
        bufferingProgress = findViewById(R.id.progress_buffering);
        progressBar = findViewById(R.id.audio_progress);
        currentTimeText = findViewById(R.id.audio_time_stream);
        lengthText = findViewById(R.id.audio_time_stream_length);
        currentTimeText.setText(DateUtils2.formatDuration(0));
        lengthText.setText(DateUtils2.formatDuration(0));
        playButton.setOnClickListener(
            view -> {
                // Taps with no listener set do nothing.
                if (playPauseListener != null) playPauseListener.onClick();
            }
        );
    }

    public void setMediaInfo(long lengthSeconds) {
        // e.g. 90 seconds is stored as 90000 ms, while the label formats the 90 seconds directly.
        mediaLengthMillis = lengthSeconds * 1000;
        lengthText.setText(DateUtils2.formatDuration(lengthSeconds));
    }

    public void setOnPlayPauseClickListener(OnPlayPauseClickListener listener) {
        this.playPauseListener = listener;
    }

    public void setProgress(float percentage) {
        // The percentage is a fraction of the whole clip; e.g. a 90 s clip at 0.5 gives 90000 /
        // 1000 * 0.5 = 45 s elapsed, and with a bar max of 100 the bar is set to 50.
        currentTimeText.setText(DateUtils2.formatDuration((long) (mediaLengthMillis / 1000L * percentage)));
        progressBar.setProgress((int) (percentage * progressBar.getMax()));
    }

    public interface OnPlayPauseClickListener {
        void onClick();
    }

    /** The message rows' names for the three looks: playing, preparing (buffering), idle. */
    public void setPlayingState() {
        showPlaying();
    }

    public void setPreparingState() {
        showBuffering();
    }

    public void setIdleState() {
        showPaused();
    }
}

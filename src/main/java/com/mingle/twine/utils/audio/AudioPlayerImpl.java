/*
 * Plays one voice message at a time through a MediaPlayer built anew for each message and prepared
 * asynchronously. The message held in current and the prepared flag decide whether play resumes,
 * waits or switches track. Completion, errors, track switches and release all end in stopPlayer,
 * which frees the player and cancels the progress ticks. State and progress reach the listener as
 * PlayerStateModel objects.
 */
package com.mingle.twine.utils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.PlayerStateModel;

import shared.core.common.utils.ErrorLogger;

/**
 * AudioPlayer over android.media.MediaPlayer. The message's state follows PlayerStateModel's
 * constants (buffering while preparing, playing, paused, stopped at the end), and its progress is
 * reported every 200 ms while playing.
 */
public class AudioPlayerImpl implements AudioPlayer {
    private static final long PROGRESS_INTERVAL_MS = 200L;

    private final Context context;
    /**
     * Ticks run on the main looper, so progress callbacks reach the listener on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private AudioMessageModel current;
    private boolean prepared;
    private AudioPlayerListener listener;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The tick re-posts itself only while playing, so once paused, stopped or released the
            // chain ends by itself.
            if (mediaPlayer != null && current != null && mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Progress is position over duration: 3000 ms into a 12000 ms message gives
                    // 0.25; a duration of 0 or less leaves the stored progress unchanged.
                    current.setProgress(mediaPlayer.getCurrentPosition() / (float) duration);
                }
                notifyState(PlayerStateModel.STATE_PLAYING);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioPlayerImpl(Context context) {
        // Only the application context is kept, so the player holds no reference to a screen.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void play(AudioMessageModel message) {
        if (message == null) {
            return;
        }
        // Messages are matched by id, so another object for the same message resumes rather than
        // restarts.
        if (current != null && current.getId() == message.getId() && mediaPlayer != null) {
            if (!prepared) {
                // Still preparing; playback starts once it is ready.
                return;
            }
            // The same message resumes where it was paused.
            mediaPlayer.start();
            startProgress();
            return;
        }
        // The old message is captured before stopPlayer so the listener can be told which track
        // was replaced; its own state is not changed here.
        AudioMessageModel previous = current;
        stopPlayer();
        current = message;
        if (listener != null) {
            listener.onTrackChanged(previous, message);
        }
        try {
            mediaPlayer = new MediaPlayer();
            prepared = false;
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mediaPlayer.setDataSource(message.getUrl());
            // Playback starts only here; until preparation ends prepared stays false and repeated
            // play calls for this message return early.
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                startProgress();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progressTick);
                AudioMessageModel done = current;
                if (done != null) {
                    done.setProgress(0f);
                    done.setState(PlayerStateModel.STATE_STOPPED);
                    if (listener != null) {
                        listener.onCompleted(done);
                    }
                }
                // After completion the player is freed and current cleared, so playing the message
                // again builds a new player from the start.
                stopPlayer();
                current = null;
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                fail("Playback failed (" + what + ", " + extra + ")");
                return true;
            });
            // Buffering is reported before prepareAsync so the row can show it while the source
            // loads.
            notifyState(PlayerStateModel.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw, for example on a bad URL; fail then reports the message as
            // stopped and completed before onError.
            ErrorLogger.logError(e);
            fail(e.getMessage());
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTick);
            notifyState(PlayerStateModel.STATE_PAUSED);
        }
    }

    @Override
    public void release() {
        stopPlayer();
        current = null;
        listener = null;
    }

    private void startProgress() {
        // Removing any pending tick first keeps a single tick chain when play resumes repeatedly.
        handler.removeCallbacks(progressTick);
        notifyState(PlayerStateModel.STATE_PLAYING);
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    private void notifyState(int state) {
        if (listener != null && current != null) {
            listener.onProgressChanged(new PlayerStateModel(state, current));
        }
    }

    private void fail(String message) {
        // The failed message is taken before current is cleared so its progress and state can
        // still be reset.
        AudioMessageModel failed = current;
        stopPlayer();
        current = null;
        if (failed != null) {
            failed.setProgress(0f);
            failed.setState(PlayerStateModel.STATE_STOPPED);
            if (listener != null) {
                listener.onCompleted(failed);
            }
        }
        if (listener != null) {
            listener.onError(message);
        }
    }

    private void stopPlayer() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            try {
                // A failure while releasing is only logged, so the field is still cleared and a
                // new player can be made.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
            mediaPlayer = null;
        }
    }
}

/*
 * Stand-in for ExoPlayer 2.9's SimpleExoPlayer (exoplayer-core 2.9, not served). It keeps the
 * player's state: prepare() goes to STATE_BUFFERING and loads the media source (its bytes read
 * through the source's data source, on a thread of its own), then STATE_READY, or STATE_IDLE with
 * onPlayerError when the read fails; stop() goes back to STATE_IDLE; release() ends the player.
 * Listeners are told on the thread that made the player. Nothing is decoded or rendered (the
 * device is Robolectric's): the video listeners and the surface are kept and never called.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unlike ExoPlayer's SimpleExoPlayer, which decodes and renders the media on its own playback
 * thread, this stub only reads the whole source once. It reports STATE_READY when the read ends
 * and never advances a playback position or reaches STATE_ENDED. It keeps the video listeners,
 * texture view and surface but never calls or draws to them.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private Load load;
    private volatile int bufferedPercentage;
    private TextureView textureView;
    private Surface surface;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        cancelLoad();
        bufferedPercentage = 0;
        Load next = new Load(mediaSource);
        load = next;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        setPlaybackState(STATE_BUFFERING);
        new Thread(next, "ExoPlayer:Loader").start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        if (cancelLoad()) {
            for (EventListener listener : listeners) {
                listener.onLoadingChanged(false);
            }
        }
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        cancelLoad();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
        textureView = null;
        surface = null;
    }

    private boolean cancelLoad() {
        if (load == null) {
            return false;
        }
        load.canceled = true;
        load = null;
        return true;
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void onLoadFinished(Load finished, IOException error) {
        if (released || finished != load) {
            return;
        }
        load = null;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        if (error != null) {
            ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
            for (EventListener listener : listeners) {
                listener.onPlayerError(exception);
            }
            setPlaybackState(STATE_IDLE);
        } else {
            bufferedPercentage = 100;
            setPlaybackState(STATE_READY);
        }
    }

    private final class Load implements Runnable, MediaSource.Loading {
        private final MediaSource mediaSource;
        volatile boolean canceled;

        Load(MediaSource mediaSource) {
            this.mediaSource = mediaSource;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void onLoaded(long bytesLoaded, long length) {
            if (!canceled && length > 0) {
                // The buffered share here is bytes read over the length, so 4096 of 16384 bytes
                // gives 25; ExoPlayer derives it from buffered time over duration.
                bufferedPercentage = (int) Math.min(100, bytesLoaded * 100 / length);
            }
        }

        @Override
        public void run() {
            IOException error = null;
            try {
                mediaSource.load(this);
            } catch (IOException e) {
                error = e;
            } catch (RuntimeException e) {
                error = new IOException(e);
            }
            IOException result = error;
            handler.post(() -> onLoadFinished(this, result));
        }
    }
}

package com.mingle.twine.models.camera

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.mingle.EuropianMingle.R

/**
 * Plays one video uri at a time (a local file or a remote url) on an ExoPlayer made at the first
 * load after creation or release. Its callbacks hear when that player is ready (before it is
 * prepared, so a surface can be set), when the uri changes, each playback state and errors.
 */
class VideoPlayer(context: Context) : IPlayer {

    private val context: Context = context.applicationContext

    // A set: a callback added again (VideoController adds its own on every resume) is told once.
    private val callbacks = LinkedHashSet<IPlayer.PlayerCallback>()

    private var player: SimpleExoPlayer? = null
    private var uri: Uri? = null
    private var state = PlayerState.STATE_NONE

    private val listener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            setState(
                when (playbackState) {
                    Player.STATE_BUFFERING -> PlayerState.STATE_BUFFERING
                    Player.STATE_READY -> if (playWhenReady) PlayerState.STATE_PLAYING else PlayerState.STATE_PAUSED
                    // Idle before anything was loaded is no state change.
                    Player.STATE_IDLE -> if (state == PlayerState.STATE_NONE) state else PlayerState.STATE_STOPPED
                    else -> PlayerState.STATE_STOPPED
                }
            )
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            val message = error.cause?.message ?: error.toString()
            callbacks.toList().forEach { it.onError(message) }
        }
    }

    val isPlaying: Boolean
        get() = state == PlayerState.STATE_PLAYING

    fun addPlayerCallback(callback: IPlayer.PlayerCallback) {
        callbacks.add(callback)
    }

    fun loadUri(uri: Uri) {
        val exoPlayer = player ?: ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()).also {
            player = it
            it.addListener(listener)
            callbacks.toList().forEach { callback -> callback.onPlayerReady(it) }
        }
        val oldUri = this.uri
        this.uri = uri
        if (oldUri != uri) {
            callbacks.toList().forEach { it.onUriReplaced(oldUri, uri) }
        }
        val userAgent = Util.getUserAgent(context, context.getString(R.string.tw_app_name))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare(
            ExtractorMediaSource.Factory(DefaultDataSourceFactory(context, userAgent, null)).createMediaSource(uri)
        )
    }

    fun stop() {
        player?.stop()
    }

    /** Drops the player; the next loadUri makes a new one. */
    fun release() {
        player?.release()
        player = null
        setState(PlayerState.STATE_NONE)
    }

    private fun setState(newState: PlayerState) {
        if (state == newState) {
            return
        }
        state = newState
        val playbackState = PlaybackState(newState, uri)
        callbacks.toList().forEach { it.onPlaybackStateChanged(playbackState) }
    }
}

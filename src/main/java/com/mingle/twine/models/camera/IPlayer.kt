/*
 * Declares the events a player reports to listeners: a URI selected or replaced, readiness with
 * its ExoPlayer, playback state changes and errors. SimplePlayerCallback gives every event an
 * empty body, so subclasses override only what they need.
 */
package com.mingle.twine.models.camera

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer

interface IPlayer {
    interface PlayerCallback {
        fun onUriSelected(uri: Uri)

        fun onUriReplaced(uri: Uri?, newUri: Uri)

        fun onPlayerReady(exoPlayer: ExoPlayer)

        fun onPlaybackStateChanged(playbackState: PlaybackState)

        fun onError(message: String)
    }

    abstract class SimplePlayerCallback : PlayerCallback {
        override fun onUriSelected(uri: Uri) {}

        override fun onUriReplaced(uri: Uri?, newUri: Uri) {}

        override fun onPlayerReady(exoPlayer: ExoPlayer) {}

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {}

        override fun onError(message: String) {}
    }
}

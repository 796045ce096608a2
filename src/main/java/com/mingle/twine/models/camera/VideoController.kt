/*
 * Binds a VideoPlayer to a CustomExoPlayerView and releases or reconnects it with the host
 * lifecycle. loadUri remembers the requested URI and loads it only if the view's SurfaceTexture
 * exists; otherwise the texture-available listener loads it later. When the player is ready,
 * playerListener wraps the texture in a Surface, gives it to the ExoPlayer and attaches
 * videoListener. videoListener sizes the view to the video and stops playback after the first
 * rendered frame.
 */
package com.mingle.twine.models.camera

import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoListener
import com.mingle.twine.views.scalableview.CustomExoPlayerView
import com.mingle.twine.views.scalableview.ScalableType

class VideoController(
    private val videoPlayer: VideoPlayer,
    private val videoView: CustomExoPlayerView
) : LifecycleObserver {

    private var currentUri: Uri? = null

    /**
     * The Surface last given to the player, kept so it can be released when a newer one replaces
     * it.
     */
    private var surface: Surface? = null

    private val videoListener = object : VideoListener {
        override fun onRenderedFirstFrame() {
            videoPlayer.stop()
        }

        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            videoView.setContentWidth(width)
            videoView.setContentHeight(height)
            videoView.setScalableType(ScalableType.CENTER_CROP)
        }
    }

    private val playerListener = object : IPlayer.PlayerCallback {

        override fun onPlayerReady(exoPlayer: ExoPlayer) {
            if (exoPlayer is SimpleExoPlayer && hasSurface()) {
                exoPlayer.addVideoListener(videoListener)
                val newSurface = Surface(videoView.surfaceTexture)
                exoPlayer.setVideoSurface(newSurface)
                // The old Surface is released only after the player has switched to the new one.
                surface?.release()
                surface = newSurface
            }
        }

        override fun onUriSelected(uri: Uri) {
            // Forwards straight to the player, without the surface check and without updating
            // currentUri.
            videoPlayer.loadUri(uri)
        }

        override fun onUriReplaced(uri: Uri?, newUri: Uri) {}

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {}

        override fun onError(message: String) {}
    }

    init {
        videoView.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // Loads a URI that loadUri stored while no texture existed, and does nothing if
                // none was requested.
                currentUri?.let { loadUri(it) }
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
        })

        videoPlayer.addPlayerCallback(playerListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        videoPlayer.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        videoPlayer.addPlayerCallback(playerListener)
    }

    private fun hasSurface() = videoView.surfaceTexture != null

    fun isPlaying() = videoPlayer.isPlaying

    fun stop() {
        videoPlayer.stop()
    }

    fun loadUri(uri: Uri) {
        currentUri = uri
        if (hasSurface()) {
            videoPlayer.loadUri(uri)
        }
    }

    fun addPlayerCallback(callback: IPlayer.PlayerCallback) {
        videoPlayer.addPlayerCallback(callback)
    }
}

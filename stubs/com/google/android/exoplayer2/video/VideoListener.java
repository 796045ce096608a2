/* Stand-in for ExoPlayer 2.9's VideoListener (exoplayer-core 2.9, not served): video size and first-frame events; the stand-in player decodes nothing, so it never calls them. */
package com.google.android.exoplayer2.video;

public interface VideoListener {

    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}

package com.mingle.twine.views.scalableview;

/** How CustomExoPlayerView fits the video into its bounds. */
public enum ScalableType {
    FIT_XY,
    CENTER_CROP
}

package com.mingle.twine.models.camera

/**
 * What a VideoPlayer is doing: nothing loaded (or released), buffering, playing, paused, or
 * stopped (by stop(), at the end or on an error).
 */
enum class PlayerState {
    STATE_NONE,
    STATE_BUFFERING,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_STOPPED
}

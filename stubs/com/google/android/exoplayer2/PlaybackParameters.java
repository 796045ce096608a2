/* Stand-in for ExoPlayer 2.9's PlaybackParameters (exoplayer-core 2.9, not served): the type listeners are handed; the stand-in player plays at one speed and never reports a change. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}

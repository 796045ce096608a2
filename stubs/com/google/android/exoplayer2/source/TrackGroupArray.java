/* Stand-in for ExoPlayer 2.9's TrackGroupArray (exoplayer-core 2.9, not served): the type listeners are handed; the stand-in player reports no tracks. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}

/* Stand-in for ExoPlayer 2.9's Timeline (exoplayer-core 2.9, not served): the type listeners are handed; the stand-in player reports no timeline. */
package com.google.android.exoplayer2;

public abstract class Timeline {
}

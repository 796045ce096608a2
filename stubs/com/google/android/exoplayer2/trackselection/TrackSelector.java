/* Stand-in for ExoPlayer 2.9's TrackSelector (exoplayer-core 2.9, not served): the type the player factory takes. */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}

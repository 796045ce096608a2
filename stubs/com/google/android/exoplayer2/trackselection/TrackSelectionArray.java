/* Stand-in for ExoPlayer 2.9's TrackSelectionArray (exoplayer-core 2.9, not served): the type listeners are handed; the stand-in player selects no tracks. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}

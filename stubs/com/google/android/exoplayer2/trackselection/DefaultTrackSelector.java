/* Stand-in for ExoPlayer 2.9's DefaultTrackSelector (exoplayer-core 2.9, not served): the selector the app hands the player factory; nothing is decoded, so there is nothing to select. */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
}

/*
 * Adds the audio player view to the common message row views, looked up in the same inflated root.
 */
package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.views.customviews.audioplayerview.AudioPlayerView;

/** A voice message row (either side): the player view. */
public class AudioLayout extends MessageItemBinding {
    public final AudioPlayerView audioPlayerView;

    public AudioLayout(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
        // Runs after super has inflated root; it is null if the layout has no such id.
        audioPlayerView = root.findViewById(R.id.audioPlayerView);
    }
}

/* Stand-in for ExoPlayer 2.9's LoopingMediaSource (exoplayer-core 2.9, not served): its child source played over and over; loading it loads the child once. */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public void load(Loading loading) throws IOException {
        childSource.load(loading);
    }
}

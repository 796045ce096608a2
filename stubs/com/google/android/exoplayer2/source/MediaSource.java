/*
 * Stand-in for ExoPlayer 2.9's MediaSource (exoplayer-core 2.9, not served): what a player is
 * prepared with. The stand-in player only loads it: load() reads the whole media through the
 * source's data source, off the main thread, reporting the bytes as they come.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /** The player's side of a load. */
    interface Loading {
        boolean isCanceled();

        /** length is -1 while unknown. */
        void onLoaded(long bytesLoaded, long length);
    }

    void load(Loading loading) throws IOException;
}

/* Stand-in for ExoPlayer 2.9's ExoPlaybackException (exoplayer-core 2.9, not served): a playback failure; here only a source's read failure. */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}

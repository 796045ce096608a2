/* Stand-in for ExoPlayer 2.9's TransferListener (exoplayer-core 2.9, not served): the type the data source factories take; the app passes none. */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}

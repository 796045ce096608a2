/* Stand-in for ExoPlayer 2.9's DataSpec (exoplayer-core 2.9, not served): which data to open; here always a whole URI. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}

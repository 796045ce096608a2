/* Stand-in for ExoPlayer 2.9's Cache interface (exoplayer-core 2.9, not served): media files kept on disk by key (the URI), each whole. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface Cache {

    /** The complete file kept for the key (now the most recently used), or null. */
    File getCachedFile(String key);

    /** A new file to write the key's data into; it joins the cache when committed. */
    File startFile(String key);

    void commitFile(String key, File file);

    void removeFile(File file);

    long getCacheSpace();
}

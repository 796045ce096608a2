/* Stand-in for ExoPlayer 2.9's CacheEvictor (exoplayer-core 2.9, not served): told of the cache's files as they are added, used and removed, it removes files to keep the cache in bounds. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface CacheEvictor {

    void onFileAdded(Cache cache, File file);

    void onFileTouched(Cache cache, File file);

    void onFileRemoved(Cache cache, File file);
}

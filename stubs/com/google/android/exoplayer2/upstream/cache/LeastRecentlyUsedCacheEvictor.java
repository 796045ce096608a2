/* Stand-in for ExoPlayer 2.9's LeastRecentlyUsedCacheEvictor (exoplayer-core 2.9, not served): once the cache holds more than maxBytes, removes the least recently used files until it fits. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    private final long maxBytes;
    /** Files by use, least recent first, with their lengths. */
    private final LinkedHashMap<File, Long> files = new LinkedHashMap<>(16, 0.75f, true);
    private long currentSize;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public synchronized void onFileAdded(Cache cache, File file) {
        Long old = files.put(file, file.length());
        currentSize += file.length() - (old == null ? 0 : old);
        List<File> evicted = new ArrayList<>();
        long evictedSize = 0;
        for (Map.Entry<File, Long> entry : files.entrySet()) {
            if (currentSize - evictedSize <= maxBytes || entry.getKey().equals(file)) {
                break;
            }
            evicted.add(entry.getKey());
            evictedSize += entry.getValue();
        }
        for (File f : evicted) {
            cache.removeFile(f);
        }
    }

    @Override
    public synchronized void onFileTouched(Cache cache, File file) {
        files.get(file);
    }

    @Override
    public synchronized void onFileRemoved(Cache cache, File file) {
        Long length = files.remove(file);
        if (length != null) {
            currentSize -= length;
        }
    }
}

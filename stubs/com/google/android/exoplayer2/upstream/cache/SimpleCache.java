/*
 * Stand-in for ExoPlayer 2.9's SimpleCache (exoplayer-core 2.9, not served): a cache in a
 * directory (made if missing), one file a key named by the key's SHA-1; the files already there
 * are kept, oldest first; the evictor is told of every change.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public final class SimpleCache implements Cache {

    private static final String SUFFIX = ".exo";

    private final File cacheDir;
    private final CacheEvictor evictor;
    private long space;

    /**
     * Unlike ExoPlayer's SimpleCache, this stub takes no lock on the directory, so a second
     * instance on the same directory does not throw, and it keeps no index file beside the cached
     * files.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IllegalStateException("Cannot create cache directory " + cacheDir);
        }
        File[] existing = cacheDir.listFiles();
        if (existing != null) {
            Arrays.sort(existing, Comparator.comparingLong(File::lastModified));
            for (File file : existing) {
                if (!file.getName().endsWith(SUFFIX)) {
                    file.delete();
                    continue;
                }
                space += file.length();
                evictor.onFileAdded(this, file);
            }
        }
    }

    @Override
    public synchronized File getCachedFile(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        evictor.onFileTouched(this, file);
        return file;
    }

    @Override
    public synchronized File startFile(String key) {
        try {
            return File.createTempFile(fileFor(key).getName(), ".tmp", cacheDir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void commitFile(String key, File file) {
        File target = fileFor(key);
        if (target.isFile()) {
            removeFile(target);
        }
        if (!file.renameTo(target)) {
            file.delete();
            return;
        }
        space += target.length();
        evictor.onFileAdded(this, target);
    }

    @Override
    public synchronized void removeFile(File file) {
        long length = file.length();
        if (file.delete()) {
            space -= length;
            evictor.onFileRemoved(this, file);
        }
    }

    @Override
    public synchronized long getCacheSpace() {
        return space;
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name + SUFFIX);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

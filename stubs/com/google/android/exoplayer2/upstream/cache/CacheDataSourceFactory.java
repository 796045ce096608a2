/*
 * Stand-in for ExoPlayer 2.9's CacheDataSourceFactory and the CacheDataSource it makes
 * (exoplayer-core 2.9, not served): a URI kept in the cache is read from there; otherwise it is
 * read from the upstream source and written to the cache as it goes, joining the cache once read
 * to its end.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheDataSourceFactory implements DataSource.Factory {

    private final Cache cache;
    private final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new CacheDataSource();
    }

    private final class CacheDataSource implements DataSource {
        private Uri uri;
        private String key;
        private InputStream cached;
        private DataSource upstream;
        private File writing;
        private OutputStream out;
        private boolean complete;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            key = uri.toString();
            complete = false;
            File file = cache.getCachedFile(key);
            // Only a whole cached file is used here; ExoPlayer's CacheDataSource also serves
            // partly cached data span by span.
            if (file != null) {
                cached = new FileInputStream(file);
                return file.length();
            }
            upstream = upstreamFactory.createDataSource();
            long length = upstream.open(dataSpec);
            writing = cache.startFile(key);
            out = new FileOutputStream(writing);
            return length;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (cached != null) {
                int read = cached.read(buffer, offset, readLength);
                return read < 0 ? RESULT_END_OF_INPUT : read;
            }
            int read = upstream.read(buffer, offset, readLength);
            if (read == RESULT_END_OF_INPUT) {
                complete = true;
            } else {
                out.write(buffer, offset, read);
            }
            return read;
        }

        @Override
        public void close() throws IOException {
            try {
                if (cached != null) {
                    cached.close();
                }
                if (upstream != null) {
                    upstream.close();
                }
            } finally {
                cached = null;
                upstream = null;
                if (out != null) {
                    out.close();
                    out = null;
                    if (complete) {
                        cache.commitFile(key, writing);
                    } else {
                        // A read stopped before the end loses what was written here; ExoPlayer's
                        // CacheDataSource keeps each written span, so a later read resumes from
                        // the cache.
                        writing.delete();
                    }
                    writing = null;
                }
            }
        }
    }
}

/* Stand-in for ExoPlayer 2.9's ExtractorMediaSource and its Factory (exoplayer-core 2.9, not served): one media file at a URI, read through the data source factory it is given (nothing is extracted or decoded). */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Unlike ExoPlayer's source, which extracts samples and loads them as playback needs them,
     * this reads the raw bytes once, start to end, in 16 KiB chunks.
     */
    @Override
    public void load(Loading loading) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            long length = dataSource.open(new DataSpec(uri));
            long loaded = 0;
            loading.onLoaded(0, length);
            byte[] buffer = new byte[16 * 1024];
            int read;
            while (!loading.isCanceled() && (read = dataSource.read(buffer, 0, buffer.length)) != DataSource.RESULT_END_OF_INPUT) {
                loaded += read;
                loading.onLoaded(loaded, length);
            }
        } finally {
            dataSource.close();
        }
    }
}

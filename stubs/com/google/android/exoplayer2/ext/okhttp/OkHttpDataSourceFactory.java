/* Stand-in for ExoPlayer 2.9's OkHttp extension, OkHttpDataSourceFactory and the OkHttpDataSource it makes (extension-okhttp 2.9, not served): GETs a URI through the given OkHttp call factory with the user agent and cache control. */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSourceFactory implements DataSource.Factory {

    private final Call.Factory callFactory;
    private final String userAgent;
    private final CacheControl cacheControl;

    /**
     * The transfer listener is ignored here, whereas ExoPlayer's factory hands it to each source
     * to report transfers.
     */
    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener,
                                   CacheControl cacheControl) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.cacheControl = cacheControl;
    }

    @Override
    public DataSource createDataSource() {
        return new OkHttpDataSource();
    }

    private final class OkHttpDataSource implements DataSource {
        private Uri uri;
        private Response response;
        private InputStream in;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            Request.Builder request = new Request.Builder().url(uri.toString());
            if (userAgent != null) {
                request.header("User-Agent", userAgent);
            }
            if (cacheControl != null) {
                request.cacheControl(cacheControl);
            }
            response = callFactory.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                int code = response.code();
                close();
                // This is a plain IOException, where ExoPlayer's OkHttpDataSource throws
                // InvalidResponseCodeException, an IOException subclass holding the code.
                throw new IOException("Response code: " + code + " for " + uri);
            }
            in = response.body().byteStream();
            long length = response.body().contentLength();
            return length < 0 ? LENGTH_UNSET : length;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            int read = in.read(buffer, offset, readLength);
            return read < 0 ? RESULT_END_OF_INPUT : read;
        }

        @Override
        public void close() {
            if (response != null) {
                response.close();
                response = null;
                in = null;
            }
        }
    }
}

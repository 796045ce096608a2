/*
 * Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory and the DefaultDataSource it makes
 * (exoplayer-core 2.9, not served): reads file paths and file: URIs from disk, content: URIs
 * through the content resolver, and http(s): URIs over HttpURLConnection with the user agent
 * (which follows the JVM's proxy setting, as the app's server.url setting sets it).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    /**
     * The listener is dropped here; ExoPlayer passes it on so transfers are reported.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource();
    }

    private final class DefaultDataSource implements DataSource {
        private Uri uri;
        private InputStream in;
        private HttpURLConnection connection;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            String scheme = uri.getScheme();
            if (scheme == null || scheme.equals("file")) {
                java.io.File file = new java.io.File(uri.getPath());
                in = new FileInputStream(file);
                return file.length();
            }
            if (scheme.equals("content")) {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                return LENGTH_UNSET;
            }
            if (scheme.equals("http") || scheme.equals("https")) {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    // This is a plain IOException, where ExoPlayer's HTTP source throws
                    // InvalidResponseCodeException.
                    throw new IOException("Response code: " + code + " for " + uri);
                }
                in = connection.getInputStream();
                return connection.getContentLengthLong();
            }
            // Schemes other than file, content and http(s) fail here, while ExoPlayer's
            // DefaultDataSource also reads asset:, data: and rawresource: URIs.
            throw new IOException("Unsupported URI scheme: " + uri);
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            int read = in.read(buffer, offset, readLength);
            return read < 0 ? RESULT_END_OF_INPUT : read;
        }

        @Override
        public void close() throws IOException {
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                in = null;
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }
    }
}

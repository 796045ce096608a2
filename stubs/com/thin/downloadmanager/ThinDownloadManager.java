// Stand-in for ThinDownloadManager (not served): each request is fetched on a worker thread (through
// the server.url setting's proxy, com.mingle.global.net.LocalServer) into its destination file, and
// its listener hears of the result on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import com.mingle.global.net.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches each request on a fixed worker pool through the LocalServer proxy, then posts the
 * outcome to the listener on the main thread.
 */
public class ThinDownloadManager implements DownloadManager {

    public static final int ERROR_DOWNLOAD_FAILED = 1008;

    private final ExecutorService workers;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();

    public ThinDownloadManager(int threadPoolSize) {
        workers = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    @Override
    public int add(DownloadRequest request) {
        int id = ids.incrementAndGet();
        workers.execute(() -> download(request));
        return id;
    }

    private void download(DownloadRequest request) {
        DownloadStatusListenerV1 listener = request.getStatusListener();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.url(request.getUri().toString())).openConnection();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new java.io.IOException("HTTP " + status);
            }
            File file = new File(request.getDestinationURI().getPath());
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                }
            }
            long downloaded = done;
            main.post(() -> {
                if (listener != null) {
                    // Progress is reported once, as 100, only after the whole body is written,
                    // unlike ThinDownloadManager, which reports progress while downloading.
                    listener.onProgress(request, total, downloaded, 100);
                    listener.onDownloadComplete(request);
                }
            });
        } catch (Exception e) {
            main.post(() -> {
                if (listener != null) {
                    listener.onDownloadFailed(request, ERROR_DOWNLOAD_FAILED, e.getMessage());
                }
            });
        }
    }

    @Override
    public void release() {
        workers.shutdownNow();
    }
}

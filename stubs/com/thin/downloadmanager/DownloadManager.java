// Stand-in for ThinDownloadManager's DownloadManager (not served): the download queue type.
package com.thin.downloadmanager;

public interface DownloadManager {
    /** Queues the download; its id. */
    int add(DownloadRequest request);

    void release();
}

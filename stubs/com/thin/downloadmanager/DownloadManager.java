// Stand-in for ThinDownloadManager's DownloadManager (not served): the download queue type.
package com.thin.downloadmanager;

public interface DownloadManager {
    void release();
}

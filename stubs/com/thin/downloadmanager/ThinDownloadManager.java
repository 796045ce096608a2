// Stand-in for ThinDownloadManager (not served): the app makes one but queues nothing on it.
package com.thin.downloadmanager;

public class ThinDownloadManager implements DownloadManager {

    public ThinDownloadManager(int threadPoolSize) {
    }

    @Override
    public void release() {
    }
}

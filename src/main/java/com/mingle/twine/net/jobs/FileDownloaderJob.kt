/*
 * WorkManager job that downloads one file described by JSON-encoded FileDownloadData. The file is
 * written to its target path plus a suffix and renamed to the real path when the download
 * completes. Each outcome is handed as a FileDownloadEvent or FileDownloadingEvent to c.c().c.
 * doWork only queues the request with ThinDownloadManager and returns at once, so progress and the
 * result arrive later through FileDownloadListener.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.models.FileDownloadData
import com.mingle.twine.models.eventbus.FileDownloadEvent
import com.mingle.twine.models.eventbus.FileDownloadingEvent
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.JsonUtils
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import org.greenrobot.eventbus.c
import java.util.concurrent.atomic.AtomicInteger

class FileDownloaderJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private var ACTION_DOWNLOAD = "com.mingle.twine.net.action.DOWNLOAD"
        private var EXTRA_FILE_DOWNLOAD = "com.mingle.twine.net.extra.FILE_DOWNLOAD"
        /**
         * Partial files sit at filePath plus this suffix until the download completes, and
         * getDownloadingSuffix exposes the suffix outside the job.
         */
        private var DOWNLOADING_SUFFIX = "_downloading1392"
        private var downloadId = AtomicInteger()

        fun getDownloadingSuffix(): String {
            return DOWNLOADING_SUFFIX
        }
    }

    /**
     * Each job instance creates its own manager.
     */
    private val downloadManager = ThinDownloadManager()

    override fun doWork(): Result {
        // The action is read under the key ACTION_DOWNLOAD and must equal that same string; any
        // other value skips the download.
        val action = inputData.getString(ACTION_DOWNLOAD)
        if (ACTION_DOWNLOAD == action) {
            val fileDownloadData = JsonUtils.fromJson<FileDownloadData>(inputData.getString(EXTRA_FILE_DOWNLOAD), FileDownloadData::class.java)
            try {
                // Exceptions thrown while building or queuing the request are printed and
                // swallowed.
                startDownload(fileDownloadData)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Success here only means the request was queued, because the download itself finishes
        // asynchronously.
        return Result.success()
    }

    private fun startDownload(fileDownloadData: FileDownloadData) {
        // For example, a filePath of /x/a.mp4 downloads to /x/a.mp4_downloading1392 first.
        val downloadRequest = DownloadRequest(Uri.parse(fileDownloadData.url))
                .setDestinationURI(Uri.parse(fileDownloadData.filePath + DOWNLOADING_SUFFIX))
                .setRetryPolicy(DefaultRetryPolicy())
                .setStatusListener(FileDownloadListener(fileDownloadData))
        downloadManager.add(downloadRequest)
    }

    private class FileDownloadListener(private val data: FileDownloadData) : DownloadStatusListenerV1 {

        override fun onDownloadComplete(downloadRequest: DownloadRequest) {
            // The partial file is renamed to the final path before the event is sent, so receivers
            // of the event see the finished file name.
            AppUtils.renameFile(data.filePath + DOWNLOADING_SUFFIX, data.filePath)
            c.c().c(FileDownloadEvent(data))
        }

        override fun onDownloadFailed(downloadRequest: DownloadRequest, errorCode: Int, errorMessage: String) {
            // A failure sends the same event type with error set, and this listener does not
            // remove the partial file.
            c.c().c(FileDownloadEvent(data).apply { error = errorMessage })
        }

        override fun onProgress(downloadRequest: DownloadRequest, downloadedBytes: Long, totalBytes: Long, progress: Int) {
            // Progress events are sent only when the data has isShowProgress set.
            if (data.isShowProgress) {
                c.c().c(FileDownloadingEvent(data, progress))
            }
        }
    }
}

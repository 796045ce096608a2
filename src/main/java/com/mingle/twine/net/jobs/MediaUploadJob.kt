/*
 * Runs media uploads as a WorkManager worker. The companion enqueues a one-off request whose input
 * names an action and carries a FileUploadData as JSON. doWork decodes that item, uploads it, and
 * then walks every stored pending upload. Each upload method compresses or thumbnails the local
 * file, sends it to the storage bucket with a signature built from the server keys, and on success
 * asks TwineRepository for a review and calls TwineRoomRepository.markUploaded. All paths share
 * the application's isReloadingUser flag: it is set true when an upload starts and cleared on
 * failure or by the review callback. Results reach the UI through toasts posted on mainHandler
 * and, for verification photos, through EventBus events.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.twine.TwineApplication
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.net.config.ServerConfig
import com.mingle.twine.room.TwineRoomRepository
import com.mingle.twine.utils.DeviceIdStore
import com.mingle.twine.utils.JsonUtils
import com.mingle.twine.utils.UserSessionManager as TwineSessionManager
import com.mingle.twine.utils.analytics.FlurryTracker
import com.mingle.twine.utils.callbacks.ApiCallback
import app.core.common.auth.UploadSignatureBuilder
import shared.core.common.utils.ErrorLogger
import app.core.common.util.ImageResizer
import app.core.common.util.MediaUploader
import org.greenrobot.eventbus.EventBus

class MediaUploadJob(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    /**
     * The review callbacks post the toast objects here because Toast.makeText needs a Looper
     * thread, and the worker or callback thread may not have one.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The type codes 0 to 3 written into FileUploadData must match the dispatch in
     * processPendingUploads. The ACTION strings must match the ones doWork compares against.
     */
    companion object Enqueuer {
        @JvmStatic
        fun enqueuePhoto(fileId: Int, photoName: String, fullLocalPath: String) {
            val uploadData = FileUploadData().apply {
                this.id = fileId
                this.filename = photoName
                this.localPath = fullLocalPath
                this.type = 0
            }

            // doWork reads the keys "ACTION" and "FILE_DATA" back, so renaming either one here
            // breaks decoding.
            val photoAction = workDataOf("ACTION" to "UPLOAD_PHOTO_ACTION",
                    "FILE_DATA" to JsonUtils.toJson(uploadData))

            // When getWorkManager returns null, the safe call skips enqueueing and no error is
            // raised.
            WorkManagerProvider.getWorkManager()?.enqueue(
                    OneTimeWorkRequestBuilder<MediaUploadJob>()
                            .setInputData(photoAction)
                            .build()
            )
        }

        @JvmStatic
        fun enqueueVideo(fileId: Int, videoName: String, fullLocalPath: String) {
            val uploadData = FileUploadData().apply {
                this.id = fileId
                this.filename = videoName
                this.localPath = fullLocalPath
                this.type = 1
            }

            val videoAction = workDataOf("ACTION" to "UPLOAD_VIDEO_ACTION",
                    "FILE_DATA" to JsonUtils.toJson(uploadData))

            WorkManagerProvider.getWorkManager()?.enqueue(
                    OneTimeWorkRequestBuilder<MediaUploadJob>()
                            .setInputData(videoAction)
                            .build()
            )
        }

        @JvmStatic
        fun enqueueScreenshot(photoName: String, fullLocalPath: String) {
            // id is left unset because uploadScreenshot and uploadVerifyPhoto never read it.
            val uploadData = FileUploadData().apply {
                this.filename = photoName
                this.localPath = fullLocalPath
                this.type = 2
            }

            val videoAction = workDataOf("ACTION" to "UPLOAD_SCREENSHOT_ACTION",
                    "FILE_DATA" to JsonUtils.toJson(uploadData))

            WorkManagerProvider.getWorkManager()?.enqueue(
                    OneTimeWorkRequestBuilder<MediaUploadJob>()
                            .setInputData(videoAction)
                            .build()
            )
        }

        @JvmStatic
        fun enqueueVerifyPhoto(photoName: String, fullLocalPath: String, source: String) {
            val uploadData = FileUploadData().apply {
                this.filename = photoName
                this.localPath = fullLocalPath
                this.type = 3
                // data carries the source string; uploadVerifyPhoto passes it to FlurryTracker, or
                // "" when it is null.
                this.data = source
            }

            val videoAction = workDataOf("ACTION" to "UPLOAD_VERIFY_PHOTO_ACTION",
                    "FILE_DATA" to JsonUtils.toJson(uploadData))

            WorkManagerProvider.getWorkManager()?.enqueue(
                    OneTimeWorkRequestBuilder<MediaUploadJob>()
                            .setInputData(videoAction)
                            .build()
            )
        }

        // The request has no input data, so ACTION is null and doWork falls through to
        // processPendingUploads alone. The context parameter is not used.
        @JvmStatic
        fun enqueuePending(context: Context) {
            WorkManagerProvider.getWorkManager()?.enqueue(
                    OneTimeWorkRequestBuilder<MediaUploadJob>()
                            .build()
            )
        }
    }

    /**
     * The action string is compared ignoring case. A stored row stays until its upload reaches
     * the server (markUploaded), so a failed one is tried again with the pending uploads.
     */
    override fun doWork(): Result {
        try {
            // getString returns null when the key is absent, and equals(null, true) is false, so a
            // missing action reaches the else branch.
            val actionType = inputData.getString("ACTION")
            if ("UPLOAD_PHOTO_ACTION".equals(actionType, true)) {
                uploadPhoto(removeFromQueue(JsonUtils.fromJson(inputData.getString("FILE_DATA"), FileUploadData::class.java)))
                // check for pending actions
                processPendingUploads()

            } else if ("UPLOAD_VIDEO_ACTION".equals(actionType, true)) {
                uploadVideo(removeFromQueue(JsonUtils.fromJson(inputData.getString("FILE_DATA"), FileUploadData::class.java)))
                // check for pending actions
                processPendingUploads()

            } else if ("UPLOAD_SCREENSHOT_ACTION".equals(actionType, true)) {
                uploadScreenshot(removeFromQueue(JsonUtils.fromJson(inputData.getString("FILE_DATA"), FileUploadData::class.java)))
                // check for pending actions
                processPendingUploads()

            } else if ("UPLOAD_VERIFY_PHOTO_ACTION".equals(actionType, true)) {
                uploadVerifyPhoto(removeFromQueue(JsonUtils.fromJson(inputData.getString("FILE_DATA"), FileUploadData::class.java)))
                // check for pending actions
                processPendingUploads()

            } else {
                processPendingUploads()
            }
        } catch (th: Throwable) {
            // Every Throwable is logged and swallowed here, so nothing escapes to WorkManager.
            ErrorLogger.debugLog(th)
        }

        // The result is success even after an error, so WorkManager neither retries this request
        // nor marks it failed.
        return Result.success()
    }

    /**
     * A null value is passed through unchanged so it can be chained straight into the upload
     * methods, which also ignore null. The row leaves the queue only once uploaded.
     */
    private fun removeFromQueue(data: FileUploadData?): FileUploadData? {
        return data
    }

    private fun processPendingUploads() {
        // A null list and an empty list both return through the check below, because isEmpty() on
        // null gives null and null != false is true.
        val uploadList: List<FileUploadData>? = TwineRoomRepository.getAllFileUploads()
        if (uploadList?.isEmpty() != false) {
            return
        }
        // type 0: photo, 1: video, 2: screenshot, 3: verification photo
        for (i in uploadList.indices) {
            if (uploadList[i].type == 0) {
                uploadPhoto(uploadList[i])

            } else if (uploadList[i].type == 1) {
                uploadVideo(uploadList[i])

            } else if (uploadList[i].type == 2) {
                uploadScreenshot(uploadList[i])

            } else if (uploadList[i].type == 3) {
                uploadVerifyPhoto(uploadList[i])
            }
        }
    }

    private fun uploadPhoto(uploadData: FileUploadData?) {
        if (uploadData == null) return

        var tempPath: String? = null
        try {
            // A missing user returns before the flag is set, leaving the stored row for a later
            // pass.
            val user = UserDataManager.getInstance().currentUser ?: return
            TwineApplication.getInstance().isReloadingUser = true
            // For user id 42 the folder is "user_42".
            val folderName = "user_" + user.id
            // The image is resized to the photo setting's max width and height. A null result
            // makes the upload below fall back to the original local path.
            val compressedPath = DeviceIdStore.compressImage(
                    applicationContext, uploadData.localPath,
                    TwineSessionManager.getInstance().photoSetting.maxWidth,
                    TwineSessionManager.getInstance().photoSetting.maxHeight
            )
            // The path is kept outside the try so the catch can delete the compressed copy.
            tempPath = compressedPath
            // Only the exact string "successful" counts as success. Any other result clears the
            // flag, deletes the compressed copy, and returns without markUploaded.
            if ("successful" != MediaUploader.uploadFile(
                    ServerConfig.S3_BUCKET,
                    compressedPath ?: uploadData.localPath,
                    uploadData.filename,
                    folderName,
                    UploadSignatureBuilder.build(
                            ServerConfig.S3_ACCESS_KEY_ID,
                            ServerConfig.S3_SECRET_KEY
                    )
            )
            ) {
                TwineApplication.getInstance().isReloadingUser = false
                compressedPath?.let { ImageResizer.deleteFile(compressedPath) }
                return
            }

            // review photo
            requestPhotoReview(uploadData.id)

            // remove compressed file
            compressedPath?.let { ImageResizer.deleteFile(compressedPath) }

            // The row is marked only after the upload succeeded and the review request was issued.
            TwineRoomRepository.markUploaded(uploadData)

        } catch (throwable: Throwable) {
            // Only the compressed copy is deleted, never the original at localPath.
            tempPath?.let { ImageResizer.deleteFile(it) }
            TwineApplication.getInstance().isReloadingUser = false
            ErrorLogger.debugLog(throwable)
        }
    }

    /**
     * Sends the file id with a Base body to markPhotoUploaded. On completion it shows the
     * waiting-approval toast and clears the reloading flag.
     */
    private fun requestPhotoReview(fileId: Int) {
        val baseBody = Base(applicationContext)
        TwineRepository.getInstance().markPhotoUploaded(fileId, baseBody).subscribe(object : ApiCallback() {
            override fun onComplete() {
                try {
                    // The try keeps a failure in posting or clearing the flag from escaping the
                    // callback.
                    mainHandler.post(PhotoApprovedToast)
                    TwineApplication.getInstance().isReloadingUser = false
                } catch (th: Throwable) {
                    ErrorLogger.debugLog(th)
                }
            }

            // On error the flag is cleared with no toast; the row was already marked by
            // uploadPhoto.
            override fun onError(e: Throwable) {
                TwineApplication.getInstance().isReloadingUser = false
            }
        })
    }

    private fun uploadVideo(uploadData: FileUploadData?) {
        if (uploadData == null) return

        try {
            // The flag is set before the user check, so a missing user throws a
            // NullPointerException into the catch, which clears the flag again.
            TwineApplication.getInstance().isReloadingUser = true
            val user = UserDataManager.getInstance().currentUser!!
            // The thumbnail below is uploaded first, named after the video's file name up to its
            // first dot plus ".jpg": "clip.mp4" gives "clip.jpg" and "a.b.mp4" gives "a.jpg". Its
            // result is not checked, so only the video upload decides success. A name without a
            // dot makes substring throw into the catch.
            val folderName = "user_" + user.id
            // generate video thumbnail
            val thumbNail = ThumbnailUtils.createVideoThumbnail(
                    uploadData.localPath,
                    MediaStore.Video.Thumbnails.MINI_KIND
            )

            // upload thumbnail
            MediaUploader.uploadBitmap(
                    ServerConfig.S3_BUCKET,
                    thumbNail,
                    uploadData.filename.substring(0, uploadData.filename.indexOf(".")) + ".jpg",
                    folderName,
                    UploadSignatureBuilder.build(
                            ServerConfig.S3_ACCESS_KEY_ID,
                            ServerConfig.S3_SECRET_KEY
                    )
            )

            // upload video
            if ("successful" != MediaUploader.uploadVideo(
                            applicationContext,
                            ServerConfig.S3_BUCKET,
                            uploadData.localPath,
                            uploadData.filename,
                            folderName,
                            UploadSignatureBuilder.build(
                                    ServerConfig.S3_ACCESS_KEY_ID,
                                    ServerConfig.S3_SECRET_KEY
                            )
                    )
            ) {
                // A failed video upload clears the flag and returns, leaving the row unmarked.
                TwineApplication.getInstance().isReloadingUser = false
                return
            }

            // review
            requestVideoReview(uploadData.id)

            TwineRoomRepository.markUploaded(uploadData)

        } catch (th: Throwable) {
            TwineApplication.getInstance().isReloadingUser = false
            ErrorLogger.debugLog(th)
        }
    }

    /**
     * Same flow as requestPhotoReview, using markVideoUploaded and the video toast.
     */
    private fun requestVideoReview(fileId: Int) {
        val baseBody = Base(applicationContext)
        TwineRepository.getInstance().markVideoUploaded(fileId, baseBody).subscribe(object : ApiCallback() {
            override fun onComplete() {
                try {
                    mainHandler.post(VideoApprovedToast)
                    TwineApplication.getInstance().isReloadingUser = false
                } catch (th: Throwable) {
                    ErrorLogger.debugLog(th)
                }
            }

            override fun onError(e: Throwable) {
                TwineApplication.getInstance().isReloadingUser = false
            }
        })
    }

    private fun uploadScreenshot(uploadData: FileUploadData?) {
        if (uploadData == null) return

        try {
            // The flag is set before the user check, so a missing user's NullPointerException is
            // caught below and clears it.
            TwineApplication.getInstance().isReloadingUser = true

            val user = UserDataManager.getInstance().currentUser
            // For user id 42 this gives "user_42/screenshots".
            val folderName = "user_${user!!.id}/screenshots"

            // compress image
            val compressedPath = DeviceIdStore.compressImage(
                    applicationContext, uploadData.localPath,
                    TwineSessionManager.getInstance().photoSetting.maxWidth,
                    TwineSessionManager.getInstance().photoSetting.maxHeight
            )

            // A null compression result means the original file is uploaded instead.
            val uploadPath = compressedPath ?: uploadData.localPath

            if ("successful" != MediaUploader.uploadFile(
                            ServerConfig.S3_BUCKET,
                            uploadPath,
                            uploadData.filename,
                            folderName,
                            UploadSignatureBuilder.build(
                                    ServerConfig.S3_ACCESS_KEY_ID,
                                    ServerConfig.S3_SECRET_KEY
                            )
                    )
            ) {
                TwineApplication.getInstance().isReloadingUser = false
                compressedPath?.let { ImageResizer.deleteFile(compressedPath) }
                return
            }

            // The compressed copy is deleted once uploaded.
            compressedPath?.let { ImageResizer.deleteFile(compressedPath) }

            // review
            val screenshotUrl = "${ServerConfig.CDN_URL}/$folderName/${uploadData.filename}"
            // The URL is built from the same folder and filename used for the upload, e.g. CDN_URL
            // + "/user_42/screenshots/shot.png". This call runs before markUploaded, so if it
            // throws, the row stays unmarked.
            sendReviewScreenshot(screenshotUrl)

            TwineRoomRepository.markUploaded(uploadData)

        } catch (th: Throwable) {
            TwineApplication.getInstance().isReloadingUser = false
            th.printStackTrace()
        }
    }

    /**
     * Adds review_screenshot_url to the Base request map and sends it with the user id to
     * reviewScreenshotUploaded. Both callbacks clear the reloading flag.
     */
    private fun sendReviewScreenshot(screenshotUrl: String) {
        val options = Base(applicationContext).toRequestMap()
        options["review_screenshot_url"] = screenshotUrl
        // A null user throws here; uploadScreenshot's catch handles it.
        val user = UserDataManager.getInstance().currentUser ?: throw NullPointerException()
        TwineRepository.getInstance().reviewScreenshotUploaded(user.id, options)
                .subscribe(object : ApiCallback() {
                    override fun onComplete() {
                        mainHandler.post(ScreenshotApprovedToast)
                        TwineApplication.getInstance().isReloadingUser = false
                    }

                    override fun onError(e: Throwable) {
                        TwineApplication.getInstance().isReloadingUser = false
                    }
                })
    }

    private fun uploadVerifyPhoto(uploadData: FileUploadData?) {
        // With no upload data, no user, or an empty samplePhotoUrl, the method returns without
        // touching the flag or posting any event.
        val currentUser = UserDataManager.getInstance().currentUser
        if (uploadData == null || currentUser == null
                || TextUtils.isEmpty(currentUser.samplePhotoUrl)) {
            return
        }
        try {
            TwineApplication.getInstance().isReloadingUser = true

            // For user id 42 this gives "verification_photos/user_42".
            val folderName = "verification_photos/user_${currentUser.id}"

            val verifyPhotoSize = TwineSessionManager.getInstance().photoSetting.verifyPhotoSize
            // When verifyPhotoSize is null, the photo is compressed to fit 400 by 400.
            val width = verifyPhotoSize?.width ?: 400 // default size
            val height = verifyPhotoSize?.height ?: 400
            // compress image
            val compressedPath = DeviceIdStore.compressImage(
                    applicationContext, uploadData.localPath, width, height
            )

            val uploadPath = compressedPath ?: uploadData.localPath

            // The raw result string is kept so a failure can be reported with it.
            val result = MediaUploader.uploadFile(
                    ServerConfig.S3_BUCKET,
                    uploadPath,
                    uploadData.filename,
                    folderName,
                    UploadSignatureBuilder.build(
                            ServerConfig.S3_ACCESS_KEY_ID,
                            ServerConfig.S3_SECRET_KEY
                    )
            )

            if ("successful" != result) {
                TwineApplication.getInstance().isReloadingUser = false
                compressedPath?.let { ImageResizer.deleteFile(compressedPath) }
                // Listeners receive a Throwable whose message is the uploader's result string.
                EventBus.getDefault().post(UploadVerifyPhotoEvent(Throwable(result)))
                return
            }

            // Links the uploaded file name to the user's sample photo URL. The outcome reaches
            // listeners only through the events posted in these callbacks.
            TwineRepository.getInstance().createVerifiedPhotos(
                    uploadData.filename, currentUser.samplePhotoUrl
            ).subscribe(object : ApiCallback() {
                override fun onComplete() {
                    FlurryTracker.logVerifyByPhotoUploaded(uploadData.data ?: "")
                    // The cached user is marked as having a verification result available and
                    // saved, so later reads of currentUser see it.
                    currentUser.verificationResult = VerificationResult.createAvailable()
                    UserDataManager.getInstance().saveUser(currentUser)

                    mainHandler.post(VerifyPhotoApprovedToast)
                    TwineApplication.getInstance().isReloadingUser = false
                    // A null error in the event signals success to listeners.
                    EventBus.getDefault().post(UploadVerifyPhotoEvent(null))
                }

                override fun onError(e: Throwable) {
                    TwineApplication.getInstance().isReloadingUser = false
                    EventBus.getDefault().post(UploadVerifyPhotoEvent(e))
                }
            })

            // remove compress file
            compressedPath?.let { ImageResizer.deleteFile(compressedPath) }

            // This runs right after subscribe returns and is not conditional on what onComplete or
            // onError later reports.
            TwineRoomRepository.markUploaded(uploadData)

        } catch (throwable: Throwable) {
            // Any thrown error is also posted to listeners so a waiting screen learns of the
            // failure.
            TwineApplication.getInstance().isReloadingUser = false
            EventBus.getDefault().post(UploadVerifyPhotoEvent(throwable))
            ErrorLogger.debugLog(throwable)
        }
    }
}

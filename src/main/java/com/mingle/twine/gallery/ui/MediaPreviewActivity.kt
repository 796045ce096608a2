/*
 * Opens a preview for one local video or photo file named in the launching intent. It returns the
 * chosen file to the caller as a RESULT_OK result holding its path, file name and auto-delete
 * flag. The preview fragment is looked up by tag so that an existing instance is reused.
 */
package com.mingle.twine.gallery.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.mingle.EuropianMingle.R
import com.mingle.twine.activities.BaseActivity as BaseTwineActivity
import com.mingle.twine.databinding.ActivityPreviewMediaBinding
import com.mingle.twine.camera.PhotoReviewFragment as PhotoPreviewFragment
import com.mingle.twine.camera.VideoPreviewFragment
import java.io.File

class MediaPreviewActivity : BaseTwineActivity() {
    private lateinit var binding: ActivityPreviewMediaBinding

    override fun initViews(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView<ActivityPreviewMediaBinding>(this, com.mingle.EuropianMingle.R.layout.activity_preview_media)
        loadMediaFromIntent()
    }

    private fun loadMediaFromIntent() {
        val videoPath = intent?.getStringExtra("video_path")
        val photoPath = intent?.getStringExtra("photo_path")
        // Auto-delete defaults to true when the intent or the extra is missing.
        val autoDeleteEnable = intent?.getBooleanExtra("enable_auto_delete", true) ?: true
        // A video path takes priority; if both extras are present, the photo path is ignored. If
        // neither is present, no fragment is added and the screen stays empty.
        if (videoPath != null) {
            val uri = Uri.fromFile(File(videoPath))
            showVideoPreview(uri, autoDeleteEnable)
            return
        }

        if (photoPath != null) {
            val uri = Uri.fromFile(File(photoPath))
            showPhotoPreview(uri, autoDeleteEnable)
            return
        }
    }

    private fun showPhotoPreview(photoUri: Uri, autoDeleteEnable: Boolean) {
        val fragmentManager = supportFragmentManager
        val fragmentTag = PhotoPreviewFragment::class.java.simpleName
        // The class simple name serves as the tag, so a fragment restored after recreation is
        // found and given the new uri instead of a duplicate being created. A tag match of another
        // type leads to no transaction being committed.
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        val transaction = fragmentManager.beginTransaction()
        if (fragment == null) {
            transaction.add(R.id.container, PhotoPreviewFragment.newInstance(photoUri, autoDeleteEnable), fragmentTag)
            transaction.commitAllowingStateLoss()
        } else if (fragment is PhotoPreviewFragment) {
            fragment.updatePhotoUri(photoUri)
            transaction.show(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun showVideoPreview(videoUri: Uri, autoDeleteEnable: Boolean) {
        val fragmentManager = supportFragmentManager
        val fragmentTag = VideoPreviewFragment::class.java.simpleName
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        val transaction = fragmentManager.beginTransaction()
        if (fragment == null) {
            // Unlike the photo preview, the video fragment is placed in android.R.id.content, the
            // window's root content view.
            transaction.add(android.R.id.content, VideoPreviewFragment.newInstance(videoUri, autoDeleteEnable), fragmentTag)
            transaction.commitAllowingStateLoss()
        } else if (fragment is VideoPreviewFragment) {
            fragment.updateVideoUri(videoUri)
            transaction.show(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The path key matches the input extra name, so a caller can read "photo_path" or "video_path"
     * to tell which kind of media came back.
     */
    fun finishWithPhoto(fileName: String, photoFilePath: String, autoDelete: Boolean) {
        val intent = Intent()
        intent.putExtra("photo_path", photoFilePath)
        intent.putExtra("file_name", fileName)
        intent.putExtra("auto_delete", autoDelete)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun finishWithVideo(fileName: String, videoFilePath: String, autoDelete: Boolean) {
        val intent = Intent()
        intent.putExtra("video_path", videoFilePath)
        intent.putExtra("file_name", fileName)
        intent.putExtra("auto_delete", autoDelete)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /** The preview screens hand the chosen file back under these names. */
    fun finishWithPhotoResult(fileName: String, photoFilePath: String, autoDelete: Boolean) =
            finishWithPhoto(fileName, photoFilePath, autoDelete)

    fun finishWithVideoResult(fileName: String, videoFilePath: String, autoDelete: Boolean) =
            finishWithVideo(fileName, videoFilePath, autoDelete)

    companion object
}

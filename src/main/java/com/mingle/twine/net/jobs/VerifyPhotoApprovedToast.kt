/*
 * Shows the verification-photo waiting string as a short toast; MediaUploadJob posts it on the
 * main thread once createVerifiedPhotos completes.
 */
package com.mingle.twine.net.jobs

import android.widget.Toast
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication

object VerifyPhotoApprovedToast : Runnable {

    override fun run() {
        Toast.makeText(
                TwineApplication.getInstance().currentContext,
                R.string.tw_verify_photo_upload_waiting_verified,
                Toast.LENGTH_SHORT
        ).show()
    }
}

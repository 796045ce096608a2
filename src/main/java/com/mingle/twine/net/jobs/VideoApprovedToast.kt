/*
 * Shows the video waiting-approval string as a short toast; MediaUploadJob posts it to the main
 * thread after video review completes.
 */
package com.mingle.twine.net.jobs

import android.widget.Toast
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication

object VideoApprovedToast : Runnable {

    override fun run() {
        Toast.makeText(
                TwineApplication.getInstance().currentContext,
                R.string.tw_setting_upload_video_waiting_approved,
                Toast.LENGTH_SHORT
        ).show()
    }
}

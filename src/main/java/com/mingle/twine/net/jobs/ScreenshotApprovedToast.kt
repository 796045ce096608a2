/*
 * Shows the screenshot waiting-approval string as a short toast; MediaUploadJob posts it to the
 * main thread after screenshot review completes.
 */
package com.mingle.twine.net.jobs

import android.widget.Toast
import com.mingle.EuropianMingle.R
import com.mingle.twine.TwineApplication

object ScreenshotApprovedToast : Runnable {

    override fun run() {
        Toast.makeText(
                TwineApplication.getInstance().currentContext,
                R.string.tw_setting_upload_screenshot_waiting_approved,
                Toast.LENGTH_SHORT
        ).show()
    }
}

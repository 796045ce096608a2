/*
 * Gives each secondary process of the app its own WebView data directory, using the process name
 * as the suffix. From Android P onward, several processes cannot share one WebView data directory.
 */
package com.mingle.twine.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView

object WebViewSuffixHelper {
    private fun getCurrentProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses.orEmpty()) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    /**
     * Gives every process other than the main one its own WebView data directory.
     */
    @JvmStatic
    fun setWebViewDataSuffix(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageName = context.packageName
            val processName = getCurrentProcessName(context)
            // The main process, whose name equals the package name, keeps the default directory,
            // and so does a process whose name cannot be found.
            if (processName != null && packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}

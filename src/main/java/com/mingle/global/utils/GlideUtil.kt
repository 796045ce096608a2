package com.mingle.global.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Runs an image load with Glide for a context, unless the context's activity is finishing or
 * destroyed, where Glide would refuse to start it.
 */
object GlideUtil {
    @JvmStatic
    fun withRequestManager(context: Context?, block: (RequestManager) -> Unit) {
        if (context == null) {
            return
        }
        val activity = activityOf(context)
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        block(Glide.with(context))
    }

    private fun activityOf(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}

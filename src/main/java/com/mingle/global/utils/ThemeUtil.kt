package com.mingle.global.utils

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Colour helpers of the app's views. */
object ThemeUtil {

    /** Tints the image of the view with the colour. */
    @JvmStatic
    fun setTint(imageView: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
    }
}

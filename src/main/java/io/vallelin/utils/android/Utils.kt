/*
 * Tells whether the device's SDK_INT is at least 18, 21 or 26.
 */
package io.vallelin.utils.android

import android.os.Build

object Utils {
    @JvmStatic
    fun is18AndAbove(): Boolean = Build.VERSION.SDK_INT >= 18

    @JvmStatic
    fun is21AndAbove(): Boolean = Build.VERSION.SDK_INT >= 21

    @JvmStatic
    fun is26AndAbove(): Boolean = Build.VERSION.SDK_INT >= 26
}

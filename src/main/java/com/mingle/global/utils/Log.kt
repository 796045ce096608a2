package com.mingle.global.utils

/** The app's log: debug and error lines under the "Mingle" tag, with a throwable's stack. */
object Log {
    private const val TAG = "Mingle"

    @JvmStatic
    fun d(throwable: Throwable?) {
        android.util.Log.d(TAG, throwable?.message ?: "", throwable)
    }

    @JvmStatic
    fun d(message: String?) {
        android.util.Log.d(TAG, message ?: "")
    }

    @JvmStatic
    fun e(throwable: Throwable?) {
        android.util.Log.e(TAG, throwable?.message ?: "", throwable)
    }

    @JvmStatic
    fun e(tag: String?, message: String?) {
        android.util.Log.e(tag ?: TAG, message ?: "")
    }
}

/*
 * Tells whether code runs on Android's main thread by comparing the current Looper, or a thread's
 * id, with the main Looper.
 */
@file:JvmName("ThreadUtils")

package io.vallelin.locs.common.utils

import android.os.Looper

fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()


fun Thread.isNotMainThread() = !isMainThread()


fun Thread.isMainThread() = this@isMainThread.id == Looper.getMainLooper().thread.id

package com.mingle.global.utils.viewbindingdelegate

import android.os.Looper

/** View bindings are read on the main thread only. */
internal fun checkMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) { "The view binding is read off the main thread" }
}

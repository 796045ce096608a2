package com.mingle.twine.helpers

import androidx.lifecycle.MutableLiveData

/** Small helpers for screens' inputs and the live data they drive. */
object EditTextLimiter {

    /** Tells the observers of a refresh signal (a value-less live data) to redraw. */
    @JvmStatic
    fun triggerRefresh(refresh: MutableLiveData<Void?>) {
        refresh.value = null
    }
}

package com.mingle.twine.helpers

import android.text.InputFilter
import android.widget.EditText
import androidx.lifecycle.MutableLiveData

/** Small helpers for screens' inputs and the live data they drive. */
object EditTextLimiter {

    /** Tells the observers of a refresh signal (a value-less live data) to redraw. */
    @JvmStatic
    fun triggerRefresh(refresh: MutableLiveData<Void?>) {
        refresh.value = null
    }

    /** Caps the text the field takes at maxLength characters, keeping its other filters. */
    @JvmStatic
    fun limitLength(editText: EditText, maxLength: Int) {
        editText.filters = editText.filters + InputFilter.LengthFilter(maxLength)
    }
}

/*
 * Keeps a page index in memory for the view model's lifetime, starting at 0 until setPageIndex is
 * called.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class IndexViewModel(application: Application) : AndroidViewModel(application) {

    private var pageIndex: Int = 0

    fun setPageIndex(idx: Int) {
        pageIndex = idx
    }

    fun getPageIndex(): Int = pageIndex
}

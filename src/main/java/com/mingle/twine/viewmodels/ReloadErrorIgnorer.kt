/*
 * Drops any sync or reread error, leaving current values unchanged.
 */
package com.mingle.twine.viewmodels

import io.reactivex.functions.Consumer

internal object ReloadErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}

/*
 * Swallows any notification-load error, so a failure changes no state.
 */
package com.mingle.twine.viewmodels

import io.reactivex.functions.Consumer

internal object LoadErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}

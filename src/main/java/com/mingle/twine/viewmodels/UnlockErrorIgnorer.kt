/*
 * Error consumer that ignores every throwable it receives.
 */
package com.mingle.twine.viewmodels

import io.reactivex.functions.Consumer

internal object UnlockErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}

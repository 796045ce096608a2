/*
 * Error consumer that takes any throwable and does nothing with it.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Consumer

internal object IgnoreErrors : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}

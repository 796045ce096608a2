/*
 * Error consumer that drops any throwable; the product loading chain uses it.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Consumer

object SilentErrorHandler : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable?) {
        // do nothing
    }
}

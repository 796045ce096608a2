/*
 * Error consumer that ignores every throwable, so failed Rx subscriptions end silently.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Consumer

object SilentErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable?) {
        // do nothing
    }
}

/*
 * Callable error handler that logs any throwable at debug level through Timber.
 */
package com.mingle.global.utils.rx

import timber.log.Timber

internal class ThrottleClicksErrorLogger: (Throwable) -> Unit {
   override fun invoke(e: Throwable) {
      Timber.d(e)
   }
}

/*
 * Reports a countdown as finished once the remaining seconds reach zero or below.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Predicate

internal object CountdownFinished : Predicate<Long> {
    override fun test(timeRemainInSec: Long): Boolean = timeRemainInSec <= 0
}

/*
 * Converts an elapsed tick count into seconds left: total 90, tick 3 gives 87.
 */
package com.mingle.twine.dialogs

import io.reactivex.functions.Function

internal class CountdownMapper(private val totalSeconds: Long) : Function<Long, Long> {
    override fun apply(it: Long): Long = totalSeconds - it
}

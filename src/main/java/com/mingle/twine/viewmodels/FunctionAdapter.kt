/*
 * Adapts a Kotlin lambda to RxJava's Function interface for map operators.
 */
package com.mingle.twine.viewmodels

import io.reactivex.functions.Function

internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T & Any): R = function.invoke(t)
}

/*
 * Adapts a Kotlin lambda to RxJava's Consumer by invoking it with each value.
 */
package com.mingle.twine.activities

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val func: (T)-> Unit) : Consumer<T> {

    override fun accept(t: T) {
        func.invoke(t)
    }
}
